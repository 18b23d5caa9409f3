/*
 * Combines a list of ListData rows with one separate ListData row under my; each row keeps
 * headico, name, num and total as strings.
 */
package com.minotor.app.bean;

import java.util.List;

public class IntegralRankBean {

    private List<ListData> list;
    /**
     * Stored apart from list; nothing here ties my to any element of list or checks that it
     * appears there.
     */
    private ListData my;

    public List<ListData> getList() {
        return list;
    }

    public ListData getMy() {
        return my;
    }

    public void setList(List<ListData> list) {
        this.list = list;
    }

    public void setMy(ListData my) {
        this.my = my;
    }

    /**
     * Non-static inner class, so instances need an enclosing IntegralRankBean, written rank.new
     * ListData().
     */
    public class ListData {
        private String headico;
        private String name;
        private String num;
        private String total;

        public String getHeadico() {
            return headico;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public String getTotal() {
            return total;
        }

        public void setHeadico(String headico) {
            this.headico = headico;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }


}
