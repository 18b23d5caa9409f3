/*
 * Binds each work in a feed: the author header with avatar, widget and badge, like and comment
 * counts, a collapsible description, a nested comment list, and an image area. The image area is
 * either one large picture or a two- or three-column grid. Before comments are shown, a teacher
 * review from the item, text or audio, is turned into a comment entry with send_type 1 and put at
 * the head of the item's comment list. Taps inside nested comments go to CommentActionListener,
 * and row children are registered through addOnClickListener for the owner to handle.
 */
package com.minotor.app.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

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
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.ClickableLinkSpan;
import com.minotor.app.widget.ShowAllTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品列表
 */
public class StudioSpaceTaskAdapter extends BaseRyAdapter<RecommendedTaskBean> {

    /**
     * Receives callbacks forwarded from each row's nested comment list. It is called directly in
     * those callbacks, so it must be set through setActionListener before a comment can be tapped.
     */
    CommentActionListener actionListener;

    public StudioSpaceTaskAdapter(List<RecommendedTaskBean> data) {
        super(R.layout.item_studio_space_task, data);
    }

    public void setActionListener(CommentActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, RecommendedTaskBean item, int position) {
        // Counts pass through StringUtils.formatCount with its flag false. student_dt is parsed
        // with Long.parseLong, so it must be a numeric string or the bind throws. The nickname is
        // trimmed, so it must not be null.
        holder.setText(R.id.fragment_works_recommend_name, item.getNickname().trim())
                .setText(R.id.fragment_works_recommend_dianzan_tv, StringUtils.formatCount(item.getPraise() + "", false))
                .setText(R.id.fragment_works_recommend_pinglun_tv, StringUtils.formatCount(item.getComment_num() + "", false))
                .setText(R.id.fragment_works_tv_yaoqiu, "来自-" + item.getClassmat_name() + "-" + item.getName())
                .setText(R.id.fragment_works_recommend_data, DateUtils.formatDate(mContext, Long.parseLong(item.getStudent_dt())));
        ImageView works_bs = (ImageView) holder.getView(R.id.works_bs);
        // The badge and widget views are cleared when their paths are empty, so recycled rows
        // don't show another work's images.
        if (StringUtils.isNotEmpty(item.getBs())) {
            ImageLoadUtils.loadImage(mContext, StringUtils.toAbsoluteUrl(item.getBs()), works_bs);
            works_bs.setVisibility(View.VISIBLE);
        } else {
            works_bs.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(item.getWidget())) {
            ImageLoadUtils.loadDefaultImage(mContext, StringUtils.toAbsoluteUrl(item.getWidget()), ((ImageView) holder.getView(R.id.activity_my_head_widget)));
        } else {
            ((ImageView) holder.getView(R.id.activity_my_head_widget)).setImageDrawable(null);
        }
        // The default avatar and a 1-pixel white border are set first, so the default shows until
        // loadAvatar replaces it.
        QMUIRadiusImageView imageView = (QMUIRadiusImageView) holder.getView(R.id.activity_my_head);
        imageView.setImageResource(R.mipmap.morentouxiang);
        imageView.setBorderWidth(1);
        imageView.setBorderColor(mContext.getResources().getColor(R.color.white));
        ImageLoadUtils.loadAvatar(mContext, StringUtils.toAbsoluteUrl(item.getHeadico()), imageView);
        ImageView dianzan = (ImageView) holder.getView(R.id.fragment_works_recommend_dianzan_iv);
        // A liked work gets the filled icon. Only an unliked work registers its like area as a
        // clickable child.
        if (item.isIs_praise()) {
            dianzan.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.works_dianzanyes));
        } else {
            ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.zuopindianzan, dianzan);
            holder.addOnClickListener(R.id.fragment_works_recommend_dianzan_ll);
        }
        // The description starts collapsed at two lines. The expand span raises the limit to the
        // view's current line count, and the retract span brings it back to two.
        if (StringUtils.isNotEmpty(item.getMemo())) {
            ShowAllTextView content_tv = (ShowAllTextView) holder.getView(R.id.fragment_works_recommend_content);
            content_tv.setMyText(item.getMemo().trim());
            content_tv.setMaxShowLines(2);
            //全文点击事件
            content_tv.setOnAllSpanClickListener(new ClickableLinkSpan.OnLinkClickListener() {
                @Override
                public void onClick(View widget) {
                    content_tv.setMyText(item.getMemo().trim());
                    content_tv.setMaxShowLines(content_tv.getLineCount());
                }
            });

            //收回点击事件
            content_tv.setOnRetractSpanClickListener(new ClickableLinkSpan.OnLinkClickListener() {
                @Override
                public void onClick(View widget) {
                    content_tv.setMyText(item.getMemo().trim());
                    content_tv.setMaxShowLines(2);
                }
            });


        } else {
            ((ShowAllTextView) holder.getView(R.id.fragment_works_recommend_content)).setMyText("");
        }
        // Text review: used only when there is no audio and the context text is non-empty. It
        // becomes a type 0 entry with the teacher's name and send_type 1.
        if (StringUtils.isEmpty(item.getAudio())&&StringUtils.isNotEmpty(item.getContext())) {
            OpenCommentBean.OpenCommentData commentData = new OpenCommentBean.OpenCommentData();
            commentData.setType(0);
            commentData.setName(item.getTeacher_name());
            commentData.setSend_type(1);
            commentData.setMsg(item.getContext());
            List<OpenCommentBean.OpenCommentData> comment = new ArrayList<>();
            // The existing comments are copied into a new list, which then replaces the item's
            // list through setComment.
            if (item.getComment() != null) {
                comment.addAll(item.getComment());
            }
            // A head entry with send_type 1 is a review placed by an earlier bind, so it is
            // overwritten instead of stacked, and rebinding the same row adds no duplicates.
            // Example: [A, B], both with send_type 0, becomes [R, A, B]; the next bind turns [R,
            // A, B] into [R', A, B].
            if (comment.size() == 0 || comment.get(0).getSend_type() != 1) {
                comment.add(0, commentData);
            } else {
                comment.set(0, commentData);
            }
            // setComment stores the earlier comments with this entry placed first.
            item.setComment(comment);
        } else if (StringUtils.isNotEmpty(item.getAudio())&&!"0".equals(item.getDuration())) {
            // Audio review: used when an audio path exists and duration is not "0". It becomes a
            // type 1 entry carrying the mp3 path, the duration and the item's play flag, and is
            // merged at the head by the same send_type rule as the text review.
            OpenCommentBean.OpenCommentData commentData = new OpenCommentBean.OpenCommentData();
            commentData.setType(1);
            commentData.setName(item.getTeacher_name());
            commentData.setMp3file(item.getAudio());
            commentData.setSend_type(1);
            commentData.setDuration(item.getDuration());
            commentData.setPlay(item.isPlay());
            List<OpenCommentBean.OpenCommentData> comment = new ArrayList<>();
            if (item.getComment() != null) {
                comment.addAll(item.getComment());
            }
            if (comment.size() == 0 || comment.get(0).getSend_type() != 1) {
                comment.add(0, commentData);
            } else {
                comment.set(0, commentData);
            }
            item.setComment(comment);
        }
        //评论
        if (item.getComment() != null && item.getComment().size() > 0) {
            // A new LinearLayoutManager and WorksNewCommentAdapter are created on every bind, and
            // the merged comment list is passed in through replaceData.
            RecyclerView comment_rv = (RecyclerView) holder.getView(R.id.activity_detils_works_rl);
            RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            linearLayoutManager.setAutoMeasureEnabled(true);
            comment_rv.setLayoutManager(linearLayoutManager);
            WorksNewCommentAdapter worksCommentAdapter = new WorksNewCommentAdapter(null);
            comment_rv.setAdapter(worksCommentAdapter);
            worksCommentAdapter.replaceData(item.getComment());
            // onPauseClick forwards only the comment position to onCommentClick. onPlayClick
            // forwards this row's bound position together with the tapped position to
            // onReplyClick.
            worksCommentAdapter.setListener(new WorksNewCommentAdapter.NewCommentVoiceListener() {
                @Override
                public void onPauseClick(int commentPosition) {
                    actionListener.onCommentClick(commentPosition);
                }

                @Override
                public void onPlayClick(int playPosition) {
                    actionListener.onReplyClick(position, playPosition);
                }
            });
            // Returning false lets the nested list still process the touch. On ACTION_UP the row's
            // click is also fired, so a tap on the comment area also counts as a tap on the row.
            comment_rv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        holder.itemView.performClick(); // 手动触发RecyclerView的item的点击事件
                    }
                    return false;
                }
            });
        } else {
            ((RecyclerView) holder.getView(R.id.activity_detils_works_rl)).setAdapter(null);
        }
        //作品图片
        ImageView zuopinIv = (ImageView) holder.getView(R.id.fragment_works_recommend_zuopin);
        //作品图片
        RecyclerView im_rv = (RecyclerView) holder.getView(R.id.activity_detils_works_im_rlv);

        // A null image list becomes an empty one. Its size is 0, so it falls to the multi-image
        // branch and shows an empty three-column grid.
        List<String> images = item.getImages() != null ? item.getImages() : new ArrayList<String>();
        List<WorksImagesBean> images_list = new ArrayList<>();

        // Exactly one image uses the large single view, and its viewer opens just that one
        // absolute URL.
        if (images != null && images.size() == 1) {//单张
            zuopinIv.setVisibility(View.VISIBLE);
            im_rv.setVisibility(View.GONE);
            ImageLoadUtils.loadRoundedDefaultImage(mContext, StringUtils.toAbsoluteUrl(images.get(0)), zuopinIv);
            zuopinIv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    new XPopup.Builder(mContext)
                            .asImageViewer(zuopinIv,
                                    StringUtils.toAbsoluteUrl(images.get(0)),
                                    new GlideImageLoader())
                            .show();


                }
            });
        } else {//多张
            zuopinIv.setVisibility(View.GONE);
            im_rv.setVisibility(View.VISIBLE);
            // Two or four images use a two-column grid with type 0. Any other count, such as 0, 3
            // or 5, uses three columns with type 1. Example: 4 images form a 2x2 grid; 5 images
            // form rows of 3 and 2.
            if (images.size() == 2 || images.size() == 4) {
                RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
                gridLayoutManager.setAutoMeasureEnabled(true);
                im_rv.setLayoutManager(gridLayoutManager);
                for (String image : images) {
                    WorksImagesBean worksImagesBean = new WorksImagesBean();
                    worksImagesBean.setImage(image);
                    worksImagesBean.setType(0);
                    images_list.add(worksImagesBean);
                }

            } else {//三列表
                RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
                gridLayoutManager.setAutoMeasureEnabled(true);
                im_rv.setLayoutManager(gridLayoutManager);
                for (String image : images) {
                    WorksImagesBean worksImagesBean = new WorksImagesBean();
                    worksImagesBean.setImage(image);
                    worksImagesBean.setType(1);
                    images_list.add(worksImagesBean);
                }

            }
            // A new StudioWorksImagerAdapter is built on each bind from the wrapped paths, each
            // carrying the type chosen above.
            StudioWorksImagerAdapter imageAdapter = new StudioWorksImagerAdapter(images_list);
            im_rv.setAdapter(imageAdapter);
        }
        // These child views are chained through addOnClickListener, alongside the like area passed
        // above.
        holder.addOnClickListener(R.id.fragment_works_tv_yaoqiu)
                .addOnClickListener(R.id.fragment_works_recommend_content)
                .addOnClickListener(R.id.activity_detils_works_comment_tv)
                .addOnClickListener(R.id.activity_detils_works_ll)
                .addOnClickListener(R.id.item_studio_space_caidna)
                .addOnClickListener(R.id.fragment_works_recommend_pinglun_ll);
    }

    /**
     * Implemented by the owner of this adapter to receive taps from the nested comment lists.
     * onCommentClick is fed by onPauseClick, and onReplyClick by onPlayClick.
     */
    public interface CommentActionListener {

        /**
         * 评论列表中的回调
         */
        void onCommentClick(int commentPosition);

        /**
         * 评论列表中的回调，带作品位置
         */
        void onReplyClick(int commentPosition, int replyPosition);
    }
}
