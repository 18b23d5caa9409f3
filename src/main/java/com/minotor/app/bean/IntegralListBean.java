/*
 * Nests the item list two levels deep: getData returns a LastInPage, whose getData returns the
 * List of Data items. Callers need two null checks to reach an item.
 */
package com.minotor.app.bean;

import java.util.List;

public class IntegralListBean {
    private LastInPage data;

    public LastInPage getData() {
        return data;
    }

    public static class Data {
        private String id;
        private String name;
        private String image;
        private String price;
        private String money;
        private int number;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getPrice() {
            return price;
        }

        public String getMoney() {
            return money;
        }

        public int getNumber() {
            return number;
        }

        /**
         * number is the only mutable field of an item, so it can be changed per row. price and
         * money stay read-only strings.
         */
        public void setNumber(int number) {
            this.number = number;
        }
    }

    public static class LastInPage {
        private List<Data> data;

        public List<Data> getData() {
            return data;
        }
    }
}
