/*
 * Binds comment rows in two layouts: type 0 shows text and type 1 a voice clip with a play
 * control. Every row first gets an avatar, a name, a date and a badge chosen from the sender flag,
 * and the current user's own comments override that choice. The body is then filled by view type:
 * text bodies may start with a colored reply prefix, and voice rows pass play and pause taps, with
 * the row position, to a CommentVoiceListener. Avatar and name taps go to the adapter's
 * child-click listener.
 */
package com.minotor.app.adapter;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.easefun.polyv.commonui.utils.PolyvTextImageLoader;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyTypeAdapter;
import com.minotor.app.bean.OpenCommentBean;
import com.minotor.app.util.DateUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.CenteredImageSpan;

import java.util.List;

public class WorksCommentAdapter extends BaseRyTypeAdapter<OpenCommentBean.OpenCommentData> {

    /**
     * Compared against each item's sender in convert, so it must be set before any row is bound.
     */
    String currentUserId;
    /**
     * Optional; when it is null, taps on the voice control do nothing.
     */
    WorksCommentAdapter.CommentVoiceListener listener;
    public interface CommentVoiceListener{
        void onPlayClick(int pos);
        void onPauseClick(int pos);
    }


    /**
     * Type 0 uses the text layout and type 1 the voice layout; the switch in convert branches on
     * the same numbers.
     */
    public WorksCommentAdapter(List<OpenCommentBean.OpenCommentData> data) {
        super(data);
        addItemType(0, R.layout.item_works_comment);
        addItemType(1, R.layout.item_works_comment_yuyin);
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    @Override
    protected void convert(BaseViewHolder helper, final OpenCommentBean.OpenCommentData item, final int pos) {



        QMUIRadiusImageView headIv=(QMUIRadiusImageView)helper.getView(R.id.activity_my_head);
        ImageView mockNameHonor = (ImageView) helper.getView(R.id.item_open_comment_name_honor);
        ImageView headNameHonor =(ImageView) helper.getView(R.id.item_open_comment_name_honor2);
        ImageView superLaoshi =(ImageView) helper.getView(R.id.item_open_comment_name_honor3);
        com.minotor.app.util.ImageLoadUtils.loadAvatar(mContext,  StringUtils.toAbsoluteUrl(item.getHeadico()), headIv);
        headIv.setCornerRadius(100);

        helper.setText(R.id.item_open_comment_name, item.getName())
                .setText(R.id.item_open_comment_date, DateUtils.formatTimestamp(mContext,Long.parseLong( item.getDt())));


      TextView name=(TextView)helper.getView(R.id.item_open_comment_name);

       // Flags 3 and 4 both turn the name orange but show different badges; any other flag uses
       // gray and hides all three badges.
       if (item.getSend_flag()==3){
           name.setTextColor(Color.parseColor("#FFFF9A12"));
           superLaoshi.setVisibility(View.VISIBLE);
           mockNameHonor.setVisibility(View.GONE);
           headNameHonor.setVisibility(View.GONE);
       }else if (item.getSend_flag()==4){
           name.setTextColor(Color.parseColor("#FFFF9A12"));
           headNameHonor.setVisibility(View.VISIBLE);
           mockNameHonor.setVisibility(View.GONE);
           superLaoshi.setVisibility(View.GONE);


       }else{
           name.setTextColor(Color.parseColor("#FF454545"));
           headNameHonor.setVisibility(View.GONE);
           mockNameHonor.setVisibility(View.GONE);
           superLaoshi.setVisibility(View.GONE);
       }


       // Runs after the flag check, so the user's own comments end up with the orange name and
       // only the first badge, whatever their flag.
       if (currentUserId.equals(item.getUser_send())){
           name.setTextColor(Color.parseColor("#FFFF9A12"));
           mockNameHonor.setVisibility(View.VISIBLE);
           headNameHonor.setVisibility(View.GONE);
           superLaoshi.setVisibility(View.GONE);
       }




        //消息

        switch (helper.getItemViewType()) {
            case 0:

                TextView commont=(TextView)helper.getView(R.id.item_open_comment_context);

                SpannableStringBuilder builder=new SpannableStringBuilder();

                // The reply prefix needs both a reply name and a receiver; otherwise only the
                // message is shown.
                if (StringUtils.isNotEmpty(item.getHf_name())&&StringUtils.isNotEmpty(item.getUser_recerve())){
                    builder.append("回复");
                    int fISpanndindex= builder.length();

                    builder.append(item.getHf_name());



                    // Example: with reply name "AB", 回复 takes indices 0 to 1, so the name's color
                    // span covers [2, 4).
                    int sSpanndindex=builder.length();

                    if (item.getRecerve_flag()==4){

                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF9301")),
                                fISpanndindex,sSpanndindex,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);




                        // For a teacher receiver, 老师 is appended at [4, 6) in the example and
                        // covered by an image span, so a badge is drawn in place of the two
                        // characters.
                        int thSpanndindex=builder.length();

                        builder.append("老师");

                        int fothOfSpanndindex=builder.length();

                        builder.setSpan(new CenteredImageSpan(mContext, R.mipmap.laoshirenzehng, CenteredImageSpan.ALIGN_CENTER), thSpanndindex,fothOfSpanndindex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


                    }else {
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8996B0")),
                                fISpanndindex,sSpanndindex,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }



                    builder.append("：");


                    builder.append(item.getMsg());

                }else {
                    builder.append(item.getMsg());


                }



                // Nothing else in this branch sets text on the view; the built prefix and message
                // reach it only through this call.
                PolyvTextImageLoader.displayTextImage(builder,commont,true);




                break;
            case 1:
                //语音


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
                    // The progress bar is hidden on every bind and shown only by a play tap, so it
                    // disappears the next time this row is bound.
                    c.setVisibility(View.GONE);
                }else {
                    anim.stop();
                    // Stopping alone would freeze on the current frame; selecting frame 0 shows
                    // the idle icon.
                    anim.selectDrawable(0);
                    c.setVisibility(View.GONE);
                }
                pauseOrPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isPlay is read when the tap happens; this adapter never changes it, so
                        // the row shows a new state only after the item is updated and the row is
                        // bound again.
                        if (item.isPlay()) {
                            if (listener!=null){
                                listener.onPauseClick(pos);
                            }

                        } else {
                            //播放

                            if (listener!=null){
                                c.setVisibility(View.VISIBLE);
                                listener.onPlayClick(pos);
                            }
                        }
                    }
                });

                break;
        }

        // These taps reach the adapter's item-child click listener, not the row click.
        helper.addOnClickListener(R.id.activity_my_head)
                .addOnClickListener(R.id.item_open_comment_name);


    }

    public void setListener(CommentVoiceListener listener) {
        this.listener = listener;
    }
}
