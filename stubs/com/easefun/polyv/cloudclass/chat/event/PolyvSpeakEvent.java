package com.easefun.polyv.cloudclass.chat.event;

import com.easefun.polyv.cloudclass.chat.PolyvBaseChatMessage;

/**
 * Stand-in for the live-class SDK's a text chat message received from another user.
 */
public class PolyvSpeakEvent extends PolyvBaseChatMessage {
}
