/*
 * Binds one work row of a student list. Text fields, avatar layers and the praise icon are set
 * first. The teacher's text or voice comment is then merged into the item's own comment_list,
 * which feeds a nested WorksNewCommentAdapter whose voice callbacks reach worksActionListener
 * tagged with the row position. Images show as one tappable picture or as a 2- or 3-column grid
 * through StudioWorksImagerAdapter. Call setWorksActionListener before any voice comment can be
 * tapped, since the callbacks call the listener directly.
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
import com.minotor.app.bean.RecommendedWorksBean;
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
 * Binds one student work row: author, counts, source, time, avatar decorations, collapsible text,
 * the teacher's comment above the other comments, and the image layout.
 */
public class StudioSpaceWorksAdapter extends BaseRyAdapter<RecommendedWorksBean> {
    /**
     * Receives the nested comment lists' voice callbacks; one listener is shared by every row of
     * this adapter.
     */
    WorksActionListener worksActionListener;

    public StudioSpaceWorksAdapter(List<RecommendedWorksBean> data) {
        super(R.layout.item_studio_space_task, data);
    }

    public void setWorksActionListener(WorksActionListener worksActionListener) {
        this.worksActionListener = worksActionListener;
    }

    @Override
    protected void convertItem(final BaseViewHolder helper, final RecommendedWorksBean item, final int position) {
        // add_time must be a decimal integer string: Long.parseLong throws NumberFormatException
        // for null or non-numeric text, which aborts the whole bind. The counts are turned into
        // strings before StringUtils.formatCount sees them.
        helper.setText(R.id.fragment_works_recommend_name, item.getStudent_name().trim())
                .setText(R.id.fragment_works_recommend_dianzan_tv, StringUtils.formatCount(item.getPraise() + "", false))
                .setText(R.id.fragment_works_recommend_pinglun_tv, StringUtils.formatCount(item.getComment_num() + "", false))
                .setText(R.id.fragment_works_tv_yaoqiu, "来自-" + item.getSyl_name())
                .setText(R.id.fragment_works_recommend_data, DateUtils.formatTime(mContext, Long.parseLong(item.getAdd_time())));
        helper.getView(R.id.item_studio_space_caidna).setVisibility(View.GONE);
        //得到 头像框
        ImageView bs = helper.getView(R.id.works_bs);
        //头像框url地址
        String url_bs = item.getBs();
        // Each branch sets visibility explicitly because view holders are reused: without the else
        // branch, a row with no frame would keep the previous row's frame visible.
        if (StringUtils.isNotEmpty(url_bs)) {
            ImageLoadUtils.loadDefaultImage(mContext, StringUtils.toAbsoluteUrl(url_bs), bs);
            bs.setVisibility(View.VISIBLE);
        } else {
            bs.setVisibility(View.GONE);
        }

        //判断头像挂角是否为空
        String url_widget = item.getWidget();
        // The corner widget follows the same show-or-hide rule as the frame, for the same reuse
        // reason.
        if (StringUtils.isNotEmpty(url_widget)) {
            //挂角
            ImageView mWidget = helper.getView(R.id.activity_my_head_widget);
            ImageLoadUtils.loadDefaultImage(mContext, StringUtils.toAbsoluteUrl(url_widget), mWidget);
            mWidget.setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.activity_my_head_widget).setVisibility(View.GONE);
        }

        QMUIRadiusImageView head = helper.getView(R.id.activity_my_head);
        // The default avatar and a white border of width 1 are set before the load, so the reused
        // view starts from the default picture rather than the previous row's image until
        // loadAvatar sets the new one.
        head.setImageResource(R.mipmap.morentouxiang);
        head.setBorderWidth(1);
        head.setBorderColor(mContext.getResources().getColor(R.color.white));
        ImageLoadUtils.loadAvatar(mContext, StringUtils.toAbsoluteUrl(item.getHeadico()), head);
        //点赞判断
        ImageView dianzan=helper.getView(R.id.fragment_works_recommend_dianzan_iv);
        // A praised row gets the fixed praised drawable; only an unpraised row registers the
        // praise layout as a child click in this branch.
        if (item.isIs_praise()){
            dianzan.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.works_dianzanyes));
        }else {
            ImageLoadUtils.loadDefaultImage(mContext, R.mipmap.zuopindianzan, dianzan);
            helper.addOnClickListener(R.id.fragment_works_recommend_dianzan_ll);
        }


        if (StringUtils.isNotEmpty(item.getContent())) {
            ShowAllTextView contentView = helper.getView(R.id.fragment_works_recommend_content);
            // A final copy is needed because the anonymous listeners below capture it; both
            // listeners reset the full trimmed text and change only the line limit.
            final ShowAllTextView finalContentView = contentView;
            contentView.setMyText(item.getContent().trim());
            // Text starts collapsed to two lines; the expand span raises the limit to the view's
            // current line count, and the retract span sets it back to two.
            contentView.setMaxShowLines(2);
            contentView.setOnAllSpanClickListener(new ClickableLinkSpan.OnLinkClickListener() {
                @Override
                public void onClick(View widget) {
                    finalContentView.setMyText(item.getContent().trim());
                    finalContentView.setMaxShowLines(finalContentView.getLineCount());
                }
            });
            contentView.setOnRetractSpanClickListener(new ClickableLinkSpan.OnLinkClickListener() {
                @Override
                public void onClick(View widget) {
                    finalContentView.setMyText(item.getContent().trim());
                    finalContentView.setMaxShowLines(2);
                }
            });
        } else {
            ((ShowAllTextView) helper.getView(R.id.fragment_works_recommend_content)).setMyText("");
        }

        // The teacher's comment is put first in comment_list, ahead of the earlier comments. It is
        // text when there is no mp3 and a comment exists, or voice when an mp3 exists and duration
        // is not "0". Otherwise the list is left as it was.
        if (StringUtils.isEmpty(item.getMp3()) && StringUtils.isNotEmpty(item.getComment())) {
            //文字评论
            OpenCommentBean.OpenCommentData data = new OpenCommentBean.OpenCommentData();
            // Type 0 marks a text entry and send_type 1 marks the teacher's entry; the send_type
            // check below relies on that marker.
            data.setType(0);
            data.setName(item.getGw_name());
            data.setSend_type(1);
            data.setMsg(item.getComment());
            // The merge works on a fresh copy, so the list object the item held before is not
            // changed in place; the copy is stored back at the end.
            List<OpenCommentBean.OpenCommentData> commentList = new ArrayList<>();
            if (item.getComment_list() != null) {
                commentList.addAll(item.getComment_list());
            }
            // Replacing a leading send_type 1 entry instead of inserting another one keeps rebinds
            // stable. [A, B] becomes [T, A, B] on the first bind, and a second bind of the same
            // item finds T first, replaces it, and still gives [T, A, B].
            if (commentList.size() != 0 && commentList.get(0).getSend_type() == 1) {
                commentList.set(0, data);
            } else {
                commentList.add(0, data);
            }
            // Writing the merged list back onto the item is what lets the next bind find the
            // teacher entry at index 0.
            item.setComment_list(commentList);
        } else if (StringUtils.isNotEmpty(item.getMp3()) && !"0".equals(item.getDuration())) {
            OpenCommentBean.OpenCommentData data = new OpenCommentBean.OpenCommentData();
            data.setType(1);
            data.setName(item.getGw_name());
            data.setMp3file(item.getMp3());
            data.setSend_type(1);
            data.setDuration(item.getDuration());
            // The play flag is copied from the item at bind time, so the voice entry reflects
            // item.isPlay() as of this bind.
            data.setPlay(item.isPlay());
            List<OpenCommentBean.OpenCommentData> commentList = new ArrayList<>();
            if (item.getComment_list() != null) {
                commentList.addAll(item.getComment_list());
            }
            if (commentList.size() != 0 && commentList.get(0).getSend_type() == 1) {
                commentList.set(0, data);
            } else {
                commentList.add(0, data);
            }
            item.setComment_list(commentList);
        }


        // The comment block is set up and shown only when the list has entries, and is hidden
        // otherwise.
        if (item.getComment_list() != null && item.getComment_list().size() > 0) {
            RecyclerView mPinglunRecycler = helper.getView(R.id.activity_detils_works_rl);
            mPinglunRecycler.setVisibility(View.VISIBLE);
            // A new layout manager and comment adapter are created on every bind, so the reused
            // holder's previous comment adapter is replaced instead of being updated.
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            ((LinearLayoutManager) layoutManager).setAutoMeasureEnabled(true);
            mPinglunRecycler.setLayoutManager(layoutManager);
            WorksNewCommentAdapter commentAdapter = new WorksNewCommentAdapter(null);
            mPinglunRecycler.setAdapter(commentAdapter);
            commentAdapter.replaceData(item.getComment_list());
            commentAdapter.setListener(new WorksNewCommentAdapter.NewCommentVoiceListener() {
                @Override
                public void onPauseClick(int position1) {
                    // Only the outer row position is forwarded here, while the play callback also
                    // sends the comment index.
                    worksActionListener.onCommentItemClick(position);
                }

                @Override
                public void onPlayClick(int position1) {
                    // position is the outer row index captured from convertItem; position1 is the
                    // index inside comment_list, where index 0 may be the merged teacher entry.
                    worksActionListener.onCommentChildClick(position, position1);
                }
            });

            // On finger release the row's own click is triggered, so a tap on the comment list
            // acts like a tap on the row; returning false leaves the event to the list's normal
            // handling.
            mPinglunRecycler.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        helper.itemView.performClick();
                    }
                    return false;
                }
            });
        } else {
            helper.getView(R.id.activity_detils_works_rl).setVisibility(View.GONE);
        }

        final ImageView image = helper.getView(R.id.fragment_works_recommend_zuopin);
        RecyclerView mImRlv = helper.getView(R.id.activity_detils_works_im_rlv);
        // A null file list becomes an empty one, so the size checks below never see null.
        final List<String> file = item.getFile() != null ? item.getFile() : new ArrayList<String>();
        final List<WorksImagesBean> inBeanList = new ArrayList<>();
        // Exactly one image uses the single ImageView, with a full-screen viewer on tap. Every
        // other count goes to the grid, so zero images give an empty 3-column list.
        if (file != null && file.size() == 1) {
            image.setVisibility(View.VISIBLE);
            mImRlv.setVisibility(View.GONE);
            ImageLoadUtils.loadRoundedDefaultImage(mContext, StringUtils.toAbsoluteUrl(file.get(0)), image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new XPopup.Builder(mContext)
                            .asImageViewer(image, StringUtils.toAbsoluteUrl(file.get(0)), new GlideImageLoader())
                            .show();
                }
            });
        } else {
            image.setVisibility(View.GONE);
            mImRlv.setVisibility(View.VISIBLE);
            // Two or four images use 2 columns and cell type 0, giving a 1x2 or 2x2 block; any
            // other count uses 3 columns and type 1, so five images lay out as 3 + 2.
            if (file.size() == 2 || file.size() == 4) {
                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext, 2);
                ((GridLayoutManager) layoutManager).setAutoMeasureEnabled(true);
                mImRlv.setLayoutManager(layoutManager);
                for (String s : file) {
                    WorksImagesBean bean = new WorksImagesBean();
                    bean.setImage(s);
                    bean.setType(0);
                    inBeanList.add(bean);
                }
            } else {
                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext, 3);
                ((GridLayoutManager) layoutManager).setAutoMeasureEnabled(true);
                mImRlv.setLayoutManager(layoutManager);
                for (String s : file) {
                    WorksImagesBean bean = new WorksImagesBean();
                    bean.setImage(s);
                    bean.setType(1);
                    inBeanList.add(bean);
                }
            }
            StudioWorksImagerAdapter adapter = new StudioWorksImagerAdapter(inBeanList);
            mImRlv.setAdapter(adapter);
        }

        helper.addOnClickListener(R.id.fragment_works_tv_yaoqiu)
                .addOnClickListener(R.id.fragment_works_recommend_content)
                .addOnClickListener(R.id.activity_detils_works_comment_tv)
                .addOnClickListener(R.id.activity_detils_works_ll)
                .addOnClickListener(R.id.fragment_works_recommend_pinglun_ll);
    }

    /**
     * Called from the nested comment adapter: onCommentItemClick on pause with the row position,
     * and onCommentChildClick on play with the row position and the comment index.
     */
    public interface WorksActionListener {
        void onCommentItemClick(int position);

        void onCommentChildClick(int position, int position1);
    }

}
