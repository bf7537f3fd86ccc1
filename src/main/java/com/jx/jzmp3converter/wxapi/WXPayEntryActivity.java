/*
 * Receives WeChat's callback intents. onCreate and onNewIntent hand each one to
 * IWXAPI.handleIntent, which calls back onReq or onResp on this activity. onResp turns a pay
 * response's errCode into one of three PAY_* strings on the shared static listener, and both
 * callbacks finish the screen.
 */
package com.jx.jzmp3converter.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.pay.HandlePayTask;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat Pay answers here. The outcome goes to the listener of the last HandlePayTask call as a
 * PAY_* string.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI mWeixinAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wx_pay_result);
        mWeixinAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        mWeixinAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the newer intent so getIntent() returns it when this instance is reused.
        setIntent(intent);
        mWeixinAPI.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests from WeChat get no answer; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // WeChat may start this screen in a new process, where no pay call has set a listener.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && HandlePayTask.payResultListener != null) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                HandlePayTask.payResultListener.onPayResponse(HandlePayTask.PAY_SUCCESS);
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                HandlePayTask.payResultListener.onPayResponse(HandlePayTask.PAY_CANCEL);
            } else {
                // Every errCode other than ok and user cancel counts as a failure.
                HandlePayTask.payResultListener.onPayResponse(HandlePayTask.PAY_FAIL);
            }
        }
        // Finishes for every response type, so the result layout never stays on screen.
        finish();
    }
}
