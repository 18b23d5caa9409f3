package com.easefun.polyv.cloudclass.chat;

/**
 * Stand-in for the live-class SDK's a question the viewer sent to the teacher.
 */
public class PolyvQuestionMessage extends PolyvBaseChatMessage {
}
