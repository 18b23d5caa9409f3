/*
 * Shows comment rows in two layouts registered in the constructor: type 0 for text replies and
 * type 1 for voice replies. Every row gets the same bordered avatar and a reply header built from
 * the name fields. setReplyText bolds both names and replaces the trailing role word with a
 * centred icon. Voice rows also start a frame animation on the play icon when it is tapped.
 */
package com.minotor.app.adapter;

import android.annotation.TargetApi;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyTypeAdapter;
import com.minotor.app.bean.LoginBean;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.widget.CenteredImageSpan;

import java.util.List;

public class CorrectedCommentdapter extends BaseRyTypeAdapter<LoginBean> {
    /**
     * setReplyText takes its offsets from the lengths of subContent2 and subContent3. It assumes
     * "回复" and subContent5 are two characters each.
     */
    String subContent2 = "小白鼠";
    String subContent3 = "大灰猫";
    String subContent5 = "老师";
    String subContent = "已经开始要暴走了已经开始要暴走了已经开始要暴走了已经开始要暴走了已经开始要暴走了";

    public CorrectedCommentdapter(List<LoginBean> data) {
        super(data);
        addItemType(0, R.layout.item_works_teacher_details_wenzi);
        addItemType(1, R.layout.item_works_teacher_details_yuyin);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoginBean item, int position) {

        TextView tv = helper.getView(R.id.item_works_details_tv);
        QMUIRadiusImageView imageView = helper.getView(R.id.item_works_teacher_details_head);
        imageView.setCornerRadius(9);
        imageView.setBorderWidth(3);
        imageView.setBorderColor(mContext.getResources().getColor(R.color.colorPrimary));

        ImageLoadUtils.loadAvatar(mContext, "http://img3.imgtn.bdimg.com/it/u=1956611702,2050627027&fm=26&gp=0.jpg", imageView);

        switch (helper.getItemViewType()) {
            case 0:
                setReplyText(subContent2 + "回复" + subContent3 + subContent5 + "：", tv);
                break;

            case 1:
                setReplyText(subContent2 + "回复" + subContent3 + subContent5 + "：", tv);
                ImageView imageView2 = helper.getView(R.id.item_works_details_yuyin_iv);
                imageView2.setImageResource(R.drawable.button_play_teacher_animation);
                // The cast only succeeds if button_play_teacher_animation is an animation-list
                // drawable; the anonymous listener captures it and starts it on each tap.
                AnimationDrawable animationDrawable2 = (AnimationDrawable) imageView2.getDrawable();
                imageView2.setOnClickListener(new View.OnClickListener() {
                                                  @Override
                                                  public void onClick(View v) {
                                                      animationDrawable2.start();
                                                  }
                                              }
                );
                break;
        }
    }

    @TargetApi(21)
    private void setReplyText(String s, TextView textView) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(s);
        StyleSpan bss = new StyleSpan(Typeface.BOLD);
        StyleSpan bss2 = new StyleSpan(Typeface.BOLD);
        // With the current fields the header is 11 characters. Bold covers 0 to 3 (subContent2),
        // and 3 to 5 is "回复". Bold then covers 5 to 8 (subContent3), and the image span replaces 8
        // to 10 (subContent5), which leaves the colon at 10 plain.
        ssb.setSpan(bss, 0, subContent2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        ssb.setSpan(bss2, subContent2.length() + 2, subContent2.length() + 2 + subContent3.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ssb.setSpan(new CenteredImageSpan(mContext, R.mipmap.jiangshi, CenteredImageSpan.ALIGN_CENTER),
                subContent2.length() + 2 + subContent3.length(),
                subContent2.length() + 2 + subContent3.length() + 2,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(ssb);

    }
}
