/*
 * Binds each VIP course enrolment to a card showing the name, the period code, the progress, the
 * one-based list position and the accumulated play time. When an item is flagged to show its VIP
 * content and has a list from getDate, the card embeds a nested RecyclerView. That list is filled
 * by a fresh CouserTripVipCouserAdapter whose child clicks go to this adapter's own item child
 * click listener, so one handler serves both levels. integral_claim and course_vip are registered
 * as child click targets of the outer row.
 */
package com.minotor.app.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.VipCouserBean;

import java.util.List;

public class OccupationCurriculumVIPMyAdapter extends BaseRyAdapter<VipCouserBean> {

    public OccupationCurriculumVIPMyAdapter(List<VipCouserBean> data) {
        super(R.layout.item_curriculum_vip_hisory_banji, data);
    }

    @Override
    protected void convertItem(final BaseViewHolder helper, VipCouserBean item, int position) {
        // The percentage is cast to int, which truncates: 66.9 shows "66%", and the progress bar
        // below gets 66 as well. The period code gets "期" appended, and the play time is shown
        // after "累计学习" without formatting.
        helper.setText(R.id.item_course_title, item.getName()).setText(R.id.item_course_code, item.getCode() + "期").setText(R.id.progress_bar_tv, (int)item.getPercentages() + "%")
                .setText(R.id.postion, String.valueOf(position + 1)).setText(R.id.xuexishichang, "累计学习" + item.getPlay_time());
        final ProgressBar progressBar = helper.getView(R.id.progress_bar_pb);
        TextView integral_claim = helper.getView(R.id.integral_claim);
        // course_dianboke is hidden on every row of this list.
        helper.getView(R.id.course_dianboke).setVisibility(View.GONE);
        progressBar.setProgress((int) item.getPercentages());

        RecyclerView recyclerView = helper.getView(R.id.frgament_curriculum_content);
        RelativeLayout dialyHost = helper.getView(R.id.frgament_curriculum_content_fl);
        // The nested list container is hidden before the branch below, so a reused row that showed
        // children for an earlier item starts hidden. The branch shows it again only when needed.
        dialyHost.setVisibility(View.GONE);

        // The claim button background depends only on isIs_integral and is set in both cases, so a
        // reused row never keeps the previous item's style.
        if (item.isIs_integral()) {
            integral_claim.setBackgroundResource(R.drawable.shape_round_f6_40);
        } else {
            integral_claim.setBackgroundResource(R.drawable.shape_round_c9_40);

        }
        // Both conditions must hold: an item flagged to show its VIP content but with a null list
        // stays collapsed.
        if (item.isShowVip() && item.getDate() != null) {
            item.getDate();
            // A new child adapter and layout manager are created on every bind, so each time a row
            // scrolls back into view its nested list is rebuilt from getDate.
            CouserTripVipCouserAdapter vipMyCouserChildAdapter = new CouserTripVipCouserAdapter(item.getDate());
            // The child adapter takes the listener this adapter holds at bind time. A listener set
            // later reaches only rows that are bound after it.
            vipMyCouserChildAdapter.setOnItemChildClickListener(getOnItemChildClickListener());
            // The override keeps vertical scrolling enabled for the nested list.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            };

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(vipMyCouserChildAdapter);
            // The background is set only on the expanded path, right before the container is made
            // visible.
            dialyHost.setBackground(mContext.getResources().getDrawable(R.mipmap.vipke_bg));
            dialyHost.setVisibility(View.VISIBLE);
        } else {
            dialyHost.setVisibility(View.GONE);
        }

        // These child click ids are reported to the item child click listener together with this
        // row's position.
        helper.addOnClickListener(R.id.integral_claim).addOnClickListener(R.id.course_vip);

    }

    private void animateVisibility(final View view, boolean visible) {
        if (visible) {
            //平移动画
            view.clearAnimation();
            final Animation goneAnimation = AnimationUtils.loadAnimation(mContext, R.anim.translateout);
            view.startAnimation(goneAnimation);
            goneAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.clearAnimation();

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            //平移动画
            view.setVisibility(View.VISIBLE);
            view.clearAnimation();
            final Animation summonAnimation = AnimationUtils.loadAnimation(mContext, R.anim.translatein);
            view.startAnimation(summonAnimation);
        }
    }


}
