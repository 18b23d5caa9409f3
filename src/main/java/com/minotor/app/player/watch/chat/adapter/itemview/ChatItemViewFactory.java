package com.minotor.app.player.watch.chat.adapter.itemview;

import android.content.Context;

import com.easefun.polyv.commonui.adapter.itemview.IPolyvCustomMessageBaseItemView;

/**
 * Makes the item view of a custom chat message from its event name. The app's only custom
 * message, the gift, is bound by the holders into their own message layout, so no event gets a
 * view of its own and the answer is null.
 */
public class ChatItemViewFactory {

    public static IPolyvCustomMessageBaseItemView createItemView(String event, Context context) {
        return null;
    }
}
