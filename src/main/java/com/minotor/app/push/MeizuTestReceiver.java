package com.minotor.app.push;

import org.android.agoo.mezu.MeizuPushReceiver;

/**
 * 魅族推送
 */
public class MeizuTestReceiver extends MeizuPushReceiver {

}
