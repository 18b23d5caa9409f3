/*
 * Binds a two-type list: type-0 rows show a week header layout, and type-1 rows each host a
 * seven-column grid of day cells above a list of course entries. A tap on a day cell uses the row
 * bean's shouPostion and open flag, plus each day bean's open flag, to decide whether to switch
 * the highlighted day, reopen it or collapse it. It then updates the course list's visibility,
 * redraws the affected cells and reports the result through the course-select listener. The day
 * adapter's date callback is filtered so that only the first report of today, across every row,
 * reaches the date-select listener. Both listeners are called directly from these callbacks, so
 * they must be set before rows bind or cells are tapped.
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

public class CouserTripAdapter extends BaseRyTypeAdapter<MyCouserListBean> {
    /**
     * Receives the today's-cell report forwarded from the nested day adapter, along with the outer
     * row position.
     */
    private CouserTripDateAdapter.OnDateSelectListener dateSelectListener;
    /**
     * Shared by every row of this adapter instance, so only the first today callback seen by the
     * whole adapter is forwarded, not one per row.
     */
    private boolean isFirstSelect = true; // 标志位，用于判断是否是第一次选中

    public CouserTripAdapter(List<MyCouserListBean> data) {
        super(data);
        // Type 0 maps to the week header layout and type 1 to the date row layout; only type 1 is
        // populated in convert.
        addItemType(0, R.layout.item_trip_week);
        addItemType(1, R.layout.item_trip_date);
    }

    public void setDateSelectListener(CouserTripDateAdapter.OnDateSelectListener dateSelectListener) {
        this.dateSelectListener = dateSelectListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final MyCouserListBean item, final int position) {
        // Type-0 rows get no binding and keep their layout as inflated.
        if (holder.getItemViewType() == 1) {
            // Fresh nested adapters are built on every bind, so a recycled holder always shows the
            // lists of the row now bound to it.
            CouserTripDateAdapter dateAdapter = new CouserTripDateAdapter(item.getList());
            final BaseQuickAdapter<FreeDaybean, BaseViewHolder> couserAdapter = new CouserTripCouserAdapter(item.getFreeDay());
            RecyclerView dateRv = (RecyclerView) holder.getView(R.id.item_date_rv);
            final RecyclerView couserRv = (RecyclerView) holder.getView(R.id.item_date_couser);
            // Seven columns give one cell per weekday.
            GridLayoutManager glDate = new GridLayoutManager(mContext, 7) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            };
            LinearLayoutManager layoutManager0 = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            };
            dateRv.setLayoutManager(glDate);
            couserRv.setLayoutManager(layoutManager0);
            couserRv.setAdapter(couserAdapter);
            // Course badge taps go to the outer adapter's child-click listener as it is at bind
            // time, and the position it receives is the index in the nested course list.
            couserAdapter.setOnItemChildClickListener(getOnItemChildClickListener());
            dateRv.setAdapter(dateAdapter);
            // Only days with a non-empty id react to a tap; of the four branches below, at most
            // one runs.
            dateAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int postions) {
                    // postions indexes item.getList(), which is the same list backing the day
                    // adapter.
                    MyCouserListBean myCouserListBean = item.getList().get(postions);
                    // Collapse case: no shouPostion is recorded (-1), but the tapped day is
                    // already open, so the course list hides and the day loses its highlight.
                    if (StringUtils.isNotEmpty(myCouserListBean.getId()) && item.getShouPostion() == -1 && myCouserListBean.isOpen()) {
                        //当前点击后是否显示，否
                        couserRv.setVisibility(View.GONE);
                        item.setOpen(false);
                        myCouserListBean.setOpen(false);
                        dateAdapter.notifyItemChanged(postions);
                        courseSelectListener.onCourseSelected(position, "", false, myCouserListBean);
                    } else if (StringUtils.isNotEmpty(myCouserListBean.getId()) && item.getShouPostion() != postions) {
                        // The bounds check skips -1 and any stale index beyond the current list
                        // size, either of which would throw on get().
                        if (item.getShouPostion() >= 0 && item.getShouPostion() < item.getList().size()) {
                            item.getList().get(item.getShouPostion()).setOpen(false);
                            dateAdapter.notifyItemChanged(item.getShouPostion());
                        }
                        item.setShouPostion(postions);
                        item.setOpen(true);
                        couserRv.setVisibility(View.VISIBLE);
                        myCouserListBean.setOpen(true);
                        dateAdapter.notifyItemChanged(postions);
                        // Only this branch passes the day id; the other branches pass an empty
                        // string.
                        courseSelectListener.onCourseSelected(position, myCouserListBean.getId(), true, myCouserListBean);
                    } else if (StringUtils.isNotEmpty(myCouserListBean.getId()) && !item.isOpen() && item.getShouPostion() == postions) {
                        couserRv.setVisibility(View.VISIBLE);
                        item.setOpen(true);
                        myCouserListBean.setOpen(true);
                        dateAdapter.notifyItemChanged(postions);
                        courseSelectListener.onCourseSelected(position, "", true, myCouserListBean);
                    } else if (StringUtils.isNotEmpty(myCouserListBean.getId()) && item.isOpen() && item.getShouPostion() == postions) {
                        //当前点击后是否显示，否
                        couserRv.setVisibility(View.GONE);
                        item.setOpen(false);
                        myCouserListBean.setOpen(false);
                        dateAdapter.notifyItemChanged(postions);
                        courseSelectListener.onCourseSelected(position, "", false, myCouserListBean);
                    }
                }
            });

            // 仅在第一次绑定到今天的日期时回调，并展开当前周
            dateAdapter.setDateSelectListener(new CouserTripDateAdapter.OnDateSelectListener() {
                @Override
                public void onDateSelected(int postions, MyCouserListBean dateBean) {
                    // The first call records today's index as shouPostion and marks the row open,
                    // so a first tap on today falls through to the last branch and collapses the
                    // list.
                    if (isFirstSelect) {
                        dateSelectListener.onDateSelected(position, dateBean);
                        item.setShouPostion(postions);
                        item.setOpen(true);
                        // 如果是第一次选中，执行相应操作
                    }
                    // Cleared on every call, so later rebinds of today's cell are ignored; the day
                    // adapter fires this callback again each time that cell binds.
                    isFirstSelect = false;
                }
            });


        }
    }

    /**
     * Called from each day-click branch with the outer row position.
     */
    OnCourseSelectListener courseSelectListener;

    public void setCourseSelectListener(OnCourseSelectListener courseSelectListener) {
        this.courseSelectListener = courseSelectListener;
    }

    /**
     * position is the outer row index, time is the day id only when switching days, and open is
     * the new state.
     */
    public interface OnCourseSelectListener {
        void onCourseSelected(int position, String time, boolean open, MyCouserListBean myCouserListBean);
    }

}
