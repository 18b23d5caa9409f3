/*
 * Shows comments on a work in two row types: 0 for text and 1 for voice. Each row starts with a
 * bold author name, an optional teacher badge and the message. Voice rows add a play button whose
 * frame animation runs while the item is flagged as playing. Taps on that button are reported as
 * onPlay or onStop with the row position to a WorksPlayListener; the button's look only changes on
 * a later bind once the item's play flag has changed.
 */
package com.minotor.app.adapter;

import android.annotation.TargetApi;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyTypeAdapter;
import com.minotor.app.bean.CommentBean;
import com.minotor.app.widget.CenteredImageSpan;

import java.util.List;

public class DetailsWorksAdapter extends BaseRyTypeAdapter<CommentBean> {
    /**
     * Optional listener. While it is null, taps on the play button do nothing.
     */
    WorksPlayListener listener;

    public void setListener(WorksPlayListener listener) {
        this.listener = listener;
    }

    /**
     * Registers one layout per view type: 0 is the text layout and 1 is the voice layout.
     */
    public DetailsWorksAdapter(List<CommentBean> data) {
        super(data);
        addItemType(0, R.layout.item_works_details_wenzi);
        addItemType(1, R.layout.item_works_details_yuyin);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item, int position) {

        TextView content = helper.getView(R.id.item_works_details_tv);
        // Both layouts must contain item_works_details_tv, because it is looked up before the type
        // switch.
        switch (helper.getItemViewType()) {
            case 0:
                //文字
                setCommentText(item, content);
                break;
            case 1:
                //语音
                setCommentText(item, content);
                final ImageView button = helper.getView(R.id.item_works_details_yuyin_iv);
                TextView dataTime = helper.getView(R.id.item_works_details_yuyin_data);
                final ProgressBar progressBar = helper.getView(R.id.item_works_details_yuyin_pp);
                // The animation drawable is set again on every bind, so the cast below always
                // finds an AnimationDrawable, even in a recycled view.
                button.setImageResource(R.drawable.button_play_animation);
                dataTime.setText(item.getDuration());
                final AnimationDrawable animationDrawable = (AnimationDrawable) button.getDrawable();
                // A playing row animates. A stopped row stops and resets to frame 0 so the icon
                // shows its first frame. The progress bar is hidden in both cases, which clears
                // the loading indicator on the next bind.
                if (item.isPlay()) {
                    animationDrawable.start();
                    progressBar.setVisibility(View.GONE);
                } else {
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);
                    progressBar.setVisibility(View.GONE);
                }
                // The click checks item.isPlay() at tap time and only reports to the listener; it
                // does not change the animation itself.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.isPlay()) {
                            //停止
                            if (null != listener) {
                                listener.onStop(position);
                            }
                        } else {
                            //播放
                            if (null != listener) {
                                // The progress bar is shown only when a listener exists, and acts
                                // as a loading indicator until the row is bound again.
                                progressBar.setVisibility(View.VISIBLE);
                                listener.onPlay(position);
                            }
                        }
                    }
                });
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setCommentText(CommentBean comment, TextView content) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(comment.getName());
        // getName must be non-null here, since its length sets the bold range.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, comment.getName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (comment.getSend_type() == 1) {
            int start = builder.length();
            builder.append("老师");
            int end = builder.length();
            builder.setSpan(new CenteredImageSpan(mContext, R.mipmap.jiangshi, CenteredImageSpan.ALIGN_CENTER), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Only type 0 appends the message text after the colon.
        if (comment.getType() == 0) {
            builder.append("：" + comment.getMsg());
        } else {
            builder.append("：");
        }

        content.setText(builder);
    }

    /**
     * Callback for the voice play button, given the adapter position of the tapped row.
     */
    public interface WorksPlayListener {
        void onStop(int postion);

        void onPlay(int postion);
    }
}
