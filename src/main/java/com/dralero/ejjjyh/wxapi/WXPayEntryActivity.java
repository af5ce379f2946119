package com.dralero.ejjjyh.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dralero.ejjjyh.entity.Constant;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.simple.eventbus.EventBus;

/**
 * WeChat opens this screen with the payment result. The result is posted under "wxpay_result"
 * for the paying screen, and this screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constant.APP_ID);
        // An intent that does not come from WeChat carries no result; close at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    /**
     * errCode 0 is paid, -1 failed, -2 cancelled by the user.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        EventBus.getDefault().post(baseResp, "wxpay_result");
        finish();
    }
}
