/*
 * Binds each teacher feed item into a card: author name and avatar with two optional overlay
 * images, like and comment counts, a formatted timestamp, a collapsible text body, a line of liker
 * names, a nested comment list headed by the teacher's remark, and an image area laid out by image
 * count. Binding also writes back to the item by putting the teacher's remark at the head of its
 * comment list. Taps leave the card in two ways: child views registered for the outer adapter's
 * child-click handling, and nested comment play and pause events sent to the
 * OnCommentActionListener set through setListener.
 */
package com.minotor.app.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.minotor.app.R;
import com.minotor.app.base.BaseRyAdapter;
import com.minotor.app.bean.OpenCommentBean;
import com.minotor.app.bean.RecommendedTaskBean;
import com.minotor.app.bean.WorksImagesBean;
import com.minotor.app.util.DateUtils;
import com.minotor.app.util.GlideImageLoader;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.SpannableTextUtil;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.ClickableLinkSpan;
import com.minotor.app.widget.ShowAllTextView;

import java.util.ArrayList;
import java.util.List;

public class TeacherDynamicAdapter extends BaseRyAdapter<RecommendedTaskBean> {

    /**
     * Receives voice play and pause taps from the nested comment list; set it through setListener
     * before rows with comments are bound, since the nested callbacks call it directly.
     */
    OnCommentActionListener listener;

    public TeacherDynamicAdapter(List<RecommendedTaskBean> data) {
        super(R.layout.item_teacher_dynamic, data);

    }

    public void setListener(OnCommentActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convertItem(final BaseViewHolder holder, final RecommendedTaskBean bean, final int position) {

        // student_dt must hold a decimal number string, or Long.parseLong throws
        // NumberFormatException; the numeric counts are joined with an empty string so formatCount
        // receives text.
        holder.setText(R.id.fragment_works_recommend_name, bean.getNickname().trim())
                .setText(R.id.fragment_works_recommend_dianzan_tv, StringUtils.formatCount(bean.getPraise() + "", false))
                .setText(R.id.fragment_works_recommend_pinglun_tv, StringUtils.formatCount(bean.getComment_num() + "", false))
                .setText(R.id.fragment_works_recommend_data, DateUtils.formatTimestamp(mContext, Long.parseLong(bean.getStudent_dt())));
        // Each overlay image shows only when its path is non-empty; hiding it in the other branch
        // clears what a recycled holder showed for an earlier item.
        ImageView bs = holder.getView(R.id.works_bs);
        if (StringUtils.isNotEmpty(bean.getBs())) {
            ImageLoadUtils.loadImageNoPlaceholder(mContext, StringUtils.toAbsoluteUrl(bean.getBs()), bs);
            bs.setVisibility(View.VISIBLE);
        } else {
            bs.setVisibility(View.GONE);
        }

        ImageView widget = holder.getView(R.id.activity_my_head_widget);
        if (StringUtils.isNotEmpty(bean.getWidget())) {
            ImageLoadUtils.loadDefaultImage(mContext, StringUtils.toAbsoluteUrl(bean.getWidget()), widget);
            widget.setVisibility(View.VISIBLE);
        } else {
            widget.setVisibility(View.GONE);
        }

        // The default avatar and a white 1-wide border are set before the load starts, so a
        // recycled view does not keep the previous item's avatar while the new one loads.
        QMUIRadiusImageView activityMyHead = holder.getView(R.id.activity_my_head);
        activityMyHead.setImageResource(R.mipmap.morentouxiang);
        activityMyHead.setBorderWidth(1);
        activityMyHead.setBorderColor(mContext.getResources().getColor(R.color.white));
        ImageLoadUtils.loadAvatar(mContext, StringUtils.toAbsoluteUrl(bean.getHeadico()), activityMyHead);

        ImageView zan_iv = holder.getView(R.id.fragment_works_recommend_dianzan_iv);
        // Liked items show the filled icon; only items not yet liked register the like area for
        // child clicks.
        if (bean.isIs_praise()) {
            zan_iv.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.works_dianzanyes));
        } else {
            ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.zuopindianzan, zan_iv);
            holder.addOnClickListener(R.id.fragment_works_recommend_dianzan_ll);
        }

        // The body starts collapsed to two lines; the expand span raises the limit to the view's
        // current line count and the retract span sets it back to two. Both listeners capture this
        // bind's bean, so they are set again on every bind.
        if (StringUtils.isNotEmpty(bean.getMemo())) {
            ShowAllTextView contentText = holder.getView(R.id.fragment_works_recommend_content);
            contentText.setMyText(bean.getMemo().trim());
            contentText.setMaxShowLines(2);
            contentText.setOnAllSpanClickListener(new ClickableLinkSpan.OnLinkClickListener() {
                @Override
                public void onClick(View v) {
                    contentText.setMyText(bean.getMemo().trim());
                    contentText.setMaxShowLines(contentText.getLineCount());

                }
            });
            contentText.setOnRetractSpanClickListener(new ClickableLinkSpan.OnLinkClickListener() {
                @Override
                public void onClick(View v) {
                    contentText.setMyText(bean.getMemo().trim());
                    contentText.setMaxShowLines(2);
                }
            });
        } else {
            ((ShowAllTextView) holder.getView(R.id.fragment_works_recommend_content)).setMyText("");
        }

//        点赞
        TextView praiseTv = holder.getView(R.id.activity_detils_works_encourage_tv);
        // The liker line shows only when the praise count is non-zero and at least one name is
        // present. Example: three names with praise 120 give the title, the three names, the
        // formatted 120 with 人, then 觉得赞; with praise 3 the count part is left out.
        if (bean.getPraise() != 0 && bean.getPraise_name().size() > 0) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            SpannableTextUtil.appendTitle(mContext, "点赞", stringBuilder);
            for (String s : bean.getPraise_name()) {
                SpannableTextUtil.appendName(s, stringBuilder);
            }
            // Runs only after the title and at least one name were appended, so the builder is
            // never empty here.
            stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
            if (bean.getPraise_name().size() < bean.getPraise()) {
                SpannableTextUtil.appendText(StringUtils.formatCount(String.valueOf(bean.getPraise()), false) + "人", stringBuilder);
            }
            stringBuilder.append("觉得赞");
            praiseTv.setText(stringBuilder);
            praiseTv.setVisibility(View.VISIBLE);
        } else {
            praiseTv.setVisibility(View.GONE);
        }

        // The total label appears only above three comments: comment_num 5 shows it, 3 hides it.
        if (bean.getComment_num() > 3) {
            holder.setText(R.id.activity_detils_works_comment_tv, "有" + StringUtils.formatCount(String.valueOf(bean.getComment_num()), false) + "条评论");
            holder.getView(R.id.activity_detils_works_comment_tv).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.activity_detils_works_comment_tv).setVisibility(View.GONE);
        }
//                老师评语
        if (StringUtils.isEmpty(bean.getAudio()) && StringUtils.isNotEmpty(bean.getContext())) {
            OpenCommentBean.OpenCommentData openCommentData = new OpenCommentBean.OpenCommentData();
            openCommentData.setType(0);
            openCommentData.setName(bean.getTeacher_name());
            openCommentData.setSend_type(1);
            openCommentData.setMsg(bean.getContext());
            List<OpenCommentBean.OpenCommentData> newCommentData = new ArrayList<>();
            if (bean.getComment() != null) {
                newCommentData.addAll(bean.getComment());
            }
            // The merged list is written back to the bean, so a later bind finds the send_type 1
            // entry at the head and overwrites it instead of inserting again. Example: [A, B]
            // becomes [T, A, B] on the first bind and stays [T, A, B] on the next.
            if (newCommentData.size() != 0 && newCommentData.get(0).getSend_type() == 1) {
                newCommentData.set(0, openCommentData);
            } else {
                newCommentData.add(0, openCommentData);
            }
            bean.setComment(newCommentData);
        } else if (StringUtils.isNotEmpty(bean.getAudio()) && !"0".equals(bean.getDuration())) {
            OpenCommentBean.OpenCommentData openCommentData = new OpenCommentBean.OpenCommentData();
            openCommentData.setType(1);
            openCommentData.setName(bean.getTeacher_name());
            openCommentData.setMp3file(bean.getAudio());
            openCommentData.setSend_type(1);
            openCommentData.setDuration(bean.getDuration());
            openCommentData.setPlay(bean.isPlay());
            List<OpenCommentBean.OpenCommentData> newCommentData = new ArrayList<>();
            if (bean.getComment() != null) {
                newCommentData.addAll(bean.getComment());
            }
            if (newCommentData.size() != 0 && newCommentData.get(0).getSend_type() == 1) {
                newCommentData.set(0, openCommentData);
            } else {
                newCommentData.add(0, openCommentData);
            }
            bean.setComment(newCommentData);
        }

        // The block holds both the liker line and the nested list, so it shows whenever there are
        // comments.
        if (bean.getComment() != null && bean.getComment().size() > 0) {
            holder.getView(R.id.activity_detils_works_ll).setVisibility(View.VISIBLE);

            RecyclerView activityDetilsWorksRl = holder.getView(R.id.activity_detils_works_rl);

            // A new vertical layout manager and a new WorksNewCommentAdapter are built on every
            // bind and filled from the bean's merged comment list.
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            layoutManager.setAutoMeasureEnabled(true);
            activityDetilsWorksRl.setLayoutManager(layoutManager);

            WorksNewCommentAdapter molecularWorksAdapter = new WorksNewCommentAdapter(null);
            activityDetilsWorksRl.setAdapter(molecularWorksAdapter);
            molecularWorksAdapter.replaceData(bean.getComment());
            // Pause reports only the nested position through onItemClick; play reports the outer
            // row position and the nested position through onSubItemClick.
            molecularWorksAdapter.setListener(new WorksNewCommentAdapter.NewCommentVoiceListener() {
                @Override
                public void onPauseClick(int positions) {
                    listener.onItemClick(positions);

                }

                @Override
                public void onPlayClick(int positions) {
                    listener.onSubItemClick(position, positions);
                }
            });
            // On finger-up the row's own click is performed, so a tap on the nested list acts like
            // a tap on the card; returning false lets the nested list still handle the touch.
            activityDetilsWorksRl.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        holder.itemView.performClick();
                    }
                    return false;
                }
            });
        } else {
            ((RecyclerView) holder.getView(R.id.activity_detils_works_rl)).setAdapter(null);
            // With no comments the nested adapter is removed so old rows don't linger; the block
            // stays visible only for the liker line, using the same test as that line.
            if (bean.getPraise() != 0 && bean.getPraise_name().size() > 0) {
                holder.getView(R.id.activity_detils_works_ll).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.activity_detils_works_ll).setVisibility(View.GONE);
            }
        }

        final ImageView ivSingle = holder.getView(R.id.fragment_works_recommend_zuopin);
        RecyclerView activityDetilsWorksImRlv = holder.getView(R.id.activity_detils_works_im_rlv);
        final List<String> images = bean.getImages();
        List<WorksImagesBean> images1 = new ArrayList<>();
        // Exactly one image uses the single image view, which opens a full-screen viewer on tap;
        // any other count, including none or a null list, uses the grid.
        if (images != null && images.size() == 1) {
            ivSingle.setVisibility(View.VISIBLE);
            activityDetilsWorksImRlv.setVisibility(View.GONE);
            ImageLoadUtils.loadRoundedDefaultImage(mContext, StringUtils.toAbsoluteUrl(images.get(0)), ivSingle);
            ivSingle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new XPopup.Builder(mContext)
                            .asImageViewer(ivSingle, StringUtils.toAbsoluteUrl(images.get(0)), new GlideImageLoader())
                            .show();
                }
            });
        } else {
            ivSingle.setVisibility(View.GONE);
            activityDetilsWorksImRlv.setVisibility(View.VISIBLE);

            // Two or four images go into a two-column grid as type 0 entries, so four images form
            // a 2×2 block; other counts use three columns with type 1 entries, and a null list
            // gives an empty grid.
            if (images != null && (images.size() == 2 || images.size() == 4)) {
                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext, 2);
                layoutManager.setAutoMeasureEnabled(true);
                activityDetilsWorksImRlv.setLayoutManager(layoutManager);
                for (String image : images) {
                    WorksImagesBean worksImagesBean = new WorksImagesBean();
                    worksImagesBean.setImage(image);
                    worksImagesBean.setType(0);
                    images1.add(worksImagesBean);
                }
            } else {
                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext, 3);
                layoutManager.setAutoMeasureEnabled(true);
                activityDetilsWorksImRlv.setLayoutManager(layoutManager);
                if (images != null) {
                    for (String image : images) {
                        WorksImagesBean worksImagesBean = new WorksImagesBean();
                        worksImagesBean.setImage(image);
                        worksImagesBean.setType(1);
                        images1.add(worksImagesBean);
                    }
                }
            }
            StudioWorksImagerAdapter activityTaskDynamicHeadImagerAdapter = new StudioWorksImagerAdapter(images1);
            activityDetilsWorksImRlv.setAdapter(activityTaskDynamicHeadImagerAdapter);
        }
        // These child ids are registered on every bind, so taps on them reach the outer adapter's
        // child-click handler.
        holder
                .addOnClickListener(R.id.fragment_works_tv_yaoqiu)
                .addOnClickListener(R.id.fragment_works_recommend_content)
                .addOnClickListener(R.id.activity_detils_works_comment_tv)
                .addOnClickListener(R.id.activity_detils_works_ll)
                .addOnClickListener(R.id.item_studio_space_caidna)
                .addOnClickListener(R.id.fragment_works_recommend_pinglun_ll);
    }

    /**
     * onItemClick receives the nested comment position; onSubItemClick receives the outer row
     * position first, then the nested position.
     */
    public interface OnCommentActionListener {
        void onItemClick(int position);

        void onSubItemClick(int postion, int subPositon);
    }
}
