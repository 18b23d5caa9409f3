package com.easefun.polyv.cloudclass.chat;

/**
 * Stand-in for the live-class SDK's a text message the viewer sent.
 */
public class PolyvLocalMessage extends PolyvBaseChatMessage {
}
