// Stand-in for ShareSDK's WeChat callback activity base: a plain activity that handles nothing.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
}
