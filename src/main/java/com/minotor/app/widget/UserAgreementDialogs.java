/*
 * Builds a centered, non-cancelable dialog that asks the user to accept the registration agreement
 * and privacy policy. initAgreementText fills the body with fixed text in which two bracketed
 * titles are tappable, and each opens WebViewActivity with its page URL. Agree and disagree clicks
 * go through onClick, which dismisses by default and then reports the choice to a
 * UserAgreementListener.
 */
package com.minotor.app.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.minotor.app.R;
import com.minotor.app.activity.WebViewActivity;

public class UserAgreementDialogs {
    public interface UserAgreementListener {
        void onAgree();
        void onCancel();
    }

    public static final class UserAgreementDialog extends BaseDialogFragment.DialogFragmentBuilder<UserAgreementDialog> implements View.OnClickListener {
        private UserAgreementListener listener;
        private boolean autoDismiss = true;
        TextView agreeButton,disagreeButton,contentText;
        private Context context;
        public UserAgreementDialog(FragmentActivity activity) {
            super(activity);
            context = activity;
            setContentLayout(R.layout.dialog_user_agreement);
            setAnimRes(R.style.DialogIOSAnim);
            setGravity(Gravity.CENTER);
            // Back presses and outside touches cannot close the dialog; within this class, only
            // the two buttons do.
            setCancelable(false);
            agreeButton = findView(R.id.sign_ok);
            disagreeButton = findView(R.id.sign_no);
            contentText = findView(R.id.dialog_user_agreement_context);
            agreeButton.setOnClickListener(this);
            disagreeButton.setOnClickListener(this);
            initAgreementText();
        }
        private void initAgreementText() {
            SpannableStringBuilder sp = new SpannableStringBuilder();
            sp.append("感谢您对星桥学堂的支持！为了更好的保障您的个人权益及隐私安全，请您认真阅读《注册协议》《隐私政策》相关内容，同意并接受全部条款后使用星桥学堂平台提供的产品及服务。若您没有选择同意，将无法继续使用我们的产品服务哟~");
            // The span offsets set below are fixed character indexes into the literal text. Any
            // edit before or inside the titles must shift them to match. SPAN_EXCLUSIVE_INCLUSIVE
            // also stretches a span over text inserted at its end. Each span draws its range in
            // #ff9601 with no underline.
            ClickableSpan yonghuxieyi = new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Color.parseColor("#ff9601"));
                    ds.setUnderlineText(false);
                }
                @Override
                public void onClick(View widget) {
                   openWebPage("https://www.edu-platform.example/static/index/fwxy.html","注册协议");
                }
            };
            // character range of 《注册协议》 in the text above
            sp.setSpan(yonghuxieyi, 37, 43, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ClickableSpan yinsizhanze = new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Color.parseColor("#ff9601"));
                    ds.setUnderlineText(false);
                }
                @Override
                public void onClick(View widget) {
                    openWebPage("https://www.edu-platform.example/static/index/yszc.html","隐私政策");
                }
            };
            // character range of 《隐私政策》 in the text above
            sp.setSpan(yinsizhanze, 43, 49, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // LinkMovementMethod is what routes taps to the ClickableSpans; without it the titles
            // would be coloured but would not respond.
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
            contentText.setText(sp);
        }

        public UserAgreementDialog setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        @Override
        public void onClick(View v) {
            if (autoDismiss)
                dismiss();
            if (this.listener == null)
                return;
            if (v == agreeButton){
                listener.onAgree();
            }
            if (v == disagreeButton){
                listener.onCancel();
            }
        }

        public UserAgreementDialog setListener(UserAgreementListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Starts WebViewActivity from the activity given to the constructor and passes the URL
         * under the webview_url extra.
         */
        private void openWebPage(String url,String title) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("webview_url", url);
            context.startActivity(intent);
        }
    }
}
