// Stand-in for ShareSDK (cn.sharesdk.wechat.utils.WechatHandlerActivity): only what this app calls.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

/**
 * Reads the WeChat request its intent carries (as the served WeChat SDK writes it with BaseReq.toBundle) and hands the
 * request's WXMediaMessage to onShowMessageFromWXReq (show-message request) or onGetMessageFromWXReq (get-message
 * request), then finishes.
 */
public class WechatHandlerActivity extends Activity {
    /** The key under which the served SDK's BaseReq.toBundle stores the command type. */
    private static final String COMMAND_TYPE = "_wxapi_command_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
        finish();
    }

    private void handle(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) return;
        int type = extras.getInt(COMMAND_TYPE, ConstantsAPI.COMMAND_UNKNOWN);
        if (type == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
            onShowMessageFromWXReq(new ShowMessageFromWX.Req(extras).message);
        } else if (type == ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX) {
            WXMediaMessage message;
            try {
                message = WXMediaMessage.Builder.fromBundle(extras); // a get-message request carries no message of its own: whatever the bundle holds, maybe empty
            } catch (RuntimeException none) {
                message = new WXMediaMessage();
            }
            onGetMessageFromWXReq(message != null ? message : new WXMediaMessage());
        }
    }

    /** WeChat asks this app for a message to send. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** WeChat shows a message this app sent (e.g. an app-extend message) and opens the app with it. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
