/*
 * Shows a centered dialog describing one honor. setBean fills the name, description and image from
 * a GetHonorBean, and the look and close views report clicks to a HonorListener. The builder
 * passes false to the base cancel setting, unlike the builders that keep its default.
 */
package com.minotor.app.widget;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minotor.app.R;
import com.minotor.app.bean.GetHonorBean;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;
import com.tencent.mm.opensdk.utils.Log;

public class HonorDialog {

    public static final class HonorBuilder extends BaseDialogFragment.DialogFragmentBuilder<HonorBuilder> implements View.OnClickListener {
        TextView nameView,describeView;
        TextView lookView;
        ImageView closeView,widgetView;
        private HonorListener listener;
        private boolean cancelable = true;
        private Context context;
        GetHonorBean honorBean;

        public HonorBuilder(FragmentActivity context) {
            super(context);
            this.context = context;
            setContentLayout(R.layout.popupwindow_honor_tixing);
            setAnimRes(R.style.DialogIOSAnim);
            setGravity(Gravity.CENTER);
            setCancelable(false);
            nameView = findView(R.id.bt_name);
            describeView = findView(R.id.bt_describe);
            lookView = findView(R.id.bt_look);
            closeView = findView(R.id.bt_close);
            widgetView = findView(R.id.bt_widget);
            lookView.setOnClickListener(this);
            closeView.setOnClickListener(this);
        }

        public HonorBuilder setAutoDismiss(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        @Override
        public void onClick(View v) {
            // When auto-dismiss is on, both the look and close views dismiss first, and then the
            // matching listener method runs. The two checks are separate ifs, but a view can match
            // only one of them.
            if (cancelable) {
                dismiss();
            }
            if(listener == null) {
                return;
            }
            if (v == lookView) {
                listener.onLookClick();

            }
            if (v == closeView) {
                listener.onClose();
            }
        }

        public HonorBuilder setListener(HonorListener listener) {
            this.listener = listener;
            return this;
        }

        public HonorBuilder setBean(GetHonorBean mBean) {
            this.honorBean = mBean;
                if (null != honorBean) {
                    // An empty or null name becomes "", while the description is set exactly as
                    // returned.
                    nameView.setText(TextUtils.isEmpty(honorBean.getName()) ? "" : honorBean.getName());
                    describeView.setText(honorBean.getDescribe());
                    // The bean's image path is turned into an absolute URL before it is loaded
                    // into widgetView.
                    ImageLoadUtils.loadHonorImage(context, StringUtils.toAbsoluteUrl(mBean.getImage()), widgetView);
                } else {
                    // A null bean leaves the views unchanged and only logs a message, and the
                    // builder is still returned so chaining continues.
                    Log.i("GetHonorDialog", "mBean == null");
                }


            return this;
        }
    }

    public interface HonorListener {
        void onLookClick();
        void onClose();
    }
}
