package com.easefun.polyv.cloudclass.chat.history;

import com.easefun.polyv.cloudclass.chat.PolyvBaseChatMessage;

/**
 * Stand-in for the live-class SDK's image message from the chat history: the image's address and
 * size (JSON key "content").
 */
public class PolyvChatImgHistory extends PolyvBaseChatMessage {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private String uploadImgUrl;
        private SizeBean size;

        public String getUploadImgUrl() {
            return uploadImgUrl;
        }

        public SizeBean getSize() {
            return size;
        }

        public static class SizeBean {
            private double width;
            private double height;

            public double getWidth() {
                return width;
            }

            public double getHeight() {
                return height;
            }
        }
    }
}
