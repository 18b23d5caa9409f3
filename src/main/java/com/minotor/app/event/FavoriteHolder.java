/*
 * Mutable holder for one boolean favourite flag, given at construction and changeable later.
 */
package com.minotor.app.event;

public class FavoriteHolder {
    private boolean favorite;

    public FavoriteHolder(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
