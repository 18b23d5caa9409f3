package com.minotor.app.player.watch.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.easefun.polyv.cloudclass.chat.PolyvLocalMessage;
import com.easefun.polyv.cloudclass.chat.PolyvQuestionMessage;
import com.easefun.polyv.commonui.adapter.PolyvBaseRecyclerViewAdapter;
import com.easefun.polyv.commonui.adapter.viewholder.ClickableViewHolder;
import com.minotor.app.player.watch.chat.adapter.viewholder.PolyvReceiveGiftMessageHolder;
import com.minotor.app.player.watch.chat.adapter.viewholder.PolyvSendGiftMessageHolder;
import com.minotor.app.player.watch.chat.adapter.viewholder.PolyvSendMessageHolder;

import java.util.List;

/**
 * 聊天列表: shows the messages of the list it is given, in order. The viewer's own chat messages
 * go to PolyvSendGiftMessageHolder, the viewer's questions to PolyvSendMessageHolder, anything
 * else to PolyvReceiveGiftMessageHolder. Each holder adds its content layout to the item view.
 */
public class PolyvChatListAdapter extends PolyvBaseRecyclerViewAdapter {
    private static final int TYPE_RECEIVE = 0;
    private static final int TYPE_SEND = 1;
    private static final int TYPE_SEND_QUESTION = 2;

    private final List<Object> messages;

    public PolyvChatListAdapter(RecyclerView recyclerView, List<Object> messages) {
        super(recyclerView);
        this.messages = messages;
    }

    @Override
    public int getItemViewType(int position) {
        Object message = messages.get(position);
        if (message instanceof PolyvQuestionMessage) {
            return TYPE_SEND_QUESTION;
        }
        return message instanceof PolyvLocalMessage ? TYPE_SEND : TYPE_RECEIVE;
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout itemView = new LinearLayout(parent.getContext());
        itemView.setOrientation(LinearLayout.VERTICAL);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (viewType == TYPE_SEND) {
            return new PolyvSendGiftMessageHolder(itemView, this);
        } else if (viewType == TYPE_SEND_QUESTION) {
            return new PolyvSendMessageHolder(itemView, this);
        }
        return new PolyvReceiveGiftMessageHolder(itemView, this);
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        holder.processNormalMessage(messages.get(position), position);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Image messages and their resending need the chat service, which this app does not have, so
     * no message here carries an image and no click listener is kept for one.
     */
    public OnMessageViewClickListener getImageClickListener() {
        return null;
    }

    public OnMessageViewClickListener getResendClickListener() {
        return null;
    }

    public interface OnMessageViewClickListener {
        void onClick(View view, int position);

        // The receive holder calls the image click under this name.
        default void onImageClick(View view, int position) {
            onClick(view, position);
        }
    }
}
