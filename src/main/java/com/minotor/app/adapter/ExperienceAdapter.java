/*
 * Renders trial-lesson rows: a formatted start–end time, a name, and a status badge. The badge's
 * background, label and animated audio-bar widget all depend on the item's status code, where "1"
 * to "4" each select a badge and only "2" starts the animation.
 */
package com.minotor.app.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.HomeTrialCurriculumBean;
import com.minotor.app.util.DateUtils;
import com.minotor.app.widget.AudioColumnView;

import java.util.List;

public class ExperienceAdapter extends BaseRyAdapter<HomeTrialCurriculumBean.DataBean> {
    public ExperienceAdapter(List<HomeTrialCurriculumBean.DataBean> data) {
        super(R.layout.item_home_experience, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeTrialCurriculumBean.DataBean item, int position) {
        TextView time = helper.getView(R.id.fragment_home_shiting_one_data);
        TextView statusTv = helper.getView(R.id.fragment_home_shiting_one_status_tv);
        TextView teacher = helper.getView(R.id.fragment_home_shiting_one_teacher);
        LinearLayout status = helper.getView(R.id.fragment_home_shiting_one_status);
        AudioColumnView audioColumnView = helper.getView(R.id.ac_main_av_one);
        time.setText(DateUtils.formatTimeRange(item.getStarttm(),item.getEndtm()));
        teacher.setText(item.getName());
        // The animation is stopped first so that a recycled view that last showed a live row does
        // not keep animating for any other status.
        audioColumnView.stopAnimation();
        // getStatus() must be non-null because equals is called on it directly. A code outside "1"
        // to "4" leaves the background and label from whatever item the view showed before.
        if (item.getStatus().equals("1")){
            status.setBackgroundResource(R.drawable.shape_round_46b_29);
            statusTv.setText("即将开播");
            audioColumnView.stopAnimation();
        }else if (item.getStatus().equals("2")){
            status.setBackgroundResource(R.drawable.shape_round_ff8_29);
            statusTv.setText("直播中");
            audioColumnView.startAnimation();
            audioColumnView.startAnimation();
        }else if (item.getStatus().equals("3")){
            status.setBackgroundResource(R.drawable.shape_round_888_29);
            statusTv.setText("已结束");
            audioColumnView.stopAnimation();
        }else if(item.getStatus().equals("4")){
            status.setBackgroundResource(R.drawable.shape_round_888_29);
            statusTv.setText("未开播");
            audioColumnView.stopAnimation();
        }
    }
}
