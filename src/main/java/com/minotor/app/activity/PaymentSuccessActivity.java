/*
 * Shows the payment-complete screen and sends the user back to the order list. The views are bound
 * in initViews, and both init and initListener depend on that binding. init sets the title and
 * posts a sticky SwitchHolder(true) event. The back button and the confirm button run the same
 * steps: they close whichever earlier checkout screens are still alive through their static
 * instance fields, then open MyOrderActivity and finish this screen. The course button only shows
 * a toast.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.base.BaseActivity;
import com.minotor.app.event.SwitchHolder;
import com.minotor.app.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class PaymentSuccessActivity extends BaseActivity {

    TextView titleText;
    TextView returnButton;
    TextView courseButton;
    ImageView backButton;

    @Override
    protected void initListener() {
        // Each earlier screen is checked for null before it is finished, because any of them may
        // already have been closed or never opened. This lets the user reach this screen from
        // different checkout routes. The order list is opened whether or not
        // MyOrderActivity.instance exists.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (OrderInformationActivity.instance != null) {
                    OrderInformationActivity.instance.finish();
                }
                if (FastSelectCourseActivity.instance != null) {
                    FastSelectCourseActivity.instance.finish();
                }

                if (PaymentActivity.instance != null) {
                    PaymentActivity.instance.finish();
                }
                if (OrderReimbursementActivity.instance != null) {
                    OrderReimbursementActivity.instance.finish();
                }
                if (MyOrderActivity.instance != null) {
                    navigate(MyOrderActivity.class);
                    finish();
                } else {
                    navigate(MyOrderActivity.class);
                    finish();

                }

            }
        });
        // This runs the same close-and-redirect steps as the back button. If the set of screens to
        // close changes, both handlers must be edited together.
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OrderInformationActivity.instance != null) {
                    OrderInformationActivity.instance.finish();
                }
                if (FastSelectCourseActivity.instance != null) {
                    FastSelectCourseActivity.instance.finish();
                }

                if (PaymentActivity.instance != null) {
                    PaymentActivity.instance.finish();
                }
                if (OrderReimbursementActivity.instance != null) {
                    OrderReimbursementActivity.instance.finish();
                }
                if (MyOrderActivity.instance != null) {
                    navigate(MyOrderActivity.class);
                    finish();
                } else {
                    navigate(MyOrderActivity.class);
                    finish();
                }
            }
        });
        // This handler only shows a toast and does not navigate.
        courseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show("课程");
            }
        });

    }

    @Override
    public void init(Bundle savedInstanceState) {

        QMUIStatusBarHelper.translucent(PaymentSuccessActivity.this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        titleText.setText("支付成功");
        // The event is posted as sticky so a SwitchHolder subscriber that registers after this
        // screen opens still receives the true value. EventBus keeps it as the latest sticky
        // SwitchHolder until it is replaced or removed.
        EventBus.getDefault().postSticky(new SwitchHolder(true));
    }

    @Override
    public void initViews() {
        // Every view used by init and initListener is bound here. This method must run before
        // those two, or they will dereference null fields.
        titleText = findViewById(R.id.activity_tv_cen_title);
        backButton = findViewById(R.id.activity_iv_back);
        courseButton = findViewById(R.id.activity_details_course_baoming);
        returnButton = findViewById(R.id.activity_payment_success_queding);
        LogUtil.debug("OrderReimbursementActivity resultInfo:", "支付成功");
    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_payment_success;
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onClick(View v) {

    }
}
