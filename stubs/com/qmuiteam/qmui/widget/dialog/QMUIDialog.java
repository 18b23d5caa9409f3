/*
 * Builds a plain platform dialog holding the message and a right-aligned row of buttons, each
 * calling its listener with the dialog and the button's index. A click does not close the dialog
 * by itself.
 */
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the UI kit's QMUIDialog: a dialog; its MessageDialogBuilder shows a message with
 * buttons that call their QMUIDialogAction listeners.
 */
public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context) {
        super(context);
    }

    /** The message dialog builder. */
    public static class MessageDialogBuilder {
        private final Context context;
        private CharSequence message;
        private boolean cancelable = true;
        private final List<CharSequence> names = new ArrayList<>();
        private final List<QMUIDialogAction.ActionListener> actions = new ArrayList<>();

        public MessageDialogBuilder(Context context) {
            this.context = context;
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public MessageDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Adds a button. */
        public MessageDialogBuilder addAction(CharSequence name, QMUIDialogAction.ActionListener action) {
            names.add(name);
            actions.add(action);
            return this;
        }

        /** Builds and shows the dialog. */
        public QMUIDialog show() {
            final QMUIDialog dialog = new QMUIDialog(context);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
            root.setPadding(pad, pad, pad, pad / 2);
            TextView text = new TextView(context);
            text.setText(message);
            root.addView(text);
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            for (int i = 0; i < names.size(); i++) {
                final int index = i;
                Button button = new Button(context);
                button.setText(names.get(i));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actions.get(index).onClick(dialog, index);
                    }
                });
                buttons.addView(button);
            }
            root.addView(buttons);
            dialog.setContentView(root);
            dialog.show();
            return dialog;
        }
    }
}
