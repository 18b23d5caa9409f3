/*
 * Shows a confirmation popup at the bottom of the anchor view's window as soon as it is
 * constructed, sized 1080 by 350, focusable, dismissable by an outside touch, with the background
 * darkened. Either of its two buttons closes it, and only the delete button then calls the
 * listener's onDelete.
 */
package com.minotor.app.widget.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.minotor.app.R;
import com.minotor.app.widget.CustomPopupWindow;

public class CommentDeletePopup {

    protected OnDeleteListener listener;

    private Context context;

    /**
     * There is no separate show method: constructing the object inflates and displays the popup.
     * The listener is called without a null check, so it must be non-null whenever the delete
     * button can be clicked.
     */
    public CommentDeletePopup(Context context, View view, final OnDeleteListener listener) {
        this.context = context;
        this.listener = listener;
        initView(view);
    }

    private void initView(View mView) {
        final View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_detail_comment, null);

        //1080*350
        final CustomPopupWindow popupWindow = new CustomPopupWindow.Builder(context)
                .setView(view)
                .size(1080, 350).setFocusable(true).setOutsideTouchable(true)
                .enableBackgroundDark(true).create().showAtLocation(mView, Gravity.BOTTOM, 0, 0);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the callback runs, so onDelete never sees it still
                // on screen.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // The other button shares this handler and only closes the popup.
                if (v.getId() == R.id.detele) {
                    listener.onDelete();
                }
            }
        };

        view.findViewById(R.id.detele).setOnClickListener(onClickListener);
        view.findViewById(R.id.miss).setOnClickListener(onClickListener);
    }

    public interface OnDeleteListener {
        void onDelete();
    }
}
