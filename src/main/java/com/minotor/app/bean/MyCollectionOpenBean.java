/*
 * The outer class only namespaces Data, a read-only entry with name, count, photofile and a
 * checkBox flag.
 */
package com.minotor.app.bean;

public class MyCollectionOpenBean {
    public static class Data {
        private String name;
        private String count;
        private String photofile;
        private boolean checkBox;

        public String getName() {
            return name;
        }

        public String getCount() {
            return count;
        }

        public String getPhotofile() {
            return photofile;
        }

        /**
         * No setter exists, so checkBox keeps its initial value, false unless filled reflectively.
         */
        public boolean getCheckBox() {
            return checkBox;
        }
    }
}
