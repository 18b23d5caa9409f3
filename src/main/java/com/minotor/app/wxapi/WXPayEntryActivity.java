/*
 * Shows the outcome of a WeChat payment. onCreate binds the result views, creates the WeChat API
 * object and hands it the launching intent, and the SDK reports back through onResp. onNewIntent
 * does the same for later intents. onResp sets the message, icon and enroll-button visibility from
 * the response code. Both buttons finish any open checkout screens, open MyOrderActivity and close
 * this screen.
 */
package com.minotor.app.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.activity.FastSelectCourseActivity;
import com.minotor.app.activity.MyOrderActivity;
import com.minotor.app.activity.OrderInformationActivity;
import com.minotor.app.activity.OrderReimbursementActivity;
import com.minotor.app.activity.PaymentActivity;
import com.minotor.app.event.SwitchHolder;
import com.minotor.app.util.ImageLoadUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	/**
	 * Created in onCreate and reused by onNewIntent, so onNewIntent relies on onCreate having run
	 * first.
	 */
	private IWXAPI api;
	private static final String LOG_TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	TextView successConfirmButton;
	TextView payResultMessage;
	TextView enrollButton;
	ImageView payIcon;
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		successConfirmButton = (TextView)findViewById(R.id.activity_payment_success_queding);
		payResultMessage = (TextView)findViewById(R.id.pay_result_mesgae);
		enrollButton = (TextView)findViewById(R.id.activity_details_course_baoming);
		// These views are bound before handleIntent because onResp writes to them and would hit
		// null fields otherwise.
		payIcon = (ImageView)findViewById(R.id.pay_iv);


    	api = WXAPIFactory.createWXAPI(this, "app_id");
		
        // Parses the payment response carried by the intent and routes it to onResp or onReq on
        // this handler.
        api.handleIntent(getIntent(), this);
        QMUIStatusBarHelper.translucent(this);
		QMUIStatusBarHelper.setStatusBarLightMode(this);
		successConfirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each checkout screen exposes a static instance; a null one is skipped, and each
				// non-null one is finished so it leaves the back stack.
				Activity orderInformation = OrderInformationActivity.instance;
				if (orderInformation != null) {
                    orderInformation.finish();
                }
				Activity fastSelectCourse = FastSelectCourseActivity.instance;
				if (fastSelectCourse != null) {
                    fastSelectCourse.finish();
                }
				Activity payment = PaymentActivity.instance;
				if (payment != null) {
                    payment.finish();
                }
				Activity orderReimbursement = OrderReimbursementActivity.instance;
				if (orderReimbursement != null) {
                    orderReimbursement.finish();
                }
				// Both branches do the same thing: start MyOrderActivity, then finish this screen.
				if (MyOrderActivity.instance != null) {
					Intent intent1 = new Intent(WXPayEntryActivity.this, MyOrderActivity.class);
                    startActivity(intent1);
					WXPayEntryActivity.this.finish();
                } else {
					Intent intent1 = new Intent(WXPayEntryActivity.this, MyOrderActivity.class);
                    startActivity(intent1);
					WXPayEntryActivity.this.finish();
                }
			}
		});
		enrollButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Same teardown and navigation as the confirm button, so the two buttons differ
				// only in when they are visible.
				Activity orderInformation = OrderInformationActivity.instance;
				if (orderInformation != null) {
                    orderInformation.finish();
                }
				Activity fastSelectCourse = FastSelectCourseActivity.instance;
				if (fastSelectCourse != null) {
                    fastSelectCourse.finish();
                }
				Activity payment = PaymentActivity.instance;
				if (payment != null) {
                    payment.finish();
                }
				Activity orderReimbursement = OrderReimbursementActivity.instance;
				if (orderReimbursement != null) {
                    orderReimbursement.finish();
                }
				if (MyOrderActivity.instance != null) {
					Intent intent1 = new Intent(WXPayEntryActivity.this, MyOrderActivity.class);
                    startActivity(intent1);
					WXPayEntryActivity.this.finish();
                } else {
					Intent intent1 = new Intent(WXPayEntryActivity.this, MyOrderActivity.class);
                    startActivity(intent1);
					WXPayEntryActivity.this.finish();
                }
			}
		});
		// Posted as sticky so subscribers that register after this point still receive the last
		// SwitchHolder. It fires on every creation, whatever the payment result.
		EventBus.getDefault().postSticky(new SwitchHolder(true));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent in step with the response being handled.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	/**
	 * Requests coming from WeChat are ignored; only payment responses matter here.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@SuppressLint("LongLogTag")
	@Override
	public void onResp(BaseResp resp) {
		Log.d(LOG_TAG, "onPayFinish, errCode = " + resp.errCode);
		// errCode 0 (ERR_OK) is success; user cancel and general failure get their own messages.
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				payResultMessage.setText("支付成功");
				ImageLoadUtils.loadImage(WXPayEntryActivity.this,R.mipmap.pay_success,payIcon);
				// The enroll button shows only on success. Cancel and failure hide it and point
				// the user to their orders instead.
				enrollButton.setVisibility(View.VISIBLE);
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				payResultMessage.setText("取消支付了,去我的订单继续支付");
				ImageLoadUtils.loadImage(WXPayEntryActivity.this,R.mipmap.pay_fail,payIcon);
				enrollButton.setVisibility(View.GONE);
				break;
			case BaseResp.ErrCode.ERR_COMM:
				payResultMessage.setText("支付失败,去我的订单继续支付");
				enrollButton.setVisibility(View.GONE);
				ImageLoadUtils.loadImage(WXPayEntryActivity.this,R.mipmap.pay_fail,payIcon);
				break;
			// Any other code, such as an auth denial, leaves the layout's default text, icon and
			// button state unchanged.
			default:
				break;
		}
	}
}
