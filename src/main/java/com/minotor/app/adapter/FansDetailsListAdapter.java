/*
 * Binds a follower row: the avatar, the name, a level badge drawn from six mipmap images, and a
 * follow button whose label and colour come from two boolean flags on the item. Taps on the follow
 * button and on the avatar are forwarded as child clicks. The position field is written only
 * through setPosition and is separate from the position argument that convert receives.
 */
package com.minotor.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.FansDetailsListBean;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class FansDetailsListAdapter extends BaseRyAdapter<FansDetailsListBean.FansDetailsListData> {
    int position=0;
    public FansDetailsListAdapter(List<FansDetailsListBean.FansDetailsListData> data) {
        super(R.layout.item_fans_details, data);
    }
    public void setPosition(int postion){
        position=postion;
    }
    @Override
    protected void convert(BaseViewHolder helper,final FansDetailsListBean.FansDetailsListData item,int postion) {
        QMUIRadiusImageView imageView=helper.getView(R.id.activity_my_head);
        ImageLoadUtils.loadAvatar(mContext, StringUtils.toAbsoluteUrl(item.getHeadico()), imageView);
        helper.setText(R.id.item_my_online_student_tv,item.getName());

        ImageView vip=helper.getView(R.id.studio_space_vip);
        // Levels 1 to 6 map to vipz1 through vipz6, and any other level, such as 0 or 7, hides the
        // badge. Each case sets VISIBLE again because a recycled view may have been hidden by an
        // earlier default.
        switch (item.getLevel()) {
            case 1:
                ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.vipz1, vip);
                vip.setVisibility(View.VISIBLE);
                break;
            case 2:
                ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.vipz2, vip);
                vip.setVisibility(View.VISIBLE);
                break;
            case 3:
                ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.vipz3, vip);
                vip.setVisibility(View.VISIBLE);
                break;
            case 4:
                ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.vipz4, vip);
                vip.setVisibility(View.VISIBLE);
                break;
            case 5:
                ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.vipz5, vip);
                vip.setVisibility(View.VISIBLE);
                break;
            case 6:
                ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.vipz6, vip);
                vip.setVisibility(View.VISIBLE);
                break;
            default:
                vip.setVisibility(View.GONE);
                break;
        }

        TextView follow=helper.getView(R.id.studio_space_follow_big);
        // The two flags give four cases. When both are true the label is 互相关注; when only is_gz is
        // true it is 已关注; whenever is_gz is false it is 关注, whatever is_bgz holds. is_gz alone
        // decides the background: dark when true, orange when false.
        if (item.isIs_bgz()){
            if (item.isIs_gz()){
                follow.setText("互相关注");
                follow.setBackgroundResource(R.drawable.shape_round_48_393738);
            }else{
                follow.setText("关注");
                follow.setBackgroundResource(R.drawable.shape_round_48_ff7c06);
            }
        }else{
            if (item.isIs_gz()){
                follow.setText("已关注");
                follow.setBackgroundResource(R.drawable.shape_round_48_393738);
            }else{
                follow.setText("关注");
                follow.setBackgroundResource(R.drawable.shape_round_48_ff7c06);
            }
        }
        // Both views report through the adapter's child-click listener. The adapter itself never
        // changes the follow flags; it only redraws from them.
        helper.addOnClickListener(R.id.studio_space_follow_big).addOnClickListener(R.id.activity_my_head);
    }
}
