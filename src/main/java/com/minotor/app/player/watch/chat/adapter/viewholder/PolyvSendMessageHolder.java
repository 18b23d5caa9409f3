/*
 * Binds one chat row for the current user's own text and image messages, without gift or vip
 * handling. processNormalMessage routes to bindMessage, which on first use inflates a content
 * layout tagged "message" and resolves its views through initViews. The avatar and nickname come
 * from SpUtils values. Text is matched against the keyword list of the hosting
 * PolyvCloudClassHomeActivity to show a course card, whose detail click shows a toast with the
 * bean id.
 */
package com.minotor.app.player.watch.chat.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easefun.polyv.businesssdk.sub.gif.GifSpanTextView;
import com.easefun.polyv.cloudclass.chat.PolyvLocalMessage;
import com.easefun.polyv.cloudclass.chat.PolyvQuestionMessage;
import com.easefun.polyv.cloudclass.chat.history.PolyvChatImgHistory;
import com.easefun.polyv.cloudclass.chat.history.PolyvSpeakHistory;
import com.easefun.polyv.cloudclass.chat.send.custom.PolyvCustomEvent;
import com.easefun.polyv.cloudclass.chat.send.img.PolyvSendLocalImgEvent;
import com.easefun.polyv.commonui.adapter.itemview.IPolyvCustomMessageBaseItemView;
import com.easefun.polyv.commonui.adapter.viewholder.ClickableViewHolder;
import com.easefun.polyv.commonui.utils.imageloader.PolyvImageLoader;
import com.easefun.polyv.commonui.widget.PolyvCircleProgressView;
import com.hjq.toast.ToastUtils;
import com.minotor.app.R;
import com.minotor.app.api.AppConfig;
import com.minotor.app.bean.KeywordsBean;
import com.minotor.app.player.watch.PolyvCloudClassHomeActivity;
import com.minotor.app.player.watch.chat.adapter.PolyvChatListAdapter;
import com.minotor.app.player.watch.chat.adapter.itemview.ChatItemViewFactory;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.util.ImageLoadUtils;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 显示自己发的文本消息项视图holder
 */
public class PolyvSendMessageHolder extends ClickableViewHolder<Object, PolyvChatListAdapter> {

    /**
     * Text body for local, question and speak-history messages; it is hidden for images.
     */
    public GifSpanTextView messageText;
    public ImageView chatImage;
    public PolyvCircleProgressView imageProgress;


    public TextView nickName;
    public CircleImageView avatar;

    /**
     * Course card hidden at the start of each bind and shown only when a keyword matches.
     */
    public LinearLayout courseLayout;
    public ImageView courseImage;
    public TextView courseTitle;
    public TextView courseNumber;
    public TextView courseDetail;


    /**
     * The view fields stay null until bindMessage first inflates the content and calls initViews.
     */
    public PolyvSendMessageHolder(View convertView, PolyvChatListAdapter chatListAdapter) {
        super(convertView, chatListAdapter);
    }

    //初始化item视图
    private void initViews() {
        // Called only right after the content layout is added, so these ids resolve inside the
        // inflated item.
        messageText = $(R.id.gtv_send_message);
        chatImage = $(R.id.iv_chat_img);
        imageProgress = $(R.id.cpv_img_loading);

        nickName = $(R.id.tv_my_nick);

        avatar = $(R.id.iv_my_avatar);

        courseLayout = $(R.id.send_message_course_ll);
        courseImage = $(R.id.send_message_course_iv);
        courseTitle = $(R.id.send_message_course_title);
        courseNumber = $(R.id.send_message_course_number);
        courseDetail = $(R.id.send_message_course_detail);
    }

    @Override
    public void processNormalMessage(Object data, int position) {
        // All non-custom messages take this single binder, which branches with instanceof.
        bindMessage(this, data, position);

    }

    @Override
    public void processCustomMessage(PolyvCustomEvent data, int position) {
        // Custom events get no content binding in this holder. The method only hides resendMessageButton.
        resendMessageButton.setVisibility(View.GONE);
    }

    //根据不同类型的data,选择对应的视图展示data的数据
    @Override
    public <T> IPolyvCustomMessageBaseItemView createItemView(PolyvCustomEvent<T> data) {
        // The item view is chosen by ChatItemViewFactory from the event name.
        return ChatItemViewFactory.createItemView(data.getEVENT(), context);
    }

    //绑定聊天数据
    private void bindMessage(final PolyvSendMessageHolder holder, final Object data, final int position) {
        //如果当前item没有加载过本视图,则加载
        if (findReuseChildIndex("message") < 0) {
            // Inflated once per holder: the "message" tag lets findReuseChildIndex skip this block
            // on rebinds, so the fields set by initViews stay valid.
            View sendMessageView = View.inflate(context, R.layout.polyv_chat_send_normal_message_content_item, null);
            sendMessageView.setTag("message");
            contentContainer.addView(sendMessageView);
            this.initViews();
        }
        // The position is kept on the progress view and is also passed to loadNetImg for history
        // images.
        holder.imageProgress.setTag(position);
        // Reset so that a recycled row does not keep the card from its previous message.
        holder.courseLayout.setVisibility(View.GONE);
        // Both image kinds show the image view and forward clicks with this position to the
        // adapter's listeners when they are set.
        if (data instanceof PolyvSendLocalImgEvent || data instanceof PolyvChatImgHistory) {
            holder.resendMessageButton.setVisibility(View.GONE);
            holder.messageText.setVisibility(View.GONE);
            holder.chatImage.setVisibility(View.VISIBLE);
            holder.chatImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter != null && adapter.getImageClickListener() != null) {
                        adapter.getImageClickListener().onClick(holder.chatImage, position);
                    }
                }
            });
            holder.resendMessageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter != null && adapter.getResendClickListener() != null) {
                        adapter.getResendClickListener().onClick(holder.resendMessageButton, position);
                    }
                }
            });
        } else { //文本消息显示
            // Text messages hide the image, the progress ring and the resend button.
            holder.resendMessageButton.setVisibility(View.GONE);
            holder.chatImage.setVisibility(View.GONE);
            holder.imageProgress.setVisibility(View.GONE);
            holder.messageText.setVisibility(View.VISIBLE);
        }
        // The stored profile values default to "", and the casts assume Strings were saved.
        String userName = (String) SpUtils.get("user_name", "");
        String headico = (String) SpUtils.get("user_headico", "");
        String code = (String) SpUtils.get("code", "");
        // The remote avatar is used only when both the icon path and AppConfig.baseUrl are
        // non-empty; otherwise the bundled morentouxiang mipmap is used.
        if (StringUtils.isNotEmpty(headico) && StringUtils.isNotEmpty(AppConfig.baseUrl)) {
            ImageLoadUtils.loadAvatar(context, StringUtils.toFullUrl(headico), avatar);
        } else {
            ImageLoadUtils.loadAvatar(context, R.mipmap.morentouxiang, avatar);
        }
        // For example, code "A1" and name "Tom" give "A1_Tom"; an empty code leaves the name as
        // is.
        if (StringUtils.isNotEmpty(code)) {
            userName = code + "_" + userName;
        }
        nickName.setText(userName);
        if (data instanceof PolyvLocalMessage) {
            // The text is the first element of getObjects(), cast to CharSequence.
            final CharSequence sendMessage = (CharSequence) ((PolyvLocalMessage) data).getObjects()[0];
            holder.messageText.setText(sendMessage);
            // The first key found in the text fills the card and returns, and each non-matching
            // key before it hides the card. With keys ["x","y"] and text "say y", the card is
            // hidden and then shown.
            List<KeywordsBean> list = ((PolyvCloudClassHomeActivity) context).getKeywordsList();
            for (final KeywordsBean bean : list) {
                List<String> keywords = bean.getKeywords_arr();
                for (String key : keywords) {
                    if (sendMessage.toString().contains(key)) {
                        ImageLoadUtils.loadImage(context, StringUtils.toFullUrl(bean.getFilepath()), courseImage);
                        courseTitle.setText(bean.getName());
                        courseNumber.setText(StringUtils.formatCount(bean.getCount(), false) + "人已报名");
                        courseDetail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The click only shows the bean's id as a toast.
                                ToastUtils.show(bean.getId());
                            }
                        });
                        courseLayout.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        courseLayout.setVisibility(View.GONE);
                    }
                }
            }

        } else if (data instanceof PolyvSendLocalImgEvent) { //如果是图片消息
            PolyvSendLocalImgEvent event = (PolyvSendLocalImgEvent) data;
            // The resend button shows on failure, and the progress ring stays visible only while
            // the send is still pending.
            holder.resendMessageButton.setVisibility(event.isSendFail() ? View.VISIBLE : View.GONE); //如果发送失败，显示感叹号
            holder.imageProgress.setVisibility(event.isSendSuccess() || event.isSendFail() ? View.GONE : View.VISIBLE);//如果发送成功,取消进度条显示
            holder.imageProgress.setProgress(event.getSendProgress());
            // The view is sized to the event's dimensions before the local file path is loaded
            // into it.
            fitChatImgWH(event.getWidth(), event.getHeight(), holder.chatImage);
            PolyvImageLoader.getInstance().loadImage(parentView.getContext(), event.getImageFilePath(), holder.chatImage);
        } else if (data instanceof PolyvQuestionMessage) {
            // Question messages repeat the local-text keyword flow.
            final CharSequence sendMessage = (CharSequence) ((PolyvQuestionMessage) data).getObjects()[0];
            holder.messageText.setText(sendMessage);
            List<KeywordsBean> list = ((PolyvCloudClassHomeActivity) context).getKeywordsList();
            for (final KeywordsBean bean : list) {
                List<String> keywords = bean.getKeywords_arr();
                for (String key : keywords) {
                    if (sendMessage.toString().contains(key)) {
                        ImageLoadUtils.loadImage(context, StringUtils.toFullUrl(bean.getFilepath()), courseImage);
                        courseTitle.setText(bean.getName());
                        courseNumber.setText(StringUtils.formatCount(bean.getCount(), false) + "人已报名");
                        courseDetail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastUtils.show(bean.getId());
                            }
                        });
                        courseLayout.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        courseLayout.setVisibility(View.GONE);
                    }
                }
            }
        } else if (data instanceof PolyvSpeakHistory) {
            // Speak history repeats the same keyword flow, using its first object as the text.
            final CharSequence sendMessage = (CharSequence) ((PolyvSpeakHistory) data).getObjects()[0];
            holder.messageText.setText(sendMessage);
            List<KeywordsBean> list = ((PolyvCloudClassHomeActivity) context).getKeywordsList();
            for (final KeywordsBean bean : list) {
                List<String> keywords = bean.getKeywords_arr();
                for (String key : keywords) {
                    if (sendMessage.toString().contains(key)) {
                        ImageLoadUtils.loadImage(context, StringUtils.toFullUrl(bean.getFilepath()), courseImage);
                        courseTitle.setText(bean.getName());
                        courseNumber.setText(StringUtils.formatCount(bean.getCount(), false) + "人已报名");
                        courseDetail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastUtils.show(bean.getId());
                            }
                        });
                        courseLayout.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        courseLayout.setVisibility(View.GONE);
                    }
                }
            }
        } else if (data instanceof PolyvChatImgHistory) {
            PolyvChatImgHistory.ContentBean contentBean = ((PolyvChatImgHistory) data).getContent();
            //隐藏发送相关的视图
            holder.imageProgress.setVisibility(View.GONE);
            // A history image has no send state, so the progress is hidden and reset to 0 to clear
            // any value left by a recycled row.
            holder.imageProgress.setProgress(0);

            // The size values are cast to int, which truncates fractions, before loadNetImg
            // fetches the uploaded image URL.
            fitChatImgWH((int) contentBean.getSize().getWidth(), (int) contentBean.getSize().getHeight(), holder.chatImage);
            loadNetImg(contentBean.getUploadImgUrl(), position, holder.imageProgress, holder.chatImage);
        }
    }
}
