package com.torterel.neighbour;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 * 微信客户端回调activity
 */
public class WXEntryActivity extends WechatHandlerActivity {

}
