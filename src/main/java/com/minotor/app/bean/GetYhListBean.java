package com.minotor.app.bean;

import java.io.Serializable;
import java.util.List;

public class GetYhListBean {
    public static class Data implements Serializable {
        private String id;
        private int orderflag;
        private String give_name;
        private List<String> zk_ids;

        public String getId() {
            return id;
        }

        public int getOrderflag() {
            return orderflag;
        }

        public String getGive_name() {
            return give_name;
        }

        public List<String> getZk_ids() {
            return zk_ids;
        }
    }
}
