/*
 * Immutable tab description: the constructor sets a name and two int icon values, normal and
 * selected, and no setters exist to change them.
 */
package com.minotor.app.bean;

public class MainTabBeal {
    private String name;
    private int normalIcon;
    private int selectedIcon;

    public MainTabBeal(String name, int normalIcon, int selectedIcon) {
        this.name = name;
        this.normalIcon = normalIcon;
        this.selectedIcon = selectedIcon;
    }

    public String getName() {
        return name;
    }

    public int getNormalIcon() {
        return normalIcon;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }
}
