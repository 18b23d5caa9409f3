/*
 * Binds one message row from an InformationPageBean.DataBean. Title, message body and a month-day
 * date from getDt fill three text views. A thumbnail is shown only when the bean has an image
 * path, an unread marker follows the receive flag, and the type icon is chosen from the message
 * type code. The row container passes long clicks back through the adapter's child long-click
 * mechanism.
 */
package com.minotor.app.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.InformationPageBean;
import com.minotor.app.util.DateUtils;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

/**
 * Single-layout adapter: every row inflates item_my_information, and all per-row binding happens
 * in convert.
 */
public class MyInformationAdapter extends BaseRyAdapter<InformationPageBean.DataBean> {

    public MyInformationAdapter(List<InformationPageBean.DataBean> datas) {
        super(R.layout.item_my_information,datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationPageBean.DataBean item, int position) {

        helper.setText(R.id.item_my_information_name,item.getTitle())
        .setText(R.id.item_my_information_content,item.getMsg())
        .setText(R.id.item_my_information_date,DateUtils.formatMonthDay(item.getDt()));

        ImageView imageView = helper.getView(R.id.item_my_information_type);
        QMUIRadiusImageView qd = helper.getView(R.id.item_my_information_works);

        // Rows are recycled, so both branches set visibility explicitly. Without the GONE branch,
        // a row with no image would keep the thumbnail of the row this view last showed. The
        // stored path is made absolute before loading.
        if (StringUtils.isNotEmpty(item.getImage())){
            qd.setVisibility(View.VISIBLE);
            String bit = StringUtils.toAbsoluteUrl(item.getImage());
            ImageLoadUtils.loadMessageBackground(mContext,bit,qd);
        }else {
            qd.setVisibility(View.GONE);
        }

        // Only the exact string "0" shows the unread marker. Any other value, including null,
        // hides it.
        if ("0".equals(item.getReceiveflag())){//"0" 是未读    1 是已读
            helper.getView(R.id.item_my_information_read).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.item_my_information_read).setVisibility(View.GONE);
        }

        // Switching on a String throws NullPointerException when getMsgtype is null. A code
        // outside "0" to "8" matches no case, so the icon view keeps whatever image it last held.
        switch (item.getMsgtype()){
            case "0":
                ImageLoadUtils.loadMessageBackground(mContext,R.mipmap.xtxx, imageView);//系统消息
                break;
            case "1":
                ImageLoadUtils.loadMessageBackground(mContext,R.mipmap.bj, imageView);
                break;
            case "2":
                ImageLoadUtils.loadMessageBackground(mContext,R.mipmap.pg, imageView);//批改
                break;
            case "3":
                ImageLoadUtils.loadMessageBackground(mContext,R.mipmap.zy, imageView);//作业
                break;
            case "4":
                ImageLoadUtils.loadMessageBackground(mContext,R.mipmap.bmtz, imageView);//报名通知
                break;
            case "5":
                ImageLoadUtils.loadMessageBackground(mContext,R.mipmap.kbtz, imageView);//开班通知
                break;
            case "6":
                ImageLoadUtils.loadMessageBackground(mContext,R.mipmap.dz, imageView);//点赞
                break;
            case "7":
                ImageLoadUtils.loadMessageBackground(mContext,R.mipmap.kctx, imageView);//课程提醒
                break;
            case "8":
                // Code "8" is the only case loaded through loadMessageRoundedImage rather than
                // loadMessageBackground.
                ImageLoadUtils.loadMessageRoundedImage(mContext,R.mipmap.pl, imageView);//评论
                break;
        }

        // The long click on information_ll reaches the owner through the adapter's item-child
        // long-click listener, together with this row's position.
        helper.addOnLongClickListener(R.id.information_ll);
    }

}
