/*
 * Static entry point for WeChat login and sharing. initWx must run first because it sets the
 * context and the registered api that loginWx and shareWeChat both dereference. loginWx sends an
 * authorization request tagged with a fresh random state and records it in authState, which
 * WXEntryActivity reads and clears when the response arrives. shareWeChat sends a web-page card
 * whose 150×150 PNG thumbnail comes from bmpToByteArray.
 */
package com.jx.jzmp3converter.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.widget.Toast;

import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.utils.UtilsToast;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;

/*
 * function: 微信登录分享的类
 */

public class WxAPI {
    /**
     * Set by initWx; both fields are null until it runs.
     */
    public static Context mContext;
    public static IWXAPI api;
    /**
     * Package-private so WXEntryActivity can check and clear it; a new login overwrites it, so
     * only the latest request's response can match.
     */
    static String authState;
    private static final SecureRandom STATE_RANDOM = new SecureRandom();
    public static void initWx(Context contexts){
        mContext=contexts;
        api = WXAPIFactory.createWXAPI(contexts, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");//注册到微信
        IWXAPI api = WXAPIFactory.createWXAPI(contexts, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }
    public static boolean loginWx() {
        // When WeChat is not installed, shows a toast and returns false without storing any state.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(mContext, "\u60a8\u8fd8\u672a\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef", Toast.LENGTH_SHORT).show();
            return false;
        }
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = newAuthState();
        // Stored before sendReq so the value is in place before any response can be handled.
        authState = req.state;
        api.sendReq(req);
        return true;
    }
    private static String newAuthState() {
        // 16 random bytes give a 32-character lowercase hex state.
        byte[] bytes = new byte[16];
        STATE_RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking keeps negative bytes from sign-extending: byte -1 becomes 255 and prints
            // "ff", and byte 10 prints "0a".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
    public static void shareWeChat(int mTargetScene) {
        if (!api.isWXAppInstalled()) {
            new UtilsToast(mContext,"\u5fae\u4fe1\u672a\u5b89\u88c5\uff0c\u8bf7\u5b89\u88c5\u540e\u91cd\u8bd5").show(0,Gravity.CENTER);
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "https://www.converter-app.example/mp3converterapp";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "\u91d1\u821fMP3\u8f6c\u6362\u5668APP";
        msg.description = "\u81ea\u7531\u8f6c\u6362\uff0c\u7ed9\u4f60\u60f3\u8981\u7684\u97f3\u4e50";
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.small_logo_white_bg);
        final int THUMB_SIZE = 150;
        Bitmap thumbBmp;
        // Non-square or larger images are stretched to exactly 150×150, e.g. 512×512 becomes
        // 150×150; aspect ratio is not kept.
        if (bmp.getWidth() != THUMB_SIZE || bmp.getHeight() != THUMB_SIZE)
            thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        else
            thumbBmp = bmp;
        // the thumbnail may be the source bitmap itself; it is recycled after compression
        if (thumbBmp != bmp)
            bmp.recycle();
        // Passing true recycles the thumbnail after compression, which also covers the case where
        // it is the source bitmap.
        msg.thumbData = bmpToByteArray(thumbBmp, true);  // 设置缩略图
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Transaction is the app id followed by the scene number, e.g. scene 0 adds the suffix
        // "0".
        req.transaction = "YOUR_WECHAT_APP_ID" + String.valueOf(mTargetScene); // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = mTargetScene;
        req.userOpenId = "YOUR_WECHAT_APP_ID";
        api.sendReq(req);
    }
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 does not change the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        // Bytes are copied out before close.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
