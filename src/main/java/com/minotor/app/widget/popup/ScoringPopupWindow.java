/*
 * Shows a small popup with a row of radio choices and a confirm image. Checking a radio stores a
 * score from 0 to 3, and tapping confirm passes that score to the registered listener and then
 * closes the popup. Only the radio group's change callback writes selectedScore, so confirming
 * with nothing checked reports the initial 0. The click handler calls the listener directly, so
 * setOnScoreSelectListener must be called before the user can tap confirm.
 */
package com.minotor.app.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.minotor.app.R;
import com.minotor.app.util.DensityUtil;

public class ScoringPopupWindow extends PopupWindow {
    private View contentView;
    private RadioGroup scoreGroup;
    /**
     * Holds the score that confirm reports. It keeps the last checked value across shows, because
     * hide calls reset and reset leaves this field untouched.
     */
    private int selectedScore = 0;
    private ImageView confirmButton;
    private LayoutInflater inflater;
    private OnScoreSelectListener listener;
    Context context;

    public ScoringPopupWindow(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        initView();

    }

    private void initView() {
        contentView = inflater.inflate(R.layout.poppwindow_layout_teacher_correction_scoring, null);
        scoreGroup = (RadioGroup) contentView.findViewById(R.id.poppwindow_layout_teacher_correction_rg);
        confirmButton = (ImageView) contentView.findViewById(R.id.poppwindow_layout_teacher_correction_iv_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onScoreSelected(selectedScore);
                dismiss();
            }
        });
        scoreGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Maps each radio id to a score: the _cha id gives 3, _zhong gives 2, _liang gives
                // 1 and _you gives 0. Any other id leaves the previous score in place, including
                // -1 when the group's check is cleared.
                switch (id) {
                    case R.id.poppwindow_layout_teacher_correction_scoring_cha:
                        selectedScore = 3;
                        break;
                    case R.id.poppwindow_layout_teacher_correction_scoring_zhong:
                        selectedScore = 2;
                        break;
                    case R.id.poppwindow_layout_teacher_correction_scoring_liang:
                        selectedScore = 1;
                        break;
                    case R.id.poppwindow_layout_teacher_correction_scoring_you:
                        selectedScore = 0;
                        break;
                }
            }
        });
        // The popup is fixed at 223 by 36 dp, converted to pixels for the device density.
        setWidth(DensityUtil.dp2px(context,223.0F));
        setHeight(DensityUtil.dp2px(context,36.0F));
        // A non-null background drawable lets outside touches and the back key dismiss the popup
        // on older platform versions. Transparent keeps the layout's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.popup_window_user_anim);
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Calls reset first, then dismisses only if the popup is showing, so calling hide on a hidden
     * popup has no further effect.
     */
    public void hide() {
        reset();
        if (isShowing()) {
            dismiss();
        }
    }

    public void showAt(View anchor, int dx, int dy) {
        // Moves the popup up by its own height plus dy, so its bottom edge sits dy pixels above
        // the anchor's bottom edge instead of hanging below the anchor. For example, a height of
        // 108 px and dy 10 give a y offset of -118. dx is passed through unchanged.
        showAsDropDown(anchor, dx, -dy-getHeight());
    }

    public void setOnScoreSelectListener(OnScoreSelectListener listener) {
        this.listener = listener;
    }

    public void reset() {
    }

    public interface OnScoreSelectListener {
        /**
         * Despite the parameter name, the value is the mapped score from 0 to 3, not the radio's
         * index in the group.
         */
        void onScoreSelected(int position);

    }
}
