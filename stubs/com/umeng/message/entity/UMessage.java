package com.umeng.message.entity;

import java.util.Map;

/**
 * Stand-in for the push SDK's message: the fields that the app's handlers read.
 */
public class UMessage {
    public String title;
    public String text;
    public String ticker;
    public String custom;
    public int builder_id;
    public Map<String, String> extra;
}
