package com.easefun.polyv.cloudclass.chat.event;

import com.easefun.polyv.cloudclass.chat.PolyvBaseChatMessage;

/**
 * Stand-in for the live-class SDK's a teacher's answer received in the chat.
 */
public class PolyvTAnswerEvent extends PolyvBaseChatMessage {
}
