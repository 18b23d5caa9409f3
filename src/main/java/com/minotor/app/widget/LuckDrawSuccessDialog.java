/*
 * Shows a centered prize dialog whose image comes from a lucky-draw entry, with a close icon as
 * its only wired control. The constructor wires the close icon to onClick. setLuckDrawList fills
 * the prize image from the entry's image path.
 */
package com.minotor.app.widget;

import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.minotor.app.R;
import com.minotor.app.bean.LuckDrawListBean;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

public class LuckDrawSuccessDialog {

    public static final class LuckDrawSuccessDialogBuilder
            extends BaseDialogFragment.DialogFragmentBuilder<LuckDrawSuccessDialog.LuckDrawSuccessDialogBuilder>
            implements View.OnClickListener {

        private LuckDrawSuccessDialog.OnDismissListener listener;
        /**
         * On by default, so tapping the close icon dismisses the dialog. With it off, the tap has
         * no visible effect because onClick does nothing else.
         */
        private boolean dismissOnClick = true;
        ImageView closeView, prizeImage;

        public LuckDrawSuccessDialogBuilder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_luck_draw_success);

            setAnimStyle(R.style.DialogIOSAnim);

            setGravity(Gravity.CENTER);
            closeView = (ImageView) findViewById(R.id.close_iv_back);
            prizeImage = (ImageView) findViewById(R.id.luck_draw_context_iv);
            closeView.setOnClickListener(this);
        }

        public LuckDrawSuccessDialog.LuckDrawSuccessDialogBuilder setOnDismissListener(OnDismissListener listener) {
            this.listener = listener;
            return this;
        }

        public LuckDrawSuccessDialog.LuckDrawSuccessDialogBuilder setDismissOnClick(boolean dismiss) {
            dismissOnClick = dismiss;
            return this;
        }

        @Override
        public void onClick(View v) {
            if (dismissOnClick) {
                dismiss();
            }
            if (listener == null) {
                return;
            }
        }

        /**
         * StringUtils.toAbsoluteUrl makes the entry's image path absolute before it is loaded into
         * prizeImage. A null entry throws NullPointerException. Returns the builder for chaining.
         */
        public LuckDrawSuccessDialogBuilder setLuckDrawList(LuckDrawListBean.LuckDrawList luckDrawList) {
            ImageLoadUtils.loadDefaultImage(getContext(), StringUtils.toAbsoluteUrl(luckDrawList.getImage()), prizeImage );
            return this;
        }
    }
    //自定义接口
    public interface OnDismissListener {


        void onDismiss();

    }
}
