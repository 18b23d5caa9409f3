/*
 * Binds each uncorrected homework row: a bordered avatar, a three-column image grid fed by the
 * row's item, a child click registered on fragment_works_tv_yaoqiu, and two popups. Tapping the
 * score view opens a scoring popup whose selection shows a toast; tapping the voice view opens a
 * voice recording popup whose dismissal shows a toast.
 */
package com.minotor.app.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.minotor.app.R;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.widget.popup.ScoringPopupWindow;
import com.minotor.app.widget.popup.VoiceRecordPopupWindow;

import java.util.Collections;
import java.util.List;

/**
 * The row item string fills the row's image grid. The avatar comes from elsewhere.
 */
public class UncorrectedHomeWorkAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public UncorrectedHomeWorkAdapter(List<String> data) {
        super(R.layout.item_uncorrected_home_work, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        QMUIRadiusImageView imageView = holder.getView(R.id.activity_my_head);//头像
        LinearLayout score = holder.getView(R.id.item_uncorrected_home_work_score);//打分
        LinearLayout mhSpeeth = holder.getView(R.id.item_uncorrected_home_work_voice);//语音

        // The avatar gets corner radius 9 and a 3-wide border in the primary color on every bind.
        imageView.setCornerRadius(9);
        imageView.setBorderWidth(3);
        imageView.setBorderColor(mContext.getResources().getColor(R.color.colorPrimary));
        ImageLoadUtils.loadAvatar(mContext, "http://img3.imgtn.bdimg.com/it/u=1956611702,2050627027&fm=26&gp=0.jpg", imageView);


        RecyclerView recycledView = holder.getView(R.id.activity_detils_works_im_rlv);//图片
        recycledView.setLayoutManager(new GridLayoutManager(mContext, 3));
        UncorrectedHomeWorksImagerAdapter ImagerAdapter = new UncorrectedHomeWorksImagerAdapter(null);
        recycledView.setAdapter(ImagerAdapter);
        // Each row's inner grid receives only the current item.
        ImagerAdapter.replaceData(Collections.singletonList(item));

        holder.addOnClickListener(R.id.fragment_works_tv_yaoqiu);


        // Both popups are created anew on each bind and captured by that row's listeners, so each
        // row opens its own instances.
        ScoringPopupWindow scoringPopupWindow = new ScoringPopupWindow(mContext);
        score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The score popup is placed against the score view, with that view's width and
                // height as the offsets.
                scoringPopupWindow.showAt(score, score.getWidth(), score.getHeight());
            }
        });
        scoringPopupWindow.setOnScoreSelectListener(new ScoringPopupWindow.OnScoreSelectListener() {
            @Override
            public void onScoreSelected(int score) {
                ToastUtils.show("打成绩咯!");
            }
        });


        VoiceRecordPopupWindow voiceRecordPopupWindow = new VoiceRecordPopupWindow(mContext);
        mhSpeeth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The offsets passed are a third of the popup's own width, and the anchor's height
                // plus the popup's own height.
                voiceRecordPopupWindow.showAt(mhSpeeth, voiceRecordPopupWindow.getWidth() / 3, mhSpeeth.getHeight() + voiceRecordPopupWindow.getHeight());

            }
        });
        voiceRecordPopupWindow.setOnDismissListener(new VoiceRecordPopupWindow.OnVoiceDismissListener() {
            @Override
            public void onDismiss() {
                ToastUtils.show("语音咯!");

            }
        });
    }
}
