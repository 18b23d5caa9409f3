package com.minotor.app.player.watch.chat;

import com.easefun.polyv.cloudclass.chat.PolyvQuestionMessage;

/**
 * 私聊(向讲师提问): opens with the teacher's welcome message; what the viewer sends is a question.
 */
public class PolyvChatPrivateFragment extends PolyvChatGroupFragment {

    /**
     * The teacher's greeting. The receive holder fills in the teacher's name, avatar and text.
     */
    public static class TeacherWelcomeMessage {
    }

    public PolyvChatPrivateFragment() {
        messages.add(new TeacherWelcomeMessage());
    }

    @Override
    protected Object createMessage(CharSequence content) {
        PolyvQuestionMessage message = new PolyvQuestionMessage();
        message.setObjects(content);
        return message;
    }
}
