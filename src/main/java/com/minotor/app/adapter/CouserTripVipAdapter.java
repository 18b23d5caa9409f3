/*
 * Binds the vip variant of the trip list with its own layouts: type-1 rows host a seven-column day
 * grid and a course list. On each bind the course list's visibility is restored from the row's
 * open flag. The click handler only moves day highlights and reports through the vip listener,
 * passing the whole row bean. It never changes the row's open flag or the list's visibility, so
 * those follow item.isOpen() at the next bind. No today callback is wired here.
 */
package com.minotor.app.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyTypeAdapter;
import com.minotor.app.bean.FreeDaybean;
import com.minotor.app.bean.MyCouserListBean;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class CouserTripVipAdapter extends BaseRyTypeAdapter<MyCouserListBean> {

    public CouserTripVipAdapter(List<MyCouserListBean> data) {
        super(data);
        addItemType(0, R.layout.item_trip_week_vip);
        addItemType(1, R.layout.item_trip_date_vip);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyCouserListBean item, int position) {
        // Only type-1 rows are populated; week header rows keep their inflated layout.
        if (holder.getItemViewType() == 1) {
            CouserTripVipDateAdapter dateAdapter = new CouserTripVipDateAdapter(item.getList());
            final BaseQuickAdapter<FreeDaybean, BaseViewHolder> couserAdapter = new CouserTripVipCouserAdapter(item.getFreeDay());
            // The outer child-click listener is read at bind time, so one set later does not reach
            // rows already bound.
            couserAdapter.setOnItemChildClickListener(getOnItemChildClickListener());
            RecyclerView dateRv = (RecyclerView) holder.getView(R.id.item_date_rv);
            final RecyclerView couserRv = (RecyclerView) holder.getView(R.id.item_date_couser);
            // Seven columns give one cell per weekday.
            GridLayoutManager glDate = new GridLayoutManager(mContext, 7) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            };
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            };
            dateRv.setLayoutManager(glDate);
            couserRv.setLayoutManager(mLinearLayoutManager);
            dateRv.setAdapter(dateAdapter);
            couserRv.setAdapter(couserAdapter);
            // Because visibility is re-applied on every bind, a row rebound after the host changes
            // its open flag shows or hides the course list accordingly.
            if (item.isOpen()) {
                couserRv.setVisibility(View.VISIBLE);
            } else {
                couserRv.setVisibility(View.GONE);
            }
            // Three branches, all limited to days with a non-empty id; with shouPostion at -1, any
            // tap takes the first branch.
            dateAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int postions) {
                    MyCouserListBean myCouserListBean = item.getList().get(postions);
                    // For example, with shouPostion 1 and a tap on day 4: day 1 is closed and
                    // redrawn, shouPostion becomes 4, day 4 is highlighted, and the listener gets
                    // day 4's id, true and the row bean.
                    if (StringUtils.isNotEmpty(myCouserListBean.getId()) && item.getShouPostion() != postions) {
                        // The bounds check skips -1 and any stale index beyond the list size.
                        if (item.getShouPostion() >= 0 && item.getShouPostion() < item.getList().size()) {
                            item.getList().get(item.getShouPostion()).setOpen(false);
                            dateAdapter.notifyItemChanged(item.getShouPostion());
                        }
                        item.setShouPostion(postions);
                        myCouserListBean.setOpen(true);
                        dateAdapter.notifyItemChanged(postions);
                        // Passes the row bean, not the tapped day bean, so the listener can read
                        // shouPostion and the open state.
                        vipSelectListener.onVipCourseSelected(position, myCouserListBean.getId(), true, item);
                    } else if (StringUtils.isNotEmpty(myCouserListBean.getId()) && !item.isOpen() && item.getShouPostion() == postions) {
                        myCouserListBean.setOpen(true);
                        dateAdapter.notifyItemChanged(postions);
                        vipSelectListener.onVipCourseSelected(position, "", true, item);
                    } else if (StringUtils.isNotEmpty(myCouserListBean.getId()) && item.isOpen() && item.getShouPostion() == postions) {
                        //当前点击后是否显示，否
                        myCouserListBean.setOpen(false);
                        // Tapping the same day while the row is open removes only the day
                        // highlight; hiding the list waits for the host to update the row and
                        // rebind.
                        dateAdapter.notifyItemChanged(postions);
                        vipSelectListener.onVipCourseSelected(position, "", false, item);
                    }
                }
            });
        }
    }

    /**
     * Must be set before any day tap, since every branch calls it directly.
     */
    OnVipCourseSelectListener vipSelectListener;

    public void setVipSelectListener(OnVipCourseSelectListener vipSelectListener) {
        this.vipSelectListener = vipSelectListener;
    }

    public interface OnVipCourseSelectListener {
        void onVipCourseSelected(int position, String time, boolean open, MyCouserListBean myCouserListBean);
    }
}
