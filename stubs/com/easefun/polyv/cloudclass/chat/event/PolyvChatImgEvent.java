package com.easefun.polyv.cloudclass.chat.event;

import com.easefun.polyv.cloudclass.chat.PolyvBaseChatMessage;
import com.easefun.polyv.cloudclass.chat.history.PolyvChatImgHistory;

import java.util.List;

/**
 * Stand-in for the live-class SDK's image message received from another user: its images, each
 * with address and size (JSON key "values").
 */
public class PolyvChatImgEvent extends PolyvBaseChatMessage {
    private List<PolyvChatImgHistory.ContentBean> values;

    public List<PolyvChatImgHistory.ContentBean> getValues() {
        return values;
    }
}
