/*
 * Binds one chat row for the current user's own messages: local text, question and speak-history
 * text, local and history images, and custom gift events. Both process entry points route to
 * bindMessage, which on first use inflates a content layout tagged "message" into contentContainer
 * and then resolves its child views through initViews. The nickname and avatar come from values
 * stored in SpUtils, and a custom event replaces the nickname with its own name field. Text is
 * scanned against the keyword list of the hosting PolyvCloudClassHomeActivity, so the context must
 * be that activity. The first match fills a course card, whose detail button opens a popup chosen
 * by the matched bean's type.
 */
package com.minotor.app.player.watch.chat.adapter.viewholder;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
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
import com.easefun.polyv.commonui.utils.PolyvTextImageLoader;
import com.easefun.polyv.commonui.utils.imageloader.PolyvImageLoader;
import com.easefun.polyv.commonui.widget.PolyvCircleProgressView;
import com.minotor.app.R;
import com.minotor.app.api.AppConfig;
import com.minotor.app.bean.GiftCystomDataBean;
import com.minotor.app.bean.KeywordsBean;
import com.minotor.app.player.watch.PolyvCloudClassHomeActivity;
import com.minotor.app.player.watch.chat.adapter.PolyvChatListAdapter;
import com.minotor.app.player.watch.chat.adapter.itemview.ChatItemViewFactory;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.widget.popup.CourseDetailPopup;
import com.minotor.app.widget.popup.VipSuitDetailPopup;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 显示自己发的文本消息项视图holder
 */
public class PolyvSendGiftMessageHolder extends ClickableViewHolder<Object, PolyvChatListAdapter> {

    /**
     * Text body: set directly for local, question and speak-history messages, and rendered through
     * PolyvTextImageLoader with keyword spans for custom events.
     */
    public GifSpanTextView messageText;
    public ImageView chatImage;
    public PolyvCircleProgressView imageProgress;


    public TextView nickName;
    public CircleImageView avatar;

    /**
     * Course card for a keyword match: each bind hides it first, and only a matching keyword makes
     * it visible again.
     */
    public LinearLayout courseLayout;
    public ImageView courseImage;
    public TextView courseTitle;
    public TextView courseNumber;
    public TextView courseDetail;
    /**
     * Gift picture taken from a custom event's gift URL; the other handled branches hide it.
     */
    public ImageView giftImage;

    /**
     * Badges that only a custom event can turn on; bindMessage hides both up front so a recycled
     * row does not keep them.
     */
    public ImageView vipIcon;
    public ImageView headTypeIcon;

    /**
     * The view fields stay null here until bindMessage first inflates the content layout and calls
     * initViews.
     */
    public PolyvSendGiftMessageHolder(View convertView, PolyvChatListAdapter chatListAdapter) {
        super(convertView, chatListAdapter);
    }

    //初始化item视图
    private void initViews() {
        // Called only right after the content layout has been added, so these ids resolve inside
        // the freshly inflated polyv_chat_send_normal_message_content_item.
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
        giftImage = $(R.id.gift_iv);
        vipIcon = $(R.id.tv_nick_vip);
        headTypeIcon = $(R.id.activity_my_head_type_qi);
    }

    @Override
    public void processNormalMessage(Object data, int position) {
        // Normal and custom messages share one binder, which tells the types apart with instanceof
        // checks.
        bindMessage(this, data, position);

    }

    @Override
    public  void processCustomMessage(PolyvCustomEvent data, int position) {
        // Custom events go through the same binder, where the PolyvCustomEvent branch reads the
        // gift payload.
        bindMessage(this, data, position);

    }

    //根据不同类型的data,选择对应的视图展示data的数据
    @Override
    public  <T> IPolyvCustomMessageBaseItemView createItemView(PolyvCustomEvent<T> data) {
        // The item view is picked by ChatItemViewFactory from the event name returned by getEVENT.
        return ChatItemViewFactory.createItemView(data.getEVENT(), context);
    }

    //绑定聊天数据
    private void bindMessage(final PolyvSendGiftMessageHolder holder, final Object data, final int position) {
        //如果当前item没有加载过本视图,则加载
        if (findReuseChildIndex("message") < 0) {
            // Inflated at most once per holder: the "message" tag lets findReuseChildIndex find it
            // on rebinds, so the fields set by initViews keep pointing at live views.
            View sendMessageView = View.inflate(context, R.layout.polyv_chat_send_normal_message_content_item, null);
            sendMessageView.setTag("message");
            contentContainer.addView(sendMessageView);
            this.initViews();
        }
        // Tags the progress view with the adapter position, and the same position is handed to
        // loadNetImg for history images.
        holder.imageProgress.setTag(position);
        // Resets the optional views first, because a recycled holder may still show a card or
        // badges from its previous message.
        courseLayout.setVisibility(View.GONE);
        vipIcon.setVisibility(View.GONE);
        headTypeIcon.setVisibility(View.GONE);
        // For both image types, text is hidden and the image is shown, and the clicks forward this
        // position to the adapter's listeners when they are set. The resend button comes back
        // later only for a failed local send.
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
            // Text messages hide every image-related view, including the progress ring.
            holder.resendMessageButton.setVisibility(View.GONE);
            holder.chatImage.setVisibility(View.GONE);
            holder.imageProgress.setVisibility(View.GONE);
            holder.messageText.setVisibility(View.VISIBLE);
        }
        // The user's own profile is read from stored preferences, with "" as the default, and the
        // casts assume String values were stored.
        String userName = (String) SpUtils.get("user_name", "");
        String headico = (String) SpUtils.get("user_headico", "");
        String code = (String) SpUtils.get("code", "");
        // A remote avatar is loaded only when both the stored icon path and AppConfig.baseUrl are
        // non-empty; otherwise the bundled morentouxiang mipmap is used.
        if (StringUtils.isNotEmpty(headico) && StringUtils.isNotEmpty(AppConfig.baseUrl)) {
            ImageLoadUtils.loadAvatar(context, StringUtils.toFullUrl(headico), avatar);
        } else {
            ImageLoadUtils.loadAvatar(context, R.mipmap.morentouxiang, avatar);
        }
        // Prefixes the code when one is stored, for example code "A1" and name "Tom" give
        // "A1_Tom"; an empty code leaves the name unchanged.
        if (StringUtils.isNotEmpty(code)) {
            userName = code + "_" + userName;
        }
        nickName.setText(userName);
        if (data instanceof PolyvLocalMessage) {
            giftImage.setVisibility(View.GONE);
            vipIcon.setVisibility(View.GONE);
            headTypeIcon.setVisibility(View.GONE);
            // The text is the first element of getObjects(), cast to CharSequence.
            final CharSequence sendMessage = (CharSequence) ((PolyvLocalMessage) data).getObjects()[0];
            holder.messageText.setText(sendMessage);
            // Scans every bean's keywords in order, and the first key contained in the text fills
            // the card and returns from bindMessage. For example, with beans [B1:["x"], B2:["y"]]
            // and text "say y", "x" hides the card, then "y" shows B2's card.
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
                                // The detail click passes the matched bean's id and zt to
                                // openSignUpDialog.
                                openSignUpDialog(bean.getId(), bean.getZt(), bean);
                            }
                        });
                        courseLayout.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        courseLayout.setVisibility(View.GONE);
                    }
                }
            }

        } else if (data instanceof PolyvCustomEvent) {
            // The custom event payload is cast to GiftCystomDataBean, and its fields drive the
            // badges, name, gift and text.
            GiftCystomDataBean giftBean = (GiftCystomDataBean) ((PolyvCustomEvent) data).getData();
            String vip = giftBean.getVip();
            String widget = giftBean.getWidget();
            String text = giftBean.getText();
            String gift = giftBean.getGift();
            String name = giftBean.getName();

            // The widget URL goes into headTypeIcon; an empty widget keeps it hidden.
            if (StringUtils.isNotEmpty(widget)) {
                ImageLoadUtils.loadImage(context, widget, headTypeIcon);
                headTypeIcon.setVisibility(View.VISIBLE);
            } else {
                headTypeIcon.setVisibility(View.GONE);
            }
            // Vip codes "1" to "6" map to 0 to 5 and then to vipz1 to vipz6, so "3" gives 2 and
            // vipz3. Any other non-empty value stays -1 and hides the icon.
            if (StringUtils.isNotEmpty(vip)) {
                vipIcon.setVisibility(View.VISIBLE);
                int vipType = -1;
                switch (vip) {
                    case "1":
                        vipType = 0;
                        break;
                    case "2":
                        vipType = 1;
                        break;
                    case "3":
                        vipType = 2;
                        break;
                    case "4":
                        vipType = 3;
                        break;
                    case "5":
                        vipType = 4;
                        break;
                    case "6":
                        vipType = 5;
                        break;
                    default:
                        break;
                }
                switch (vipType) {
                    case 0:
                        ImageLoadUtils.loadImage(context, R.mipmap.vipz1, vipIcon);
                        break;
                    case 1:
                        ImageLoadUtils.loadImage(context, R.mipmap.vipz2, vipIcon);
                        break;
                    case 2:
                        ImageLoadUtils.loadImage(context, R.mipmap.vipz3, vipIcon);
                        break;
                    case 3:
                        ImageLoadUtils.loadImage(context, R.mipmap.vipz4, vipIcon);
                        break;
                    case 4:
                        ImageLoadUtils.loadImage(context, R.mipmap.vipz5, vipIcon);
                        break;
                    case 5:
                        ImageLoadUtils.loadImage(context, R.mipmap.vipz6, vipIcon);
                        break;
                    default:
                        vipIcon.setVisibility(View.GONE);
                        break;
                }
            } else {
                vipIcon.setVisibility(View.GONE);
            }
            // The event's own name replaces the SpUtils nickname that was set above.
            nickName.setText(name);
            if (StringUtils.isNotEmpty(gift)) {
                ImageLoadUtils.loadImage(context, gift, giftImage);
                giftImage.setVisibility(View.VISIBLE);
            } else {
                giftImage.setVisibility(View.GONE);
            }
            // The text is copied into a SpannableStringBuilder so that keyword spans can be
            // attached before display.
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            spannableString.append(text);
            List<KeywordsBean> list = ((PolyvCloudClassHomeActivity) context).getKeywordsList();
            for (final KeywordsBean bean : list) {
                List<String> keywords = bean.getKeywords_arr();
                for (String key : keywords) {
                    // indexOf finds only the first occurrence of a key, for example "learn java
                    // now" with "java" gives 6, and the spans then cover 6 to 10.
                    int startIndex = text.indexOf(key);
                    if (startIndex != -1) {
                        // The color and underline both mark the matched keyword, and because of
                        // the return below only the first matching key gets spans.
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffd46d")), startIndex, startIndex + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new UnderlineSpan(), startIndex, startIndex + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ImageLoadUtils.loadImage(context, StringUtils.toFullUrl(bean.getFilepath()), courseImage);
                        courseTitle.setText(bean.getName());
                        courseNumber.setText(StringUtils.formatCount(bean.getCount(), false) + "人已报名");
                        courseDetail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openSignUpDialog(bean.getId(), bean.getZt(), bean);
                            }
                        });
                        courseLayout.setVisibility(View.VISIBLE);
                        // The text must be displayed here before returning, otherwise a matched
                        // message would never be shown.
                        PolyvTextImageLoader.displayTextImage(spannableString, messageText, false);
                        return;
                    } else {
                        courseLayout.setVisibility(View.GONE);
                    }
                }
            }
            // Reached only when no key matched, so the text is shown without any spans.
            PolyvTextImageLoader.displayTextImage(spannableString, messageText, false);
        } else if (data instanceof PolyvSendLocalImgEvent) { //如果是图片消息
            PolyvSendLocalImgEvent event = (PolyvSendLocalImgEvent) data;
            giftImage.setVisibility(View.GONE);
            courseLayout.setVisibility(View.GONE);
            // The resend button shows only when the send failed, and the progress ring shows only
            // while the send is neither successful nor failed.
            holder.resendMessageButton.setVisibility(event.isSendFail() ? View.VISIBLE : View.GONE); //如果发送失败，显示感叹号
            holder.imageProgress.setVisibility(event.isSendSuccess() || event.isSendFail() ? View.GONE : View.VISIBLE);//如果发送成功,取消进度条显示
            holder.imageProgress.setProgress(event.getSendProgress());
            // The image view is sized from the event's width and height before the local file at
            // getImageFilePath is loaded into it.
            fitChatImgWH(event.getWidth(), event.getHeight(), holder.chatImage);
            PolyvImageLoader.getInstance().loadImage(parentView.getContext(), event.getImageFilePath(), holder.chatImage);
        } else if (data instanceof PolyvQuestionMessage) {
            giftImage.setVisibility(View.GONE);
            // Question messages use the same text and keyword-card flow as local messages.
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
                                openSignUpDialog(bean.getId(), bean.getZt(), bean);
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
            giftImage.setVisibility(View.GONE);
            // Speak history uses the same text and keyword-card flow, with its first object as the
            // text.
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
                                openSignUpDialog(bean.getId(), bean.getZt(), bean);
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
            giftImage.setVisibility(View.GONE);
            courseLayout.setVisibility(View.GONE);
            //隐藏发送相关的视图
            holder.imageProgress.setVisibility(View.GONE);
            // Progress is hidden and reset to 0 because a history image has no send state, and a
            // recycled row could otherwise show an earlier value.
            holder.imageProgress.setProgress(0);

            // The size values are cast to int, so any fractional part is dropped.
            fitChatImgWH((int) contentBean.getSize().getWidth(), (int) contentBean.getSize().getHeight(), holder.chatImage);
            loadNetImg(contentBean.getUploadImgUrl(), position, holder.imageProgress, holder.chatImage);
        }
    }

    /**
     * Type "4" builds a VipSuitDetailPopup and type "3" a CourseDetailPopup, both from the
     * context, type and id; any other type does nothing.
     */
    public void openSignUpDialog(String id, String type, KeywordsBean bean) {
        if ("4".equals(type)) {
            new VipSuitDetailPopup(context, type, id);
        } else if ("3".equals(type)) {
            new CourseDetailPopup(context, type, id);
        }
    }
}
