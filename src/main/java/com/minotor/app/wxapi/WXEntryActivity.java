package com.minotor.app.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 *  This activity will receive result from WeiXin client.
 */
public class WXEntryActivity extends WXCallbackActivity {
}
