/*
 * Shows a sign-in dialog with a horizontal list of sign days, an OK view and a close view.
 * setSignList fills the shared signList and the adapter, and an OK click passes the first bean
 * flagged as today's to SignInListener.onSignDay. After a successful sign-in, showSignSuccess
 * reveals the point texts, stores the total with SpUtils, marks the matching day as signed, and
 * rewires OK to dismiss and call onLottery. setSignList must come before any OK click or
 * showSignSuccess call, because both walk signList.
 */
package com.minotor.app.widget;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minotor.app.R;
import com.minotor.app.adapter.SignInAdapter;
import com.minotor.app.bean.SignListBean;
import com.minotor.app.bean.SignSuccessBean2;
import com.minotor.app.util.SpUtils;

import java.util.List;

/**
 * 签到弹窗
 */

public class SignInDialog {
    public static final class SignInBuilder extends BaseDialogFragment.DialogFragmentBuilder<SignInBuilder> implements View.OnClickListener {
        /**
         * Starts with null data; setSignList later replaces its contents.
         */
        SignInAdapter adapter = new SignInAdapter(null);
        TextView okView;
        RecyclerView recyclerView;
        TextView successView, totalView;
        ImageView closeView;
        private Context context;

        private SignInListener listener;
        /**
         * Defaults to false, unlike the other dialogs here, so OK does not close the dialog unless
         * setAutoDismiss(true) is called.
         */
        private boolean cancelable = false;
        List<SignListBean> signList;

        public SignInBuilder(FragmentActivity context) {
            super(context);
            this.context = context;
            setContentLayout(R.layout.dialog_sign_in);
            setAnimRes(R.style.DialogIOSAnim);
            setGravity(Gravity.CENTER);
            setCancelable(false);
            okView = findView(R.id.sign_ok);
            recyclerView = findView(R.id.sign_rv);
            successView = findView(R.id.sign_in_success);
            closeView = findView(R.id.close_iv_back);
            totalView = findView(R.id.sign_in_success_zong);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
            // The success texts start hidden but keep their layout space; only showSignSuccess
            // makes them visible.
            successView.setVisibility(View.INVISIBLE);
            totalView.setVisibility(View.INVISIBLE);
            okView.setOnClickListener(this);
            closeView.setOnClickListener(this);
        }

        public SignInBuilder setSignList(List<SignListBean> signList) {
            this.signList = signList;
            adapter.replaceData(signList);
            return this;
        }

        public SignInBuilder setAutoDismiss(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        @Override
        public void onClick(View v) {
            if (cancelable) {
                dismiss();
            }
            // A close click skips this listener check, so it still dismisses without a listener.
            // Any other click with no listener stops here.
            if(listener == null && v != closeView) {
                return;
            }
            if (v == okView) {
                // Stops at the first bean whose is_sign_day is 1. If no bean has that value, the
                // listener is not called.
                for (SignListBean bean: signList ) {
                    if (bean.getIs_sign_day() == 1) {
                        listener.onSignDay(bean);
                        break;
                    }
                }
            }
            if (v == closeView) {
                dismiss();
            }
        }

        public SignInBuilder setListener(SignInListener listener) {
            this.listener = listener;
            return this;
        }

        public SignInBuilder showSignSuccess(int sign_num, SignSuccessBean2 bean) {
            successView.setText("我的积分:" + bean.getIntegral_total() + " 本周获得:" + bean.getIntegral_week());
            successView.setVisibility(View.VISIBLE);
            totalView.setText("积分"+bean.getIntegral()+" ，抽奖机会+" +bean.getPrize());
            // Stores the total points under the key "integral".
            SpUtils.put("integral", (bean.getIntegral_total()));
            totalView.setVisibility(View.VISIBLE);
            okView.setText("去抽奖");
            // Replaces this builder as OK's click handler. From now on, OK skips onClick and
            // always dismisses before calling onLottery.
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();

                    listener.onLottery();
                }
            });
            for (int i = 0; i < signList.size(); i++) {
                SignListBean bean1 = signList.get(i);
                // Each day whose num equals sign_num is marked signed, and only that row is
                // refreshed. For example, sign_num 3 updates the item with num 3 at whatever
                // position it sits.
                if (bean1.getNum() == sign_num) {
                    bean1.setIs_sign(1);
                    adapter.notifyItemChanged(i);
                }
            }
            return this;
        }
    }

    public interface SignInListener {
        void onSignDay(SignListBean bean);
        void onLottery();
    }
}
