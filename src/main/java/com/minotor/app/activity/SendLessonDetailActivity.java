/*
 * Shows lesson details passed in as an HTML string and offers a button that shares a WeChat
 * mini-program card. onCreate loads the "sendLessonDetail" extra into a WebView with JavaScript
 * enabled and scroll bars hidden. The send button builds a WXMiniProgramObject, wraps it in a
 * WXMediaMessage with a 200x200 thumbnail of the launcher icon, and sends it to a chat session
 * with the WeChat open SDK. The class extends AppCompatActivity directly, so it has no presenter
 * and no shared base setup.
 */
package com.minotor.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.minotor.app.R;
import com.minotor.app.util.BitmapUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class SendLessonDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private String tag = SendLessonDetailActivity.class.getSimpleName();
    private ImageView backView;//返回按钮
    private WebView webView;//详情
    private TextView sendButton;
    /**
     * Created anew by WXAPIFactory on each tap of the send button.
     */
    private IWXAPI wxApi;

    /**
     * Its "" default is overwritten in onCreate by the intent extra.
     */
    private String lessonDetail = "";//课程详情

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_lesson_detail);
        backView = (ImageView) findViewById(R.id.iv_send_lesson_back);
        sendButton = (TextView) findViewById(R.id.tv_now_send_lesson);
        webView = (WebView) findViewById(R.id.webview_activity_detail);
        backView.setOnClickListener(SendLessonDetailActivity.this);
        sendButton.setOnClickListener(SendLessonDetailActivity.this);
        Intent intent = getIntent();
        lessonDetail = intent.getStringExtra("sendLessonDetail");
        if (webView != null) {
            // 0 as an ARGB colour is fully transparent, so the layout background shows behind the
            // HTML.
            webView.setBackgroundColor(0); // 设置背景色
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.getSettings().setUseWideViewPort(true);//适应屏幕
            // The base URL is null, so the HTML is rendered with no base address for relative
            // links.
            webView.loadDataWithBaseURL(null, lessonDetail, "text/html", "utf-8", null);//显示html内容
        } else {
            Log.i(tag, "webView==null");
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked view is compared by reference with the two stored views, since both register
        // this activity as their listener.
        if (v == backView) {
            finish();
        } else if (v == sendButton) {// 向微信发送小程序消息
            String url = "http://www.edu-app.example";
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = url; // 兼容低版本的网页链接
            miniProgramObj.userName = "YOUR_WECHAT_APP_ID";     // 小程序原始id
            miniProgramObj.path =  "pages/indexs/indexs";            //小程序页面路径
            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = "青墨艺术学堂";                    // 小程序消息title
            msg.description = "青墨艺术学堂，带你走进书画的大门，从入门到精通，简单易学，来这里，千万学员一起学习共同成长！";               // 小程序消息desc
            // The launcher icon is decoded, scaled to 200x200 with filtering, and the full-size
            // bitmap is recycled because only the scaled copy is used afterwards.
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bmp, 200, 200, true);
            bmp.recycle();
            msg.thumbData = BitmapUtils.bmpToByteArray(scaledBitmap, true);//小程序消息缩略图
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "";
            // WXSceneSession sends the card to a chat conversation.
            req.scene = SendMessageToWX.Req.WXSceneSession;//分享到聊天界面
            req.message = msg;//需要分享的小程序实例
            wxApi.sendReq(req);
        }
    }

}
