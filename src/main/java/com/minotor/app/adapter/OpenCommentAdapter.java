/*
 * Binds a comment row: a rounded avatar, the poster's name, the formatted date, the like count,
 * and a like icon chosen by isIs_praise. PolyvTextImageLoader turns the message into a span with
 * 14dp images. The span is shown in a ShowAllTextView clamped to two lines, with expand and
 * retract spans that switch between full length and two lines. Taps on the like icon go to the
 * adapter's child-click listener, so the hosting screen handles the like action.
 */
package com.minotor.app.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.easefun.polyv.commonui.utils.PolyvTextImageLoader;
import com.easefun.polyv.thirdpart.blankj.utilcode.util.ConvertUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.OpenCommentBean;
import com.minotor.app.util.DateUtils;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.ClickableLinkSpan;
import com.minotor.app.widget.ShowAllTextView;

import java.util.List;

public class OpenCommentAdapter extends BaseRyAdapter<OpenCommentBean.OpenCommentData> {
    public OpenCommentAdapter(List<OpenCommentBean.OpenCommentData> list) {
        super(R.layout.item_open_comment, list);
    }


    @Override
    protected void convertItem(BaseViewHolder helper, OpenCommentBean.OpenCommentData item, int position) {
        QMUIRadiusImageView imageView = helper.getView(R.id.activity_my_head);
        ImageLoadUtils.loadAvatar(context, StringUtils.toAbsoluteUrl(item.getHeadico()), imageView);
        imageView.setCornerRadius(100);
        ImageView give = helper.getView(R.id.item_open_comment_give);

        if (item.isIs_praise()){
            ImageLoadUtils.loadImage(context, R.mipmap.open_yes_dianzan,
                    give);
        }else {
            ImageLoadUtils.loadImage(context, R.mipmap.open_no_dianzan,
                    give);
        }


        helper.setText(R.id.item_open_comment_name,item.getName())
                .setText(R.id.item_open_comment_date, DateUtils.formatDateTime(item.getDt()))
                .setText(R.id.item_open_comment_give_number, StringUtils.formatCount(item.getPraise()+"",false));
        ShowAllTextView textView = helper.getView(R.id.item_open_comment_context);
        // Built once per bind and captured by both listeners, so expanding or retracting reuses
        // this span instead of parsing the message again.
        CharSequence sequence =PolyvTextImageLoader.messageToSpan(item.getMsg(), ConvertUtils.dp2px(14),false, getContext());
        textView .setMyText(sequence);// 设置文本内容
        textView.setMaxShowLines(2);// 设置显示最长的行数
        textView.setOnAllSpanClickListener(new ClickableLinkSpan.OnLinkClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the text, then raises the limit to the line count the view reports, so
                // the whole message shows.
                textView.setMyText(sequence);
                textView.setMaxShowLines(textView.getLineCount());
            }
        });
        textView.setOnRetractSpanClickListener(new ClickableLinkSpan.OnLinkClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the same two-line limit used at bind time.
                textView.setMyText(sequence);
                textView.setMaxShowLines(2);
            }
        });
        helper.addOnClickListener(R.id.item_open_comment_give);


    }


}
