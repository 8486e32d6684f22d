/*
 * Turns WeChat pay responses into an in-app broadcast. The WeChat API object created in onCreate
 * dispatches the launching intent, and any later one delivered through onNewIntent, to onResp.
 * onResp maps the error code to a PayUtil.PAY_STATE, broadcasts it under pay_result and closes the
 * activity.
 */
package com.zenletia.galtabex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenletia.common.pay.PayUtil;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI msgApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest intent rather than the one that first
        // launched the activity.
        setIntent(intent);
        msgApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Responses of other types are ignored, and the activity stays open.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayUtil.PAY_STATE payState;
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK://支付完成
                    payState = PayUtil.PAY_STATE.SUCCESS;
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL://支付取消
                    payState = PayUtil.PAY_STATE.CANCEL;
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED://支付失败
                case BaseResp.ErrCode.ERR_COMM:
                // Any code other than success or user cancel, including unknown ones, counts as
                // failure.
                default:
                    payState = PayUtil.PAY_STATE.FAIL;
            }
            Intent intent = new Intent();
            intent.setAction("com.duozhi.galtabex.ACTION_WEIXIN_PAY");
            intent.putExtra("pay_result", payState);
            // Restricting the broadcast to this package keeps the payment result from reaching
            // receivers in other apps.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
            finish();
        }
    }

}
