/*
 * Keeps the chat's messages in one list shared with PolyvChatListAdapter, so appending to it and
 * notifying the adapter is all a send needs. A click on the send button trims the input, turns it
 * into a span, wraps it through createMessage, appends it and scrolls to it. Subclasses change
 * only createMessage.
 */
package com.minotor.app.player.watch.chat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.easefun.polyv.cloudclass.chat.PolyvLocalMessage;
import com.easefun.polyv.commonui.utils.PolyvTextImageLoader;
import com.minotor.app.R;
import com.minotor.app.player.watch.chat.adapter.PolyvChatListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间的群聊: holds the messages of this visit and shows them in the chat list. What the viewer
 * sends is added to the list, its emoji keys shown as images.
 */
public class PolyvChatGroupFragment extends Fragment {
    /**
     * Subclass constructors may add to it before any view exists, and the adapter reads it
     * directly rather than through a copy.
     */
    protected final List<Object> messages = new ArrayList<>();
    private PolyvChatListAdapter chatListAdapter;
    private RecyclerView chatList;
    private EditText messageInput;

    /**
     * 讲师或助教
     */
    public static boolean isTeacherType(String userType) {
        // For example, "assistant" gives true and null gives false, since equals is called on the
        // literal.
        return "teacher".equals(userType) || "assistant".equals(userType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.polyv_fragment_chat, container, false);
        chatList = view.findViewById(R.id.polyv_chat_list);
        messageInput = view.findViewById(R.id.polyv_chat_input);
        chatList.setLayoutManager(new LinearLayoutManager(getContext()));
        chatListAdapter = new PolyvChatListAdapter(chatList, messages);
        chatList.setAdapter(chatListAdapter);
        view.findViewById(R.id.polyv_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
        return view;
    }

    private void sendMessage() {
        String text = messageInput.getText().toString().trim();
        // Blank or whitespace-only input sends nothing and leaves the box as it is.
        if (text.isEmpty()) {
            return;
        }
        // The input's float text size is truncated to an int for the span.
        messages.add(createMessage(PolyvTextImageLoader.messageToSpan(text, (int) messageInput.getTextSize(), false, getContext())));
        // With three messages, the new one sits at index 2.
        chatListAdapter.notifyItemInserted(messages.size() - 1);
        chatList.scrollToPosition(messages.size() - 1);
        // Cleared last, after the text has already been copied into the message.
        messageInput.setText("");
    }

    /**
     * 群聊发言
     */
    protected Object createMessage(CharSequence content) {
        PolyvLocalMessage message = new PolyvLocalMessage();
        message.setObjects(content);
        return message;
    }
}
