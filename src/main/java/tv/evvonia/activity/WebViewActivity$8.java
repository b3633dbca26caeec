package tv.evvonia.activity;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.tencent.TIMConversationType;

import tv.evvonia.im.activity.ChatActivity;

class WebViewActivity$8 implements BridgeHandler {
    final WebViewActivity activity;

    WebViewActivity$8(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    public void handler(String str, CallBackFunction callBackFunction) {
        // The payload is the peer identifier for a one-to-one (C2C) chat, opened with an empty
        // final argument.
        ChatActivity.navToChat(this.activity.mContext, str, TIMConversationType.C2C, "");
    }
}
