/*
 * Shows each online student's nickname and avatar, and hides the VIP icon on every row. Nicknames
 * containing "<img" are cut before the first "<" so that only the plain text before any inline
 * markup is shown. Taps on the avatar are reported through the adapter's child-click listener.
 */
package com.minotor.app.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.OnlineStudentBean;
import com.minotor.app.util.ImageLoadUtils;

import java.util.List;

public class OnlineStudentAdapter extends BaseRyAdapter<OnlineStudentBean.OnlineStudentEntityBean> {
    public OnlineStudentAdapter(List<OnlineStudentBean.OnlineStudentEntityBean> OnlineStudentEntityBeans) {
        super(R.layout.item_fragment_online_student, OnlineStudentEntityBeans);
    }
    @Override
    protected void convertItem(BaseViewHolder helper, OnlineStudentBean.OnlineStudentEntityBean item, int position) {
        String nick = item.getNick();
        ImageView icoVip = helper.getView(R.id.tv_nick_vip);
        // Hidden on every bind; since rows are recycled and nothing here shows the icon, it stays
        // hidden.
        icoVip.setVisibility(View.GONE);
        // strip the embedded image markup from the nickname
        if (nick.contains("<img")) {
            // The cut is at the first "<" anywhere in the name. For example, "Tom<img src=...>"
            // becomes "Tom", and a name that starts with the tag becomes empty.
            nick = nick.substring(0, nick.indexOf("<"));
        }
        helper.setText(R.id.item_my_online_student_tv, nick);
        QMUIRadiusImageView imageView = helper.getView(R.id.activity_my_head);
        ImageLoadUtils.loadAvatar(context, item.getPic(), imageView);
        helper.addOnClickListener(R.id.activity_my_head);
    }
}
