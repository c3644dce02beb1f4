/*
 * Handles WeChat callbacks through the ShareSDK base class: a get-message request brings this app
 * forward, and a show-message request toasts the extra info of an app-extend payload.
 */
package com.weltebex.ciyuan.wxapi;

import android.widget.Toast;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

/**
 * 微信回调，需放在 app 包名下的 .wxapi 包中（严格区分大小写）
 */
public class WXEntryActivity extends WechatHandlerActivity {


    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        if (null != msg) {
            // Starts this app through its own launch intent; the message content is not read.
            startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
        }
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // Only app-extend payloads carry extInfo, so any other media type is ignored.
        if (null != msg && null != msg.mediaObject && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }

}
