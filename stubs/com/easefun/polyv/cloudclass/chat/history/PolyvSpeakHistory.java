package com.easefun.polyv.cloudclass.chat.history;

import com.easefun.polyv.cloudclass.chat.PolyvBaseChatMessage;

/**
 * Stand-in for the live-class SDK's text message from the chat history.
 */
public class PolyvSpeakHistory extends PolyvBaseChatMessage {
}
