/*
 * Renders work comments in two layouts: type 0 shows a collapsible text comment and type 1 a voice
 * clip with a play control. Both get their text from buildContent, which writes the sender's name
 * and badge, an optional reply target with its own badge and color, a colon, and the message when
 * the item's type field is 0. Text rows start collapsed at two lines and switch through the view's
 * expand and retract links. Voice rows pass play and pause taps, with the row position, to a
 * NewCommentVoiceListener that may be null.
 */
package com.minotor.app.adapter;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.easefun.polyv.commonui.utils.PolyvTextImageLoader;
import com.easefun.polyv.thirdpart.blankj.utilcode.util.ConvertUtils;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyTypeAdapter;
import com.minotor.app.bean.OpenCommentBean;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.ShowAllTextView;
import com.minotor.app.widget.ClickableLinkSpan;
import com.minotor.app.widget.CenteredImageSpan;

import java.util.List;

public class WorksNewCommentAdapter extends BaseRyTypeAdapter<OpenCommentBean.OpenCommentData> {


    /**
     * Optional; when it is null, taps on the voice control do nothing.
     */
    NewCommentVoiceListener listener;

    public interface NewCommentVoiceListener {
        void onPlayClick(int pos);

        void onPauseClick(int pos);
    }

    public void setListener(NewCommentVoiceListener listener) {
        this.listener = listener;
    }

    public WorksNewCommentAdapter(List<OpenCommentBean.OpenCommentData> data) {
        super(data);
        // Item type 0 uses the text layout and 1 the voice layout; the switch in convert uses the
        // same numbers.
        addItemType(0, R.layout.item_works_new_details_wenzi);
        addItemType(1, R.layout.item_works_details_yuyin);
    }


    @Override
    protected void convert(BaseViewHolder helper, final OpenCommentBean.OpenCommentData item, final int pos) {


        //消息

        switch (helper.getItemViewType()) {
            case 0:


                final ShowAllTextView commont = (ShowAllTextView) helper.getView(R.id.item_works_details_stextview);

                SpannableStringBuilder builder = buildContent(item);

                commont.setMyText(builder);

                // Converts the built text with a 14dp size turned into pixels; the result replaces
                // the text set just above and is reused by both link listeners.
                final CharSequence sequence=PolyvTextImageLoader.messageToSpan(builder,ConvertUtils.dp2px(14), false,mContext);

                commont.setMyText(sequence);

                // Each bind resets the row to the collapsed state, so a recycled row never stays
                // expanded.
                commont.setMaxShowLines(2);//这里默认展示两行  可自行设置


                commont.setOnAllSpanClickListener(new ClickableLinkSpan.OnLinkClickListener() {
                    @Override
                    public void onClick(View view) {


                        // Expanding sets the same text again and raises the limit to the view's
                        // current line count.
                        commont.setMyText(sequence);
                        commont.setMaxShowLines(commont.getLineCount());//展开后设置行数为自然行数
                    }
                });
                commont.setOnRetractSpanClickListener(new ClickableLinkSpan.OnLinkClickListener() {
                    @Override
                    public void onClick(View view) {

                        commont.setMyText(sequence);
                        commont.setMaxShowLines(2);//收缩后设置行数为两行
                    }



                });



                break;
            case 1:
                //语音

                TextView commont2Tv = helper.getView(R.id.item_works_details_tv);

                // Voice rows show the same header through plain setText; for items whose type
                // field is not 0, buildContent adds no message after the colon.
                SpannableStringBuilder builder2 = buildContent(item);

                commont2Tv.setText(builder2);


                ImageView pauseOrPlay = helper.getView(R.id.item_works_details_yuyin_iv);
                TextView time = helper.getView(R.id.item_works_details_yuyin_data);
                // Setting the drawable again on each bind stops a recycled row from keeping
                // another item's animation; the cast below needs this resource to be an animation
                // drawable.
                pauseOrPlay.setImageResource(R.drawable.button_play_animation);

                final ProgressBar c = (ProgressBar) helper.getView(R.id.item_works_details_yuyin_pp);

                time.setText(item.getDuration());
                AnimationDrawable anim = (AnimationDrawable) pauseOrPlay.getDrawable();

                if (item.isPlay()) {
                    anim.start();
                    c.setVisibility(View.GONE);
                } else {
                    anim.stop();
                    // Selecting frame 0 after stopping shows the idle icon instead of whichever
                    // frame was current.
                    anim.selectDrawable(0);
                    c.setVisibility(View.GONE);
                }
                pauseOrPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isPlay is read when the tap happens and is never changed here; the
                        // progress bar shown on play is hidden again at the next bind.
                        if (item.isPlay()) {
                            if (listener != null) {
                                listener.onPauseClick(pos);
                            }

                        } else {
                            //播放

                            if (listener != null) {
                                c.setVisibility(View.VISIBLE);
                                listener.onPlayClick(pos);
                            }
                        }
                    }
                });
                break;
        }


    }


    /**
     * TargetApi only silences lint API-level warnings; it does not limit when this method runs.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private SpannableStringBuilder buildContent(OpenCommentBean.OpenCommentData item) {
        SpannableStringBuilder commentBuilder = new SpannableStringBuilder();

        // An empty name adds nothing, so a badge then starts at index 0.
        if (StringUtils.isNotEmpty(item.getName())) {
            commentBuilder.append(item.getName());
        }


        // Example: name "AB" with flag 4 appends 老师 at [2, 4), draws the teacher badge there and
        // colors [0, 4) orange; flag 3 does the same with 官方 and the official badge.
        if (item.getSend_flag() == 3) {
            commentBuilder.append("官方");
            commentBuilder.setSpan(new CenteredImageSpan(mContext, R.mipmap.official, CenteredImageSpan.ALIGN_CENTER),
                    commentBuilder.length() - 2, commentBuilder.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // EXCLUSIVE_EXCLUSIVE spans do not grow when text is appended at their end, so the
            // later 回复, reply name and message keep the default color.
            commentBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF9301")),
                    0, commentBuilder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (item.getSend_flag() == 4) {

            commentBuilder.append("老师");
            commentBuilder.setSpan(new CenteredImageSpan(mContext, R.mipmap.laoshirenzehng, CenteredImageSpan.ALIGN_CENTER),
                    commentBuilder.length() - 2,
                    commentBuilder.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            commentBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF9301")),
                    0, commentBuilder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            commentBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8996B0")),
                    0, commentBuilder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        // The reply section is added only when both the reply name and the receiver are non-empty.
        if (StringUtils.isNotEmpty(item.getHf_name()) && StringUtils.isNotEmpty(item.getUser_recerve())) {

            commentBuilder.append("回复");
            int fISpanndindex = commentBuilder.length();
            commentBuilder.append(item.getHf_name());
            int sSpanndindex = commentBuilder.length();


            // Receiver flags follow the sender flags: 3 gives orange with the official badge, 4
            // orange with the teacher badge, and anything else gray with no badge.
            if (item.getRecerve_flag() == 3) {

                commentBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF9301")),
                        fISpanndindex, sSpanndindex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                // Continuing the example, 回复 takes [4, 6) and a reply name "CD" takes [6, 8), so
                // the badge text sits at [8, 10).
                int thSpanndindex = commentBuilder.length();

                commentBuilder.append("官方");

                int fothOfSpanndindex = commentBuilder.length();

                commentBuilder.setSpan(new CenteredImageSpan(mContext, R.mipmap.official, CenteredImageSpan.ALIGN_CENTER), thSpanndindex, fothOfSpanndindex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


            } else if (item.getRecerve_flag() == 4) {


                commentBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF9301")),
                        fISpanndindex, sSpanndindex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                int thSpanndindex = commentBuilder.length();

                commentBuilder.append("老师");

                int fothOfSpanndindex = commentBuilder.length();

                commentBuilder.setSpan(new CenteredImageSpan(mContext, R.mipmap.laoshirenzehng, CenteredImageSpan.ALIGN_CENTER), thSpanndindex, fothOfSpanndindex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


            } else {


                commentBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8996B0")),
                        fISpanndindex, sSpanndindex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }


        }

        // The colon takes the sender's color, not the receiver's; in the example j is 10 and k is
        // 11.
        int j = commentBuilder.length();

        commentBuilder.append("：");

        int k = commentBuilder.length();


        if (item.getSend_flag() == 3) {

            commentBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF9301")), j, k, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        } else if (item.getSend_flag() == 4) {
            commentBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF9301")), j, k, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            commentBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8996B0")), j, k, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Only item type 0 gets message text; other types, and an empty message, leave the text
        // ending at the colon.
        if (item.getType() == 0) {

            if (StringUtils.isNotEmpty(item.getMsg())) {
                commentBuilder.append(item.getMsg());
            }

        } else {

            commentBuilder.append("");


        }
        return commentBuilder;
    }
}
