/*
 * Lists lesson groups; each group has an arrow and a nested vertical list that the arrow shows or
 * hides. Every bind gives the nested list a fresh layout manager and a new VideoSubListAdapter
 * built from null. Every bind also rewires the arrow's listener to this row's own views.
 * toggleExpand chooses its direction from the nested list's current visibility, so each row's open
 * or closed state lives in its own views.
 */
package com.minotor.app.adapter;

import android.animation.ObjectAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.VoideoListBean;

import java.util.List;

public class PolyvLowerMyAdapter extends BaseRyAdapter<VoideoListBean.Xiaoke> {
    public PolyvLowerMyAdapter(List<VoideoListBean.Xiaoke> lowerOrder) {
        super(R.layout.item_video_list, lowerOrder);
    }
    /**
     * Records whether the last tap collapsed; each row's own list visibility decides its next tap.
     */
    private boolean expanded = true;
    @Override
    protected void convertItem(BaseViewHolder helper, VoideoListBean.Xiaoke item, int position) {
        ImageView arrow = helper.getView(R.id.activity_payment_arrow);
        RecyclerView recyclerView = helper.getView(R.id.fragment_curriculum_audition_rl);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new VideoSubListAdapter(null));

        arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The arrow and list captured here belong to the row being bound, so a
                    // recycled row toggles its own views.
                    toggleExpand(arrow, recyclerView);
                }
            });
        }


    public void toggleExpand(View viewToRotate, View viewToExpand) {
        // 切换展开状态
        ObjectAnimator animator;
        // Any state other than VISIBLE, including INVISIBLE, counts as collapsed and is opened.
        if (viewToExpand.getVisibility() != View.VISIBLE) {
            // 展开时，将ImageView旋转180度
            animator = ObjectAnimator.ofFloat(viewToRotate, "rotation", 0f, 180f);
            viewToExpand.setVisibility(View.VISIBLE);
            expanded = false;
        } else {
            // 折叠时，将ImageView旋转回原来的角度
             animator = ObjectAnimator.ofFloat(viewToRotate, "rotation", 180f, 360);
            viewToExpand.setVisibility(View.GONE);
            expanded = true;
        }
        // Both directions use the same 200 ms duration.
        animator.setDuration(200);
        animator.start();
    }
}
