/*
 * Builds a centered sign-up dialog showing a rounded head image, a title, a people count, an
 * original price and a discounted price, with cancel and confirm views. Each text setter has a
 * resource-id variant that loads the text through getContext and delegates to the CharSequence
 * form. Every setter returns the builder for chaining. A confirm or cancel click dismisses first
 * when auto-dismiss is on, then hands the dialog to the matching SignUpListener method.
 */
package com.minotor.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.minotor.app.R;

/**
 * 报名弹窗
 */

public class SignUpDialog {
    public static final class SignUpBuilder extends BaseDialogFragment.DialogFragmentBuilder<SignUpBuilder> implements View.OnClickListener {
        private TextView cancelView,confirmView;
        private TextView titleView,peopleView,originalPriceView,discountPriceView;
        private ImageView headView;
        private Context context;
        private SignUpListener listener;
        /**
         * True by default, so confirm and cancel close the dialog unless setAutoDismiss(false) is
         * called.
         */
        private boolean cancelable = true;
        public SignUpBuilder(FragmentActivity context) {
            super(context);
            this.context = context;
            setContentLayout(R.layout.dialog_sign_up);
            setAnimRes(R.style.DialogIOSAnim);
            setGravity(Gravity.CENTER);
            cancelView = findView(R.id.tv_dialog_message_cancel);
            confirmView = findView(R.id.tv_dialog_message_confirm);
            titleView = findView(R.id.dialog_sign_up_tv_title);
            peopleView = findView(R.id.dialog_sign_up_tv_renshu);
            originalPriceView = findView(R.id.dialog_sign_up_tv_yuanjia);
            discountPriceView = findView(R.id.dialog_sign_up_tv_xianjia);
            headView = findView(R.id.dialog_sign_up_iv_head);
            cancelView.setOnClickListener(this);
            confirmView.setOnClickListener(this);
            // 原价显示删除线
            originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        /**
         * Loads the URL into headView with Glide, rounding the corners by 5 dp through
         * RoundedCornersTransformation. The argument is converted with toString, so a null
         * argument throws here.
         */
        public SignUpBuilder setHeadImage(CharSequence charSequence) {
            String url = charSequence.toString();
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(5)));
            Glide.with(context).load(url).apply(requestOptions).into(headView);
            return this;
        }

        public SignUpBuilder setHeadImageRes(int resid) {
            // Reads a string resource as the URL, so the resource must hold an image address
            // rather than point to a drawable.
            return setHeadImage(getContext().getText(resid));
        }

        public SignUpBuilder setPeopleText(CharSequence charSequence) {
            peopleView.setText(charSequence);
            return this;
        }

        public SignUpBuilder setPeopleRes(int resid) {
            return setPeopleText(getContext().getText(resid));
        }
        public SignUpBuilder setTitleText(CharSequence charSequence) {
            titleView.setText(charSequence);
            return this;
        }

        public SignUpBuilder setTitleRes(int resid) {
            return setTitleText(getContext().getText(resid));
        }
        public SignUpBuilder setDiscountPrice(CharSequence charSequence) {
            discountPriceView.setText(charSequence);
            return this;
        }

        public SignUpBuilder setDiscountPriceRes(int resid) {
            return setDiscountPrice(getContext().getText(resid));
        }
        public SignUpBuilder setOriginalPrice(CharSequence charSequence) {
            // The strike-through flag set in the constructor applies to whatever text is passed
            // here.
            originalPriceView.setText(charSequence);
            return this;
        }

        public SignUpBuilder setOriginalPriceRes(int resid) {
            return setOriginalPrice(getContext().getText(resid));
        }

        public SignUpBuilder setAutoDismiss(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        @Override
        public void onClick(View v) {
            if (cancelable) {
                // The dismiss request comes before the listener call, so with auto-dismiss on, the
                // listener runs after the dialog has been asked to close.
                dismiss();
            }
            if (listener == null) {
                return;
            }
            if (v == confirmView) {
                // The listener receives the dialog from getDialog, which lets it close the dialog
                // itself when auto-dismiss is off.
                listener.onConfirm(getDialog());
            } else if (v == cancelView) {
                listener.onCancel(getDialog());
            }
        }

        public SignUpBuilder setListener(SignUpListener listener) {
            this.listener = listener;
            return this;
        }
    }

    public interface SignUpListener {
        void onConfirm(Dialog dialog);
        void onCancel(Dialog dialog);
    }
}
