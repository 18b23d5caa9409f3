/*
 * Shows a right-aligned, 250 dp wide dropdown that displays an inflated layout, with no click
 * handling of its own. Its only callback path is closing: after the base dismiss it calls the
 * listener's onDismiss. setMenuListener must therefore come before the popup can be dismissed, by
 * hide, by an outside touch or directly.
 */
package com.minotor.app.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.minotor.app.R;
import com.minotor.app.util.DensityUtil;
import com.minotor.app.widget.click.OnItemSelectListener;

import java.util.List;

public class TeacherMenuPopupWindow extends PopupWindow {
    private View contentView;
    private LayoutInflater inflater;
    private TeacherMenuListener listener;
    Context context;

    public TeacherMenuPopupWindow(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        initView();

    }

    private void initView() {
        contentView = inflater.inflate(R.layout.poppwindow_layout_teacher_menu, null);
        // The width is fixed in dp and the height wraps the layout.
        setWidth(DensityUtil.dp2px(context, 250.0F));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.popup_window_user_anim);
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
    }

    public void show(View view) {
        // The popup's right edge aligns with the anchor's right edge and is then shifted 10 dp to
        // the right.
        showAsDropDown(view, DensityUtil.dp2px(context, 10.0F), 0, Gravity.RIGHT);
    }


    /**
     * Calls reset, then dismisses only while the popup is showing, so onDismiss does not fire for
     * a popup that is already hidden.
     */
    public void hide() {
        reset();
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Called after the base dismiss, so the listener sees the window already closed.
        listener.onDismiss();
    }

    public void setMenuListener(TeacherMenuListener listener) {
        this.listener = listener;

    }

    public void reset() {
    }

    public void setOptions(OnItemSelectListener listener) {

    }

    public void setItems(List<String> items) {

    }

    public interface TeacherMenuListener {
        void onDismiss();

        void onSuccess();
    }
}
