/*
 * Shows a right-aligned dropdown menu with two tappable rows, one for a time filter and one for a
 * period filter. setMenuListener does all the wiring: each row's click notifies the listener and
 * then dismisses. Every dismiss then calls the listener's onDismiss, whether it comes from a row
 * tap, hide or an outside touch. The listener must therefore be set before the popup can be
 * closed.
 */
package com.minotor.app.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.minotor.app.R;
import com.minotor.app.util.DensityUtil;

import java.util.List;

public class StatisticsMenuPopupWindow extends PopupWindow {
    private View contentView;
    LinearLayout timeScreen;
    LinearLayout periodScreen;
    private LayoutInflater inflater;
    private StatisticsMenuListener listener;
    Context context;

    public StatisticsMenuPopupWindow(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        initView();

    }

    private void initView() {
        contentView = inflater.inflate(R.layout.poppwindow_layout_teacher_statistics_menu, null);
        timeScreen = contentView.findViewById(R.id.popowind_teacher_time_screen);
        periodScreen = contentView.findViewById(R.id.popowind_teacher_periods_screen);
        // The width is fixed at 135 dp and the height wraps the two rows.
        setWidth(DensityUtil.dp2px(context, 135.0F));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.popup_window_user_anim);
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
    }


    public void hide() {
        reset();
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the base dismiss, so the window is already closed when onDismiss fires. A row
        // tap produces onTimeSelected or onPeriodSelected first, and onDismiss follows.
        listener.onDismiss();
    }

    public void show(View view) {
        // Gravity.RIGHT lines up the popup's right edge with the anchor's right edge, and the 10
        // dp x offset then shifts it further right.
        showAsDropDown(view, DensityUtil.dp2px(context, 10.0F), 0, Gravity.RIGHT);
    }

    public void setMenuListener(StatisticsMenuListener listener) {
        this.listener = listener;
        // Row handlers are attached here, not in initView, so the rows do nothing until a listener
        // is set. Calling this again replaces both handlers and the stored listener.
        timeScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onTimeSelected();
                dismiss();
            }
        });
        periodScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPeriodSelected();
                dismiss();
            }
        });
    }

    public void reset() {
    }

    public void setItems(List<String> items) {

    }

    public interface StatisticsMenuListener {
        void onDismiss();

        void onTimeSelected();
        void onPeriodSelected();
    }
}
