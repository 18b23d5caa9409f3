/*
 * Builds the non-cancelable dialog shown after a daily check-in. The constructor finds the views
 * and sets up a horizontal RecyclerView backed by a SignAdapter that starts with no data.
 * bindSignResult must be called after construction, with a non-null result. It fills in the rank,
 * the points gained, a seven-cell strip with the consecutive-day cell selected, and a day count
 * with one coloured character. Confirm optionally dismisses and calls onConfirm with an empty
 * string.
 */
package com.minotor.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.minotor.app.R;
import com.minotor.app.adapter.SignAdapter;
import com.minotor.app.bean.SignSuccessBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到 对话框
 */
public class SignDialog {
    public SignDialog() {
    }

    public interface OnSignConfirmListener {
        void onConfirm(String content);
    }

    public static final class SignBuilder extends BaseDialogFragment.DialogFragmentBuilder<SignBuilder> implements View.OnClickListener {
        private OnSignConfirmListener listener;
        private boolean dismissOnClick = true;

        TextView pmView,dayView,integralView,confirmView;
        RecyclerView recyclerView;
        /**
         * The adapter is created with null data, so the strip is empty until bindSignResult
         * replaces the list.
         */
        SignAdapter adapter =new SignAdapter(null);
        private Context context;
        SignSuccessBean signResult;
        public SignBuilder(FragmentActivity context) {
            super(context);
            this.context = context;
            setContentLayout(R.layout.dialog_sign);
            setAnimRes(R.style.DialogIOSAnim);
            setGravity(Gravity.CENTER);
            // Being non-cancelable leaves the confirm button as the way to close it.
            setCancelable(false);
            confirmView = (TextView) findView(R.id.sign_ok);
            dayView = (TextView) findView(R.id.dialog_sign_day);
            pmView = (TextView) findView(R.id.sign_dialog_pm);
            integralView = (TextView) findView(R.id.sign_integral);
            recyclerView = (RecyclerView) findView(R.id.sign_rv);
            recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
            recyclerView.setAdapter(adapter);
            confirmView.setOnClickListener(this);
        }


        public SignBuilder setListener(OnSignConfirmListener listener) {
            this.listener = listener;
            return this;
        }

        public SignBuilder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        public SignBuilder bindSignResult(SignSuccessBean signResult){
            this.signResult=signResult;
            // Reading getPm dereferences signResult, so a null result throws here.
            pmView.setText("你是第： "+signResult.getPm()+"名签到用户，获得了");
            integralView.setText("+"+ signResult.getIntegral());
            // The seven items are empty strings. They only give the strip a fixed count of seven
            // cells, and the adapter draws each one from its position and the selected index.
            List<String> list=new ArrayList<>();
            list.add("");
            list.add("");
            list.add("");
            list.add("");
            list.add("");
            list.add("");
            list.add("");
            // The selection is set before the data is replaced, so the new items bind with it. A
            // count of 3 selects index 2, the third cell, and a count of 0 gives -1.
            adapter.setSelectedPosition(signResult.getNum()-1);
            adapter.replaceData(list);
            SpannableStringBuilder daySb=new SpannableStringBuilder();
            daySb.append("已连续签到");
            daySb.append(signResult.getNum()+"")
                    .append("天");
            // The span covers the single character before the trailing "天". For a count of 3,
            // "已连续签到3天" has length 7, so the range 5..6 covers the digit 3.
            daySb.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF7F01")),daySb.length()-2,daySb.length()-1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            dayView.setText(daySb);
            return this;
        }
        @Override
        public void onClick(View view) {
            if (dismissOnClick) {
                dismiss();
            }
            if (listener == null) return;
            // The listener gets an empty string, because this dialog collects no input.
            if(view == confirmView){
                listener.onConfirm("");
            }
        }


    }
}
