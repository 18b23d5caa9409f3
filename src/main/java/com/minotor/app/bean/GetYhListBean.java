package com.minotor.app.bean;

import java.io.Serializable;

public class GetYhListBean {
    public static class Data implements Serializable {
    }
}
