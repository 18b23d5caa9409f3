/*
 * Renders one received chat row in a reused list holder. The row can come from live or history
 * speech, an image, an answer, a private welcome message, or a custom event whose data is a
 * GiftCystomDataBean. processNormalMessage and processCustomMessage both lead into bindData, which
 * inflates the content layout once per holder, pulls sender and message fields out of the concrete
 * type, and hands them to bindMessage. bindMessage then sets the avatar, VIP badge, widget icon,
 * nickname, gift icon, role label, and either text or an image. Each bind replaces the per-row
 * values kept in instance fields.
 */
package com.minotor.app.player.watch.chat.adapter.viewholder;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easefun.polyv.businesssdk.sub.gif.GifSpanTextView;
import com.easefun.polyv.cloudclass.chat.PolyvChatAuthorization;
import com.easefun.polyv.cloudclass.chat.event.PolyvChatImgEvent;
import com.easefun.polyv.cloudclass.chat.event.PolyvSpeakEvent;
import com.easefun.polyv.cloudclass.chat.event.PolyvTAnswerEvent;
import com.easefun.polyv.cloudclass.chat.history.PolyvChatImgHistory;
import com.easefun.polyv.cloudclass.chat.history.PolyvSpeakHistory;
import com.easefun.polyv.cloudclass.chat.send.custom.PolyvCustomEvent;
import com.easefun.polyv.commonui.adapter.itemview.IPolyvCustomMessageBaseItemView;
import com.easefun.polyv.commonui.adapter.viewholder.ClickableViewHolder;
import com.easefun.polyv.commonui.utils.PolyvTextImageLoader;
import com.easefun.polyv.commonui.utils.imageloader.PolyvImageLoader;
import com.easefun.polyv.commonui.widget.PolyvCircleProgressView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.minotor.app.R;
import com.minotor.app.api2.OnlineUserApi;
import com.minotor.app.bean.GetUserInfoBean;
import com.minotor.app.bean.GiftCystomDataBean;
import com.minotor.app.player.watch.chat.PolyvChatGroupFragment;
import com.minotor.app.player.watch.chat.PolyvChatPrivateFragment;
import com.minotor.app.player.watch.chat.adapter.PolyvChatListAdapter;
import com.minotor.app.player.watch.chat.adapter.itemview.ChatItemViewFactory;
import com.minotor.app.util.StringUtils;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.widget.popup.UserDetailPopup;

/**
 * The public view fields are null until the first bindData call runs findViews after inflating the
 * content layout.
 */
public class PolyvReceiveGiftMessageHolder extends ClickableViewHolder<Object, PolyvChatListAdapter> {

    public TextView nickText;
    public GifSpanTextView messageText;
    public ImageView chatImage;
    public PolyvCircleProgressView imgProgress;
    public TextView typeLabel;
    public ImageView avatar;
    public ImageView nickVip;
    public ImageView headTypeIcon;
    public ImageView giftIcon;


    //礼物参数
    private String vip;
    private String widget;
    private String gift;
    /**
     * Cleared to null at the start of every bindData. The welcome-message branch never sets it, so
     * that row binds with a null id.
     */
    private String userId;
    /**
     * Unlike vip, widget, gift and userId, the fields userType, actor, nickname and avatarUrl are
     * not cleared up front. Every handled branch assigns them, and the gift branch sets userType
     * and actor to null.
     */
    private String userType;
    private String actor;
    private String nickname;
    private String avatarUrl;
    /**
     * Non-null only between showLoading and dismissLoading. dismissLoading sets it back to null,
     * so a second call does nothing.
     */
    private QMUITipDialog loadingDialog;

    public PolyvReceiveGiftMessageHolder(View view, PolyvChatListAdapter adapter) {
        super(view, adapter);

        init();
    }

    private void init() {

    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Builds a non-cancelable loading tip on the holder's context and keeps it in loadingDialog so
     * that dismissLoading can close it. Because it shows a dialog, it has to run on the UI thread.
     */
    public void showLoading() {
        loadingDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    @Override
    public void processNormalMessage(Object event, int position) {
        // Normal messages go straight to bindData, which chooses its handling from the runtime
        // type and skips any type it does not list.
        bindData(event, position);
    }

    /**
     * Unwraps a custom event whose data is cast to GiftCystomDataBean. A null event is ignored,
     * and data of any other type fails the cast.
     */
    private void bindCustomEvent(PolyvCustomEvent event, int position) {
        if (event == null) {
            return;
        }
        bindData((GiftCystomDataBean) event.getData(), position);
    }

    /**
     * Resolves views inside the inflated content layout. The avatar is looked up directly on
     * parentView instead of through $.
     */
    private void findViews() {
        messageText = $(R.id.gtv_receive_message);
        chatImage = $(R.id.iv_chat_img);
        imgProgress = $(R.id.cpv_img_loading);
        nickVip = $(R.id.tv_nick_vip);
        giftIcon = $(R.id.gift_iv);
        avatar = parentView.findViewById(R.id.iv_avatar);
        typeLabel = $(R.id.tv_type);
        nickText = $(R.id.tv_nick);
        headTypeIcon = $(R.id.activity_my_head_type_qi);
    }

    private void bindData(Object data, int position) {
        //在聊天列表设置对应的布局
        if (findReuseChildIndex("message") < 0) {
            View view = View.inflate(context, R.layout.polyv_chat_receive_normal_message_content_item, null);
            view.setTag("message");
            contentContainer.addView(view);

            findViews();
        }
        // Stores the row position on the progress view. The same position is passed to loadNetImg
        // and to the image click listener.
        imgProgress.setTag(position);
        int imgHeight = 0, imgWidth = 0;
        String imgUrl = null;
        CharSequence content = null;
        PolyvChatAuthorization polyvChatAuthorization = null;
        // Gift-only values and userId are cleared so that a recycled holder cannot show the
        // previous row's badge, widget, gift or user id.
        vip = null;
        widget = null;
        gift = null;
        userId = null;

        if (data instanceof PolyvSpeakEvent) {
            PolyvSpeakEvent event = (PolyvSpeakEvent) data;
            userType = event.getUser().getUserType();
            actor = event.getUser().getActor();
            nickname = event.getUser().getNick();
            avatarUrl = event.getUser().getPic();
            userId = event.getUser().getUserId();
            // The first element of getObjects() is taken as the message text and cast to
            // CharSequence.
            content=(CharSequence)event.getObjects()[0];

            PolyvSpeakEvent.UserBean.AuthorizationBean authorization = event.getUser().getAuthorization();
            if (authorization != null) {
                polyvChatAuthorization = new PolyvChatAuthorization(authorization.getActor(),authorization.getFColor(),authorization.getBgColor());
            }
        } else if (data instanceof GiftCystomDataBean) {
            // This data has VIP level, widget and gift image URLs and sender info, but no user
            // type, actor or authorization. As a result the role label is hidden and tapping the
            // avatar does not request user info.
            GiftCystomDataBean bean = (GiftCystomDataBean) data;
            vip = bean.getVip();
            widget = bean.getWidget();
            content = bean.getText();
            gift = bean.getGift();
            nickname = bean.getName();
            avatarUrl = bean.getPic();
            userId = bean.getUser_id();
            userType = null;
            actor = null;

            // Empty gift or widget strings become null here and their icons are hidden.
            // bindMessage later sets the same visibility again from these cleaned values.
            if(StringUtils.isEmpty(gift)){
                gift = null;
                giftIcon.setVisibility(View.GONE);
            }else{
                giftIcon.setVisibility(View.VISIBLE);
            }

            if(StringUtils.isEmpty(widget)){
                widget = null;
                headTypeIcon.setVisibility(View.GONE);
            }else{
                headTypeIcon.setVisibility(View.VISIBLE);
            }
        } else if (data instanceof PolyvChatImgEvent) {
            PolyvChatImgEvent event = (PolyvChatImgEvent) data;
            userType = event.getUser().getUserType();
            actor = event.getUser().getActor();
            nickname = event.getUser().getNick();
            avatarUrl = event.getUser().getPic();
            userId = event.getUser().getUserId();
            // Only the first uploaded image is used. Its size is truncated to int, so a height of
            // 240.8 becomes 240, and fitChatImgWH sizes the view from these numbers. Content stays
            // null, so bindMessage takes the image path.
            imgUrl = event.getValues().get(0).getUploadImgUrl();
            imgHeight = (int) event.getValues().get(0).getSize().getHeight();
            imgWidth = (int) event.getValues().get(0).getSize().getWidth();
            PolyvChatImgEvent.UserBean.AuthorizationBean authorization = event.getUser().getAuthorization();
            if (authorization != null) {
                polyvChatAuthorization = new PolyvChatAuthorization(authorization.getActor(),authorization.getFColor(),authorization.getBgColor());
            }
        } else if (data instanceof PolyvTAnswerEvent) {
            PolyvTAnswerEvent event = (PolyvTAnswerEvent) data;
            userType = event.getUser().getUserType();
            actor = event.getUser().getActor();
            nickname = event.getUser().getNick();
            avatarUrl = event.getUser().getPic();
            userId = event.getUser().getUserId();
            content = (CharSequence)event.getObjects()[0];

            PolyvTAnswerEvent.UserBean.AuthorizationBean authorization = event.getUser().getAuthorization();
            if (authorization != null) {
                polyvChatAuthorization = new PolyvChatAuthorization(authorization.getActor(),authorization.getFColor(),authorization.getBgColor());
            }
        } else if (data instanceof PolyvSpeakHistory) {
            PolyvSpeakHistory event = (PolyvSpeakHistory) data;
            userType = event.getUser().getUserType();
            actor = event.getUser().getActor();
            nickname = event.getUser().getNick();
            avatarUrl = event.getUser().getPic();
            userId = event.getUser().getUserId();
            content = (CharSequence)event.getObjects()[0];

            PolyvSpeakHistory.UserBean.AuthorizationBean authorization = event.getUser().getAuthorization();
            if (authorization != null) {
                polyvChatAuthorization = new PolyvChatAuthorization(authorization.getActor(),authorization.getFColor(),authorization.getBgColor());
            }
        } else if (data instanceof PolyvChatImgHistory) {
            PolyvChatImgHistory event = (PolyvChatImgHistory) data;
            userType = event.getUser().getUserType();
            actor = event.getUser().getActor();
            nickname = event.getUser().getNick();
            avatarUrl = event.getUser().getPic();
            userId = event.getUser().getUserId();
            // History images carry a single content object instead of a list of values, but the
            // URL and size are read the same way.
            imgUrl = event.getContent().getUploadImgUrl();
            imgHeight = (int) event.getContent().getSize().getHeight();
            imgWidth = (int) event.getContent().getSize().getWidth();
            PolyvChatImgHistory.UserBean.AuthorizationBean authorization = event.getUser().getAuthorization();
            if (authorization != null) {
                polyvChatAuthorization = new PolyvChatAuthorization(authorization.getActor(),authorization.getFColor(),authorization.getBgColor());
            }
        } else if (data instanceof PolyvChatPrivateFragment.TeacherWelcomeMessage) {
            // A fixed teacher identity and greeting are filled in locally. No authorization is
            // built, so the role label comes from actor, and userId stays null.
            userType = "teacher";
            actor = "讲师";
            nickname = "讲师";
            avatarUrl = "http://livestatic.videocc.net/uploaded/images/webapp/avatar/default-teacher.png";
            content = "同学，您好！请问有什么问题吗？";
        } else {
            // Any other type returns before bindMessage, leaving the row's views as the previous
            // bind set them.
            return;
        }
        bindMessage(this, userType, actor, nickname, avatarUrl, content, imgUrl, imgHeight,
                imgWidth, polyvChatAuthorization, position,vip,widget,gift,userId);

    }

    @Override
    public void processCustomMessage(PolyvCustomEvent event, int position) {
        bindCustomEvent(event, position);
    }

    @Override
    public <T> IPolyvCustomMessageBaseItemView createItemView(PolyvCustomEvent<T> event) {
        // Item views for custom events are built by ChatItemViewFactory from the event name.
        return ChatItemViewFactory.createItemView(event.getEVENT(), context);
    }

    /**
     * 绑定消息
     *
     * @param holder         组件
     * @param content        消息内容
     * @param content2       消息图片的url
     * @param imgHeight      消息的图片高度
     * @param imgWidth       消息的图片宽度
     * @param position       位置
     * @param polyvChatAuthorization 聊天角色授权信息
     */
    private void bindMessage(final PolyvReceiveGiftMessageHolder holder, String userType,String actor, String nickname,
                             final String avatarUrl,
                             CharSequence content,
                             String content2,
                             int imgHeight, int imgWidth,
                             PolyvChatAuthorization polyvChatAuthorization,
                             final int position,
                             final String vip,
                             final String widget,
                             final String gift,
                             String userId) {
        // 展示头像图片
        if (adapter != null) {
            // Teacher-type senders get the teacher drawable as both the placeholder and the error
            // image; all others get the default avatar drawable. The avatar is loaded only when an
            // adapter is attached.
            if (PolyvChatGroupFragment.isTeacherType(userType)) {
                PolyvImageLoader.getInstance().loadImageNoDiskCache(parentView.getContext(), avatarUrl, R.drawable.polyv_default_teacher, R.drawable.polyv_default_teacher, holder.avatar);

            }else{
                PolyvImageLoader.getInstance().loadImageNoDiskCache(parentView.getContext(), avatarUrl, R.drawable.morentouxiang, R.drawable.morentouxiang, holder.avatar);
            }
        }

        // A new listener is set on each bind so it captures this row's userType and userId. Only
        // senders whose type is "student" trigger the user-info request.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("student".equals(userType)) {
                    loadAvatar(holder.avatar,userId);
                }
            }
        });

        // VIP values "1" to "6" pick the matching badge drawable. Any other non-empty value, such
        // as "7", hides the badge, and so does an empty value.
        if(StringUtils.isNotEmpty(vip)){
            nickVip.setVisibility(View.VISIBLE);
            switch (vip){
                case "1":
                    ImageLoadUtils.loadImageRes(context,R.mipmap.vipz1,nickVip);
                    break;
                case "2":
                    ImageLoadUtils.loadImageRes(context,R.mipmap.vipz2,nickVip);
                    break;
                case "3":
                    ImageLoadUtils.loadImageRes(context,R.mipmap.vipz3,nickVip);
                    break;
                case "4":
                    ImageLoadUtils.loadImageRes(context,R.mipmap.vipz4,nickVip);
                    break;
                case "5":
                    ImageLoadUtils.loadImageRes(context,R.mipmap.vipz5,nickVip);
                    break;
                case "6":
                    ImageLoadUtils.loadImageRes(context,R.mipmap.vipz6,nickVip);
                    break;
                default:
                    nickVip.setVisibility(View.GONE);
                    break;
            }
        }else{
            nickVip.setVisibility(View.GONE);
        }

        // The widget icon is visible only when a non-empty widget URL is present.
        headTypeIcon.setVisibility(StringUtils.isNotEmpty(widget) ? View.VISIBLE : View.GONE);
        ImageLoadUtils.loadImage(context,widget,headTypeIcon);

        //昵称
        if(nickname.contains("<img")){
            nickname = nickname.substring(0,nickname.indexOf("<"));
        }
        holder.nickText.setText(nickname);

        //礼物图片
        if (StringUtils.isNotEmpty(gift)){
            giftIcon.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage(context,gift,giftIcon);
        }else{
            giftIcon.setVisibility(View.GONE);
        }

        //角色类型，讲师/助教
        if (polyvChatAuthorization != null) {
            showTypeLabel(polyvChatAuthorization.getActor());
        } else if (!TextUtils.isEmpty(actor)) {
            showTypeLabel(actor);
        } else {
            holder.typeLabel.setVisibility(View.GONE);
        }

        // Text takes precedence over an image. Non-empty text goes through PolyvTextImageLoader.
        // Empty but non-null text is set as is. The image is used only when content is null.
        if (content != null && StringUtils.isNotEmpty(content.toString())) {
            holder.chatImage.setVisibility(View.GONE);
            holder.imgProgress.setVisibility(View.GONE);
            messageText.setVisibility(View.VISIBLE);
            PolyvTextImageLoader.displayTextImage(content, messageText,true);
        } else if (content != null) {
            holder.chatImage.setVisibility(View.GONE);
            holder.imgProgress.setVisibility(View.GONE);
            holder.messageText.setVisibility(View.VISIBLE);
            holder.messageText.setText(content);
        } else if (content2 != null) {
            holder.messageText.setVisibility(View.GONE);
            holder.chatImage.setVisibility(View.VISIBLE);
            // Image taps are forwarded, with this row's position, to the adapter's image click
            // listener when one is set.
            holder.chatImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter != null && adapter.getImageClickListener() != null) {
                        adapter.getImageClickListener().onImageClick(holder.chatImage, position);
                    }
                }
            });
            // The progress view is hidden and reset to 0 before loading, so a recycled holder does
            // not show the previous row's progress.
            holder.imgProgress.setVisibility(View.GONE);
            holder.imgProgress.setProgress(0);
            // 适配图片大小
            fitChatImgWH(imgWidth, imgHeight, holder.chatImage);
            loadNetImg(content2, position, holder.imgProgress, holder.chatImage);
        }
    }

    /**
     * Fetches the sender's profile by id through OnlineUserApi. On success it opens a
     * UserDetailPopup anchored on the tapped avatar; both success and failure call dismissLoading.
     */
    private void loadAvatar(ImageView imageView,String userId) {
        final OnlineUserApi api = new OnlineUserApi();
        api.requestUserInfo(userId, new OnlineUserApi.UserInfoCallback() {
                    @Override
                    public void onSuccess(final GetUserInfoBean bean) {
                        dismissLoading();
                        new UserDetailPopup(context, imageView, bean);
                    }

                    @Override
                    public void fail(String message) {
                        dismissLoading();
                    }
                }

        );
    }

    /**
     * 设置聊天角色的标识
     *
     * @param str 角色名称
     */
    private void showTypeLabel(String str) {
        typeLabel.setVisibility(View.VISIBLE);
        typeLabel.setText(str);
        // The label background drawable is tinted with a fixed color in SRC_OVER mode, and the
        // text gets a fixed color, so every role looks the same whatever its name.
        typeLabel.getBackground().setColorFilter(Color.parseColor("#FFFF7A01"), PorterDuff.Mode.SRC_OVER);
        typeLabel.setTextColor(Color.parseColor("#FFFFFF"));
    }
}
