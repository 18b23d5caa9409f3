/*
 * Binds a fast-course tile with a cover image, a name, and a price prefixed with ¥. A package
 * badge is shown only when the item's zt code is "4", and the select marker view is set to GONE on
 * every bind.
 */
package com.minotor.app.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.FastCourseListBean;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class FastCourseListAdapter extends BaseRyAdapter<FastCourseListBean> {
    public FastCourseListAdapter(List<FastCourseListBean> data) {
        super(R.layout.item_course_fast, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FastCourseListBean item, int position) {
        ImageView picIv = helper.getView(R.id.item_hoem_open_iv);
        ImageLoadUtils.loadHomePlaceholder(mContext, StringUtils.toAbsoluteUrl(item.getFilepath()), picIv);
        // Putting the literal first means a null zt takes the GONE branch instead of throwing. The
        // else branch is needed so a recycled tile does not keep the badge.
        if ("4".equals(item.getZt())) {
            helper.getView(R.id.item_hoem_open_iv_taocan).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.item_hoem_open_iv_taocan).setVisibility(View.GONE);
        }
        if (item.isSelect()) {
            helper.getView(R.id.item_hoem_iv_select).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.item_hoem_iv_select).setVisibility(View.GONE);
        }
        // The price is concatenated as returned, so a price of 99 shows "¥99".
        helper.setText(R.id.item_hoem_open_iv_name, item.getName())
                .setText(R.id.item_hoem_open_iv_num, "¥" + item.getPrice());
    }
}
