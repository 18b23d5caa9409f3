/*
 * Binds each of the user's VIP courses as a card showing the name, term code, progress percentage,
 * a 1-based index and accumulated study time, plus an integral-claim button styled by a flag. One
 * shared container under the card shows either a list of VIP sessions or a three-column grid of
 * on-demand items, chosen by the showVip and showDB flags. The VIP list wins when both flags are
 * set. Clicks on the claim button, the two course tabs and the nested items all reach the same
 * item-child listener.
 */
package com.minotor.app.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.FreeDaybean;
import com.minotor.app.bean.GetDianBean;
import com.minotor.app.bean.VipCouserBean;

import java.util.List;

public class CurriculumVIPMyAdapter2 extends BaseRyAdapter<VipCouserBean> {

    public CurriculumVIPMyAdapter2(List<VipCouserBean> data) {
        super(R.layout.item_curriculum_vip_hisory_banji, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipCouserBean item, int postion) {
        // The int cast drops any fraction, so a value of 67.9 is shown as 67%. The progress bar is
        // also set to 67.
        helper.setText(R.id.item_course_title, item.getName())
                .setText(R.id.item_course_code, item.getCode() + "期")
                .setText(R.id.progress_bar_tv, (int) item.getPercentages() + "%")
                .setText(R.id.postion, String.valueOf(postion + 1))
                .setText(R.id.xuexishichang, "累计学习" + item.getPlay_time());
        ProgressBar progressBar = helper.getView(R.id.progress_bar_pb);
        TextView intergraClaim = helper.getView(R.id.integral_claim);
        progressBar.setProgress((int) item.getPercentages());
        RecyclerView mContentRV = helper.getView(R.id.frgament_curriculum_content);
        RelativeLayout frgament_curriculum_content_fl = helper.getView(R.id.frgament_curriculum_content_fl);
        // The container is hidden first so that every bind starts from the same state. The
        // branches below only make it visible again.
        frgament_curriculum_content_fl.setVisibility(View.GONE);
        // The claim button gets one rounded background when the integral flag is set and a
        // different one when it is not.
        if (item.isIs_integral()) {
            intergraClaim.setBackgroundResource(R.drawable.shape_round_f6_40);
        } else {
            intergraClaim.setBackgroundResource(R.drawable.shape_round_c9_40);
        }
        // A null session list counts the same as the VIP flag being off, and control falls through
        // to the on-demand check.
        if (item.isShowVip()&&item.getDate()!=null) {
            final List<FreeDaybean> data = item.getDate();
            BaseQuickAdapter<FreeDaybean, BaseViewHolder> baseQuickAdapter = new CouserTripVipCouserAdapter(item.getDate());
            baseQuickAdapter.setOnItemChildClickListener(getOnItemChildClickListener());
            mContentRV.setLayoutManager(new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            });
            mContentRV.setAdapter(baseQuickAdapter);
            // Each content mode uses its own background image on the shared container.
            frgament_curriculum_content_fl.setBackground(mContext.getResources().getDrawable(R.mipmap.vipke_bg));
            frgament_curriculum_content_fl.setVisibility(View.VISIBLE);
        }else if (item.isShowDB()&&item.getDian()!=null){
            BaseQuickAdapter<GetDianBean, BaseViewHolder> dianBaseQuickAdapter = new VipCouserDBAdapter(item.getDian());
            mContentRV.setLayoutManager(new GridLayoutManager(mContext, 3));
            mContentRV.setAdapter(dianBaseQuickAdapter);
            // When the on-demand list is empty, the grid shows a no-data layout instead of blank
            // space.
            dianBaseQuickAdapter.setEmptyView(R.layout.fg_nodata_curriculum, mContentRV);
            frgament_curriculum_content_fl.setBackground(mContext.getResources().getDrawable(R.mipmap.dianboke_bg));
            dianBaseQuickAdapter.setOnItemChildClickListener(getOnItemChildClickListener());
            frgament_curriculum_content_fl.setVisibility(View.VISIBLE);
        }else {
            frgament_curriculum_content_fl.setVisibility(View.GONE);
        }
        // All three click targets are registered on every bind, whichever content mode is active.
        helper.addOnClickListener(R.id.integral_claim);
        helper.addOnClickListener(R.id.course_vip);
        helper.addOnClickListener(R.id.course_dianbo);
    }

    /**
     * Runs a translate animation on the view. When isShow is true it plays translateout and clears
     * the animation once it ends, leaving visibility unchanged. Otherwise it makes the view
     * visible and then plays translatein.
     */
    private void toggleViewAnimated(final View view, boolean isShow) {
        if (isShow) {
            view.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.translateout);
            view.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.clearAnimation(); // 清除动画
                }
            });
        } else {
            // Visibility is set before the animation starts so that the entering animation can be
            // seen.
            view.setVisibility(View.VISIBLE);
            view.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.translatein);
            view.startAnimation(animation);
        }

    }
}
