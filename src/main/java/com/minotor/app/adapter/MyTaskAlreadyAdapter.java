/*
 * Binds a submitted task row from RecommendedTaskBean. It shows the date and year, the
 * hashtag-wrapped name and the memo, then a teacher reply as either styled text or a playable
 * voice clip, then the work images as one large image or in a nested grid of MyWorksImagerAdapter.
 * Play and stop taps are not handled here; they go as row positions to the AudioPlayListener set
 * through setListener. The bean's isPlay flag decides on each bind whether the animation runs.
 * Touches released on the nested image grid also fire a click on the whole row.
 */
package com.minotor.app.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.easefun.polyv.commonui.utils.PolyvTextImageLoader;
import com.easefun.polyv.thirdpart.blankj.utilcode.util.ConvertUtils;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.RecommendedTaskBean;
import com.minotor.app.bean.WorksImagesBean;
import com.minotor.app.util.DateUtils;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.CenteredImageSpan;

import java.util.ArrayList;
import java.util.List;

public class MyTaskAlreadyAdapter extends BaseRyAdapter<RecommendedTaskBean> {

    /**
     * Callbacks for the voice reply button. position is the value convert received for this row.
     */
    public interface AudioPlayListener{
        void onAudioStop(int position);
        void onAudioPlay(int position);
    }

    /**
     * Optional; while it is null, taps on the voice button do nothing and the progress bar stays
     * hidden.
     */
    AudioPlayListener listener;

    public MyTaskAlreadyAdapter(List<RecommendedTaskBean> datas) {
        super(R.layout.item_my_task_already, datas);
    }
    public void setListener(AudioPlayListener l){
        listener = l;
    }

    @Override
    protected void convert(BaseViewHolder holder, RecommendedTaskBean bean, int position) {
        // student_dt is parsed as a long, so a null or non-numeric value throws
        // NumberFormatException before anything in the row is bound.
        long stdt = Long.parseLong(bean.getStudent_dt());
        boolean isCurrentYear = DateUtils.isCurrentYear(stdt);

        holder.setText(R.id.item_data_mm, DateUtils.formatStudentTime(mContext,Long.parseLong(bean.getStudent_dt())))
                .setText(R.id.fragment_works_recommend_content,bean.getMemo().trim())
                .setText(R.id.fragment_works_tv_yaoqiu, "#"+bean.getName()+"#");
        // The year view shows the year only for dates outside the current year; otherwise it is
        // cleared.
        if (!isCurrentYear){
            holder.setText(R.id.item_data_yy,DateUtils.formatYear(bean.getStudent_dt()));
        } else {
            holder.setText(R.id.item_data_yy, "");
        }

        // Replaces the plain memo set above with the result of PolyvTextImageLoader.messageToSpan,
        // using a 14dp size.
        holder.setText(R.id.fragment_works_recommend_content,
                PolyvTextImageLoader.messageToSpan(bean.getMemo().trim(), ConvertUtils.dp2px(14), false, getContext()));
        TextView tvTeacher = holder.getView(R.id.item_works_details_tv_2);
        // Three cases. No audio but non-empty text shows the styled teacher line. Audio with a
        // duration other than "0" shows the voice player, even if text also exists. Anything else,
        // such as audio whose duration is "0", hides both.
        if (StringUtils.isEmpty(bean.getAudio())
                && StringUtils.isNotEmpty(bean.getContext())){
            bindTeacherName(bean.getNickname(),bean.getContext(),tvTeacher);
            holder.getView(R.id.item_my_task_yuyin).setVisibility(View.GONE);
            tvTeacher.setVisibility(View.VISIBLE);
        }else if (StringUtils.isNotEmpty(bean.getAudio())
                && !"0".equals(bean.getDuration())){

            holder.setText(R.id.item_works_details_tv,bean.getNickname() + ":");
            ImageView imageView = (ImageView) holder.getView(R.id.item_works_details_yuyin_iv);
            TextView tv = (TextView)holder.getView(R.id.item_works_details_yuyin_data);
            // The animation resource is set again on every bind, which gives the view the
            // AnimationDrawable that the cast below needs.
            imageView.setImageResource(R.drawable.button_play_animation);

            ProgressBar pp = (ProgressBar)holder.getView(R.id.item_works_details_yuyin_pp);

            tv.setText(bean.getDuration());

            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            // Play state lives in the bean rather than the view, so a recycled view shows the
            // right state. When stopped, frame 0 is selected to reset the icon. Both branches hide
            // the progress bar, so it is visible only between a play tap and the next bind of this
            // row.
            if (bean.isPlay()){
                animationDrawable.start();
                pp.setVisibility(View.GONE);
            }else {
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
                pp.setVisibility(View.GONE);
            }

            // A new listener is set on every bind and captures this bind's bean and position, so a
            // recycled view never reports an earlier row.
            imageView.setOnClickListener( new View.OnClickListener() {
                @SuppressLint("ResourceAsColor")
                @Override
                public void onClick(View v) {
                    // The tap only reads isPlay to choose stop or play; it does not change the
                    // flag itself.
                    if (bean.isPlay()) {
                        if (listener != null)listener.onAudioStop(position);
                    } else {
                        if (listener != null){
                            pp.setVisibility(View.VISIBLE);
                            listener.onAudioPlay(position);
                        }
                    }
                }
            });
            holder.getView(R.id.item_my_task_yuyin).setVisibility(View.VISIBLE);
            tvTeacher.setVisibility(View.GONE);

        }else {
            holder.getView(R.id.item_my_task_yuyin).setVisibility(View.GONE);
            tvTeacher.setVisibility(View.GONE);
        }

        ImageView imageViewOne = holder.getView(R.id.fragment_works_recommend_zuopin);
        RecyclerView recyclerView = holder.getView(R.id.activity_detils_works_im_rlv);

        List<String> imager = bean.getImages();
        List<WorksImagesBean> bls = new ArrayList<>();
        // Exactly one image goes to the single large view. Zero, two or more images use the grid,
        // and a null list becomes empty, so the grid gets no items.
        if (imager != null && imager.size() == 1) {
            imageViewOne.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            String image = StringUtils.toAbsoluteUrl(imager.get(0));
            ImageLoadUtils.loadRoundedDefaultImage(mContext, image, imageViewOne);

        } else {
            imageViewOne.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // 没有图片时按空列表处理
            if (imager == null) {
                imager = new ArrayList<>();
            }

            RecyclerView.LayoutManager layoutManager = null;
            // Two or four images use a 2-column grid with item type 0. Every other count (for
            // example 3, 5 or 0) uses 3 columns with type 1. MyWorksImagerAdapter maps these types
            // to its two layouts.
            if (imager.size() == 2 || imager.size() == 4) {
                layoutManager = new GridLayoutManager(mContext, 2);
                ((GridLayoutManager) layoutManager).setAutoMeasureEnabled(true);
                recyclerView.setLayoutManager(layoutManager);
                for (String m1 : imager) {
                    WorksImagesBean bean1 = new WorksImagesBean();
                    bean1.setImage(m1);
                    bean1.setType(0);
                    bls.add(bean1);
                }

            } else {
                layoutManager = new GridLayoutManager(mContext, 3);
                ((GridLayoutManager) layoutManager).setAutoMeasureEnabled(true);
                recyclerView.setLayoutManager(layoutManager);

                for (String m1 : imager) {
                    WorksImagesBean bean1 = new WorksImagesBean();
                    bean1.setImage(m1);
                    bean1.setType(1);
                    bls.add(bean1);
                }
            }
            // A new layout manager and adapter are created on every bind, so the nested grid
            // always shows only this row's images.
            MyWorksImagerAdapter myFabulousAdapter = new MyWorksImagerAdapter(bls);
            recyclerView.setAdapter(myFabulousAdapter);
            // Returning false leaves the touch to the grid. On ACTION_UP the row's own click is
            // also performed, so tapping the images behaves like tapping the row.
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            break;
                        case MotionEvent.ACTION_UP:
                            holder.itemView.performClick();
                            break;
                    }
                    return false;
                }
            });
        }
    }

    @TargetApi(21)
    private void bindTeacherName(String name, String content,TextView tv){
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (StringUtils.isNotEmpty(name)){
            sb.append(name);
        }
        if (StringUtils.isNotEmpty(name) || StringUtils.isNotEmpty(content)){
            sb.append("老师");
            // sb.length()-2 selects exactly the two characters just appended, so the centred badge
            // is drawn in their place.
            sb.setSpan(new CenteredImageSpan(mContext, R.mipmap.laoshirenzehng,CenteredImageSpan.ALIGN_CENTER),sb.length()-2,sb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            sb.append("：");
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FFFF9301"));
            sb.setSpan(span,0,sb.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FFFF9301"));
        sb.setSpan(span,0,sb.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (StringUtils.isNotEmpty(content)){
            sb.append(content);
        }

        // The finished text goes through messageToSpan at 14dp, the same size used for the memo.
        tv.setText(PolyvTextImageLoader.messageToSpan(sb, ConvertUtils.dp2px(14), false, getContext()));
    }




}
