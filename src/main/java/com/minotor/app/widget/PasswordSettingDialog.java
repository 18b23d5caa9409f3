/*
 * Builds a centered dialog that offers setting a password or logging in, plus a close icon. The
 * three views share one click handler, which optionally dismisses and then calls the matching
 * OnPasswordSettingListener method with the builder's Dialog. The listener can use that Dialog to
 * close or inspect it, for example when dismissOnClick is turned off.
 */
package com.minotor.app.widget;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minotor.app.R;

public final class PasswordSettingDialog {
    public interface OnPasswordSettingListener {

        /**
         * Each callback receives the builder's Dialog, so the listener can dismiss it itself when
         * dismissOnClick is false.
         */
        void onSetPassword(Dialog dialog);
        void onLoginClick(Dialog dialog);
        void onClose(Dialog dialog);
    }
    public static final class PasswordSettingBuilder extends BaseDialogFragment.DialogFragmentBuilder<PasswordSettingBuilder> implements View.OnClickListener {
        private OnPasswordSettingListener listener;
        private boolean dismissOnClick = true;

        ImageView closeView;
        TextView passwordView,loginView;


        public PasswordSettingBuilder(FragmentActivity activity) {
            super(activity);
            setContentLayout(R.layout.dialog_setting_password);
            setAnimRes(R.style.DialogIOSAnim);
            setGravity(Gravity.CENTER);
            // The dialog is asked to be non-cancelable, leaving the three views as the explicit
            // ways to respond.
            setCancelable(false);



            closeView = (ImageView) findView(R.id.dialog_setting_password_close);
            passwordView = (TextView) findView(R.id.dialog_setting_password_tv);
            loginView = (TextView) findView(R.id.dialog_setting_login_tv);

            closeView.setOnClickListener(this);
            passwordView.setOnClickListener(this);
            loginView.setOnClickListener(this);
        }

        public PasswordSettingBuilder setListener(OnPasswordSettingListener listener) {
            this.listener = listener;
            return this;
        }

        public PasswordSettingBuilder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }
        /**
         * It only delegates to the base class and returns its BaseDialog unchanged.
         */
        @Override
        public BaseDialog show() {
            return super.show();
        }

        @Override
        public void onClick(View view) {
            // When true, the dialog is dismissed before the callback, so the listener gets a
            // Dialog that has already been asked to close.
            if (dismissOnClick) {
                dismiss();
            }
            if (listener == null) return;
            // Views are matched by identity against the references captured in the constructor.
            if (view == closeView) {
                listener.onClose(getDialog());
            }else if(view == passwordView){
                listener.onSetPassword(getDialog());
            }else if(view == loginView){
                listener.onLoginClick(getDialog());
            }



        }
    }
}
