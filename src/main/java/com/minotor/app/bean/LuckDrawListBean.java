/*
 * Bundles one LuckDrawBean under info, a list of LuckDrawList items, an integral_cj string and an
 * int num. LuckDrawBean carries start and end times, a status, a title and an image. Both inner
 * classes are plain holders: getters return what setters stored, and no method compares, sorts or
 * checks the entries.
 */
package com.minotor.app.bean;

import java.util.List;

public class LuckDrawListBean {


    private LuckDrawBean info;
    /**
     * A string here, and also present on every LuckDrawList entry. The outer value and the
     * per-entry values are stored separately, and nothing keeps them equal.
     */
    private String integral_cj;
    /**
     * Primitive int, so it reads 0 both when the value was zero and when it was never set; the two
     * cases cannot be told apart.
     */
    private int num;
    private List<LuckDrawList> list;

    public LuckDrawBean getInfo() {
        return info;
    }

    public String getIntegral_cj() {
        return integral_cj;
    }

    public List<LuckDrawList> getList() {
        return list;
    }

    public int getNum() {
        return num;
    }

    public void setInfo(LuckDrawBean info) {
        this.info = info;
    }

    public void setIntegral_cj(String integral_cj) {
        this.integral_cj = integral_cj;
    }

    public void setList(List<LuckDrawList> list) {
        this.list = list;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Non-static inner class; creating one needs an enclosing object, as in bean.new
     * LuckDrawList().
     */
    public class LuckDrawList {

        private String image;
        private String title;
        private String shop_id;
        private String integral_cj;
        /**
         * integral is the only numeric field in the entry. integral_cj and integral_next are named
         * alike but are strings, so they need parsing before any arithmetic.
         */
        private int integral;
        private String id;
        /**
         * probability is kept as text; nothing here parses it or checks that the entries' values
         * add up to any total.
         */
        private String probability;
        private String cate_id;
        private String integral_next;
        private String creat_time;

        public String getCate_id() {
            return cate_id;
        }

        public String getCreat_time() {
            return creat_time;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public int getIntegral() {
            return integral;
        }

        public String getIntegral_cj() {
            return integral_cj;
        }

        public String getIntegral_next() {
            return integral_next;
        }

        public String getProbability() {
            return probability;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getTitle() {
            return title;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public void setCreat_time(String creat_time) {
            this.creat_time = creat_time;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public void setIntegral_cj(String integral_cj) {
            this.integral_cj = integral_cj;
        }

        public void setIntegral_next(String integral_next) {
            this.integral_next = integral_next;
        }

        public void setProbability(String probability) {
            this.probability = probability;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Non-static inner class like LuckDrawList. Its start_time and end_time are unparsed strings,
     * so comparing them requires parsing first.
     */
    public class LuckDrawBean {
        private String end_time;
        private String id;
        private String image;
        private String start_time;
        private String status;
        private String title;

        public String getEnd_time() {
            return end_time;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
