/*
 * Binds each RecommendedTaskBean into one feed row: author header, badges, follow button, folded
 * description, a praise summary, a nested comment list and either one tappable large image or an
 * image grid. convert runs on every bind and changes the item itself, putting a teacher comment at
 * index 0 of its comment list, marked with send_flag 4 so that a later bind replaces it instead of
 * adding a second one. Play and pause taps in the nested comment list are passed on through the
 * OnWorksActionListener given to setCallback.
 */
package com.minotor.app.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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
import com.minotor.app.widget.QFolderTextView;

import java.util.ArrayList;
import java.util.List;

public class WorksRecommendAdapter extends BaseRyAdapter<RecommendedTaskBean> {

    /**
     * Used without a null check inside the nested comment listener, so setCallback must run before
     * a row with comments can be tapped.
     */
    OnWorksActionListener callback;


    public void setCallback(OnWorksActionListener callback) {
        this.callback = callback;
    }

    public WorksRecommendAdapter(List<RecommendedTaskBean> data) {
        // Every row uses the single fragment_works_recommend layout, so each branch below must set
        // visibility both ways or a recycled row keeps the previous item's state.
        super(R.layout.fragment_works_recommend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendedTaskBean item, int position) {

        // A null entry returns at once and leaves the recycled row showing whatever the previous
        // binding set.
        if (item == null) {
            return;
        }

        // A null or empty name shows as empty text. A null or empty student_dt falls back to "0"
        // so that parseLong gets a number; a non-numeric value would throw NumberFormatException
        // here.
        helper.setText(R.id.fragment_works_recommend_name, item.getNickname() != null && !TextUtils.isEmpty(item.getNickname()) ? item.getNickname().trim() : "")
                .setText(R.id.fragment_works_recommend_data, DateUtils.formatTime(mContext, Long.parseLong(item.getStudent_dt() != null && !TextUtils.isEmpty(item.getStudent_dt()) ? item.getStudent_dt() : "0")));
        TextView tv_yaoqiu = helper.getView(R.id.fragment_works_tv_yaoqiu);
        // The source line appears only when s_type is "1" and both class name and name are
        // present, e.g. class "A" and name "B" give "来自-A-B"; in every other case it is hidden.
        if (StringUtils.isNotEmpty(item.getS_type()) && item.getS_type().equals("1") && StringUtils.isNotEmpty(item.getClassmat_name()) && StringUtils.isNotEmpty(item.getName())) {
            tv_yaoqiu.setText("来自-" + item.getClassmat_name() + "-" + item.getName());
            tv_yaoqiu.setVisibility(View.VISIBLE);
        } else {
            tv_yaoqiu.setVisibility(View.GONE);
        }

        /*标识*/
        ImageView bs = helper.getView(R.id.works_bs);
        // Each optional badge is loaded only when its string is non-empty and is otherwise set to
        // GONE, so a recycled row does not keep showing the previous item's badge.
        if (StringUtils.isNotEmpty(item.getBs())) {
            ImageLoadUtils.loadImage(mContext, StringUtils.toAbsoluteUrl(item.getBs()), bs);
            bs.setVisibility(View.VISIBLE);
        } else {
            bs.setVisibility(View.GONE);
        }

        /*是否有头像挂件*/
        final ImageView ivWidget = helper.getView(R.id.activity_my_head_widget);
        if (StringUtils.isNotEmpty(item.getWidget())) {
            ImageLoadUtils.loadImage(mContext, StringUtils.toAbsoluteUrl(item.getWidget()), ivWidget);
            ivWidget.setVisibility(View.VISIBLE);
        } else {
            ivWidget.setVisibility(View.GONE);
        }
        /*头像*/
        final QMUIRadiusImageView ivHead = helper.getView(R.id.activity_my_head);
        //设置占位图
        ivHead.setImageResource(R.mipmap.morentouxiang);
        //设置为圆形样式
        ivHead.setCircle(true);
        //设置圆角
        ivHead.setCornerRadius(100);
        ivHead.setOval(false);
        ivHead.setBorderWidth(1);
        ivHead.setBorderColor(mContext.getResources().getColor(R.color.d_rule));
        // The head image comes from headico, made absolute by toAbsoluteUrl, after the circle
        // shape and 1-pixel border set above.
        ImageLoadUtils.loadAvatar(mContext, StringUtils.toAbsoluteUrl(item.getHeadico()), ivHead);

        /*点赞*/
        final ImageView dianzan_iv = helper.getView(R.id.fragment_works_recommend_dianzan_iv);
        // A praised item gets the filled icon and registers no click on the praise container here;
        // an unpraised item loads the outline icon and registers that container as a child click.
        if (item.isIs_praise()) {
            dianzan_iv.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.works_dianzanyes));
        } else {
            ImageLoadUtils.loadImage(mContext, R.mipmap.zuopindianzan, dianzan_iv);
            helper.addOnClickListener(R.id.fragment_works_recommend_dianzan_ll);
        }

        /*关注*/
        TextView guanzhu = helper.getView(R.id.fragment_works_recommend_guanzhu);
        // The follow button exists only for s_type "4", and is_friend chooses between grey "已关注"
        // and primary-coloured "关注".
        if (StringUtils.isNotEmpty(item.getS_type()) && item.getS_type().equals("4")) {
            guanzhu.setVisibility(View.VISIBLE);
            if (item.isIs_friend()) {
                guanzhu.setTextColor(mContext.getResources().getColor(R.color.graycc));
                guanzhu.setText("已关注");
            } else {
                guanzhu.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                guanzhu.setText("关注");
            }
        } else {
            guanzhu.setVisibility(View.GONE);
        }

        /*标识*/
        ImageView tcbs = helper.getView(R.id.studio_space_combination);
        // Same show-or-hide rule as the other badges, driven by tc_bs.
        if (StringUtils.isNotEmpty(item.getTc_bs())) {
            tcbs.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage(mContext, StringUtils.toAbsoluteUrl(item.getTc_bs()), tcbs);
        } else {
            tcbs.setVisibility(View.GONE);
        }

        /*描述*/
        if (StringUtils.isNotEmpty(item.getMemo())) {
            QFolderTextView fragment_works_recommend_content = helper.getView(R.id.fragment_works_recommend_content);
            fragment_works_recommend_content.setText(item.getMemo(), null);
            // The description folds after four lines.
            fragment_works_recommend_content.setFoldLine(4);
        } else {
            QFolderTextView fragment_works_recommend_content = helper.getView(R.id.fragment_works_recommend_content);
            // An empty memo still sets "" so the previous row's text does not stay in the recycled
            // view.
            fragment_works_recommend_content.setText("", null);
        }
        /*点赞人列表*/
        TextView tvEncourage = helper.getView(R.id.activity_detils_works_encourage_tv);
        /*点赞*/
        if (item.getPraise() != 0 && item.getPraise_name().size() > 0) {
            // Reached only when the praise count is nonzero and the name list is non-empty; the
            // name list must be non-null whenever praise is nonzero, or size() throws. The builder
            // starts with the coloured "点赞" prefix.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            SpannableTextUtil.appendColored(mContext, "点赞", spannableStringBuilder);
            /*点赞人的姓名*/
            for (String praiseName : item.getPraise_name()) {
                // Names are appended in list order. The line after the loop then removes the
                // builder's last character, the one following the final name.
                SpannableTextUtil.appendPlain(praiseName, spannableStringBuilder);
            }
            /*删除最后一个字符*/
            spannableStringBuilder.delete((spannableStringBuilder.length()) - (1), (spannableStringBuilder.length()));
            /*span点赞总人数*/
            if (item.getPraise_name().size() < item.getPraise()) {
                // The total is added only when fewer names came back than the count, e.g. 3 names
                // with praise 12 append "12人" (formatted by formatCount), while 12 names with
                // praise 12 append no total.
                SpannableTextUtil.appendHighlight(StringUtils.formatCount(String.valueOf(item.getPraise()), false) + "人", spannableStringBuilder);
            }
            // "觉得赞" ends the summary in every case, with or without the total.
            spannableStringBuilder.append("觉得赞");
            tvEncourage.setText(spannableStringBuilder);
            tvEncourage.setVisibility(View.VISIBLE);
        } else {
            tvEncourage.setVisibility(View.GONE);
        }
        /*多条评论*/
        if (item.getComment_num() > 3) {
            // The comment count shows only above three, e.g. 3 comments keep it hidden and 5 show
            // "有5条评论".
            helper.setText(R.id.activity_detils_works_comment_tv, "有" + StringUtils.formatCount(String.valueOf(item.getComment_num()), false) + "条评论");
            helper.getView(R.id.activity_detils_works_comment_tv).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.activity_detils_works_comment_tv).setVisibility(View.GONE);
        }


        /*文字语音评论 实体类凑合*/
        if (StringUtils.isEmpty(item.getAudio()) && StringUtils.isNotEmpty(item.getContext())) {
            /*文字评论*/
            final OpenCommentBean.OpenCommentData textBean = new OpenCommentBean.OpenCommentData();
            // Text branch: no audio but a non-empty context becomes a type-0 comment carrying the
            // teacher's name and that text.
            textBean.setType(0);
            textBean.setName(item.getTeacher_name());
            textBean.setSend_flag(4);//我们给自己弄个标记  方便自己区分
            textBean.setMsg(item.getContext());
            // The item's own list is reused, so the insertion persists on the bean. If index 0
            // already carries flag 4 it is overwritten, e.g. [A,B] becomes [T,A,B] on the first
            // bind and stays [T,A,B] on every rebind instead of growing.
            List<OpenCommentBean.OpenCommentData> textBeans = item.getComment() != null ? item.getComment() : new ArrayList<OpenCommentBean.OpenCommentData>();
            if (textBeans.size() == 0) {
                textBeans.add(0, textBean);
            } else if (textBeans.get(0).getSend_flag() == 4) {
                textBeans.set(0, textBean);
            } else {
                textBeans.add(0, textBean);
            }
            // Needed when getComment was null and a new list was made; otherwise it stores back
            // the same list.
            item.setComment(textBeans);
        } else if (StringUtils.isNotEmpty(item.getAudio()) && !"0".equals(item.getDuration())) {
            /*语音评论*/
            OpenCommentBean.OpenCommentData voiceBean = new OpenCommentBean.OpenCommentData();
            // Voice branch: reached when audio is present and duration is not "0". A type-1 entry
            // copies the mp3 file, the duration and the item's current play state, so rebinding
            // after the play state changes refreshes that state in the entry. With neither branch
            // matching, the comment list is left as it was.
            voiceBean.setType(1);
            voiceBean.setName(item.getTeacher_name());
            voiceBean.setMp3file(item.getAudio());
            voiceBean.setSend_flag(4);
            voiceBean.setDuration(item.getDuration());
            voiceBean.setPlay(item.isPlay());
            // Same replace-or-insert rule on index 0 as the text branch.
            List<OpenCommentBean.OpenCommentData> voice = item.getComment() != null ? item.getComment() : new ArrayList<OpenCommentBean.OpenCommentData>();
            if (voice.size() == 0) {
                voice.add(0, voiceBean);
            } else if (voice.get(0).getSend_flag() == 4) {
                voice.set(0, voiceBean);
            } else {
                voice.add(0, voiceBean);
            }
            item.setComment(voice);
        }
        // A new LinearLayoutManager and WorksNewCommentAdapter are created on every bind, so no
        // nested list state carries over between recycled rows.
        if (item.getComment() != null && item.getComment().size() > 0) {
            helper.getView(R.id.activity_detils_works_ll).setVisibility(View.VISIBLE);

            //创建一个RecyclerView
            RecyclerView recyclerView = helper.getView(R.id.activity_detils_works_rl);
            //创建布局管理
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            // Auto-measure lets the nested vertical list size itself to its content inside the
            // row.
            layoutManager.setAutoMeasureEnabled(true);

            //设置布局管理器
            recyclerView.setLayoutManager(layoutManager);

            //设置Adapter
            WorksNewCommentAdapter adapter = new WorksNewCommentAdapter(null);
            recyclerView.setAdapter(adapter);
            // The adapter is filled with the item's list, including the send_flag 4 entry at index
            // 0 when one was added above.
            adapter.replaceData(item.getComment());
            adapter.setListener(new WorksNewCommentAdapter.NewCommentVoiceListener() {
                @Override
                public void onPauseClick(int commentPosition) {
                    // Pause passes on only the comment's index, through onItemClick.
                    callback.onItemClick(commentPosition);
                }

                @Override
                public void onPlayClick(int commentPosition) {
                    // Play passes on both the outer row position captured from convert and the
                    // comment's index, through onSubItemClick.
                    callback.onSubItemClick(position, commentPosition);
                }
            });

            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // On ACTION_UP a click is fired on the row's itemView, so tapping inside the
                    // comment list also counts as a tap on the whole row.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        helper.itemView.performClick();
                    }
                    // Returning false leaves the event unconsumed, so the nested RecyclerView
                    // still handles it itself.
                    return false;
                }
            });
            /*点赞*/
        } else if (item.getPraise() != 0 && item.getPraise_name().size() > 0) {
            ((RecyclerView) helper.getView(R.id.activity_detils_works_rl)).setAdapter(null);
            // With no comments but a praise summary, the adapter is cleared so old comments don't
            // show, while the container stays visible.
            helper.getView(R.id.activity_detils_works_ll).setVisibility(View.VISIBLE);
        } else {
            ((RecyclerView) helper.getView(R.id.activity_detils_works_rl)).setAdapter(null);
            // With neither comments nor praise, the adapter is cleared and the container is
            // hidden.
            helper.getView(R.id.activity_detils_works_ll).setVisibility(View.GONE);
        }
        /*作品图片*/
        final QMUIRadiusImageView zuopinImage = helper.getView(R.id.fragment_works_recommend_zuopin);
        /*图片*/
        RecyclerView ivImage = helper.getView(R.id.activity_detils_works_im_rlv);

        // A null image list is treated as empty, so the size checks below never see null.
        final List<String> images = item.getImages() != null ? item.getImages() : new ArrayList<String>();

        List<WorksImagesBean> datas = new ArrayList<>();
        // Exactly one image uses the large single view; tapping it opens the XPopup image viewer
        // on that image, loaded with GlideImageLoader.
        if (images != null && images.size() == 1) {
            zuopinImage.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.GONE);
            ImageLoadUtils.loadImage(mContext, StringUtils.toAbsoluteUrl(images.get(0)), zuopinImage);
            zuopinImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //大图预览
                    new XPopup.Builder(mContext)
                            .asImageViewer(
                                    zuopinImage,
                                    StringUtils.toAbsoluteUrl(images.get(0)),
                                    new GlideImageLoader()
                            ).show();
                }
            });

        } else {
            // Zero images or two or more go to the grid; with zero images the grid stays visible
            // but gets an empty adapter.
            zuopinImage.setVisibility(View.GONE);
            ivImage.setVisibility(View.VISIBLE);

            RecyclerView.LayoutManager layoutManager;
            // Two or four images use 2 columns with type 0. Any other count uses 3 columns with
            // type 1, e.g. 3, 5 or 6 images.
            if (images.size() == 2 || images.size() == 4) {
                layoutManager = new GridLayoutManager(mContext, 2);
                layoutManager.setAutoMeasureEnabled(true);
                ivImage.setLayoutManager(layoutManager);
                for (String string : images) {
                    WorksImagesBean imageBean = new WorksImagesBean();
                    imageBean.setImage(string);
                    imageBean.setType(0);
                    datas.add(imageBean);
                }
            } else {
                layoutManager = new GridLayoutManager(mContext, 3);
                layoutManager.setAutoMeasureEnabled(true);
                ivImage.setLayoutManager(layoutManager);
                for (String string : images) {
                    WorksImagesBean imageBean = new WorksImagesBean();
                    imageBean.setImage(string);
                    imageBean.setType(1);
                    datas.add(imageBean);
                }
            }
            // A new DetailsWorksImagerAdapter is made on each bind from the freshly built list.
            DetailsWorksImagerAdapter detailsWorksImagerAdapter = new DetailsWorksImagerAdapter(datas);
            ivImage.setAdapter(detailsWorksImagerAdapter);
        }
        //子控件点击
        helper.addOnClickListener(R.id.fragment_works_tv_yaoqiu)
                .addOnClickListener(R.id.fragment_works_recommend_content)
                .addOnClickListener(R.id.fragment_works_recommend_shoucang_ll)
                .addOnClickListener(R.id.activity_detils_works_comment_tv)
                .addOnClickListener(R.id.activity_detils_works_ll)
                .addOnClickListener(R.id.activity_my_head_rl)
                .addOnClickListener(R.id.fragment_works_recommend_name)
                .addOnClickListener(R.id.fragment_works_recommend_guanzhu)
                .addOnClickListener(R.id.to_xiangqing)
                .addOnClickListener(R.id.fragment_works_recommend_pinglun_ll);
    }


    /**
     * onItemClick receives a nested comment's index on pause. onSubItemClick receives the row
     * position as partentPosition and the comment index on play.
     */
    public interface OnWorksActionListener {
        void onItemClick(int position);

        void onSubItemClick(int partentPosition, int position);
    }
}
