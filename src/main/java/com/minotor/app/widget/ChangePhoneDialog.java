/*
 * Builds a centered dialog for changing the bound phone number. On opening it shows the stored
 * phone number, masked, read from the "user_tel" preference, above a text field, with cancel and
 * confirm buttons. Confirm hides the keyboard and hands the trimmed input to OnPhoneInputListener.
 * Cancel only closes the dialog, and only when dismissOnClick is true.
 */
package com.minotor.app.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.minotor.app.R;
import com.minotor.app.bean.SignBean;
import com.minotor.app.util.DensityUtils;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;

public class ChangePhoneDialog {
    public ChangePhoneDialog() {
    }

    public interface OnPhoneInputListener {
        void onInput(String content);
    }

    /**
     * Every setter returns this, so a caller can chain setListener and setDismissOnClick. Views
     * are looked up in the constructor, so they exist before any setter runs.
     */
    public static final class ChangePhoneBuilder extends BaseDialogFragment.DialogFragmentBuilder<ChangePhoneBuilder> implements View.OnClickListener {
        private OnPhoneInputListener listener;
        private boolean dismissOnClick = true;

        EditText phoneEdit;
        TextView phoneText,cancelView,confirmView;
        private Context context;
        SignBean signBean;
        /**
         * This builder never posts it. A caller can post it once the dialog is showing to focus
         * the field and raise the keyboard. The cast is valid because the constructor only accepts
         * a FragmentActivity.
         */
        public Runnable focusRunnable=new Runnable() {
            @Override
            public void run() {
                phoneEdit.requestFocus();
                phoneEdit.setFocusable(true);
                DensityUtils.showKeyboard((Activity) context);
            }
        };
        public ChangePhoneBuilder(FragmentActivity context) {
            super(context);
            this.context = context;
            setContentLayout(R.layout.dialog_change_phone);
            setAnimRes(R.style.DialogIOSAnim);
            setGravity(Gravity.CENTER);
            setWidth(765);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            phoneText= (TextView) findView(R.id.change_phone);
            phoneEdit= (EditText) findView(R.id.change_phone_ed);
            cancelView=(TextView) findView(R.id.change_phone_no);
            confirmView=(TextView) findView(R.id.change_phone_ok);
            // An empty string is passed when no number is stored, and StringUtils.maskPhone
            // decides how that is shown.
            phoneText.setText("当前绑定手机号："+ StringUtils.maskPhone((String)SpUtils.get("user_tel","")));
            cancelView.setOnClickListener(this);
            confirmView.setOnClickListener(this);
        }


        public ChangePhoneBuilder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        @Override
        public void onClick(View view) {
            // Dismissal comes before the listener check, so with dismissOnClick set, either button
            // closes the dialog even when no listener is registered.
            if (dismissOnClick) {
                dismiss();
            }
            if (listener == null) return;
            // Cancel has no callback; only the confirm button reaches the listener.
            if(view == confirmView){
                DensityUtils.hideKeyboard(getActivity());
                listener.onInput(phoneEdit.getText().toString().trim());
                dismiss();
            }
        }

        public ChangePhoneBuilder setListener(OnPhoneInputListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The bean is only stored; nothing in this builder reads it.
         */
        public ChangePhoneBuilder setSignBean(SignBean signBean) {
            this.signBean = signBean;
            return this;
        }
    }
}
