/*
 * Starts payments through three payment SDKs and shows the success dialog. The first SDK's flow
 * runs on a new background thread, parses the returned status and reports SUCCESS, PENDING or FAIL
 * with the order number to the caller's listener. The other two flows only send the request and
 * report no result here.
 */
package com.zenletia.common.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.quanotor.author.JDPayAuthor;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenletia.galtabex.R;
import com.zenletia.galtabex.common.ui.widget.dialog.PayResultDialog;
import com.zenletia.galtabex.lesson.lessondetail.model.bean.pay.WxPayEntity;

/**
 * 支付工具：支付宝、微信、京东支付
 */
public class PayUtil {
	public enum PAY_STATE{SUCCESS,PENDING,FAIL,CANCEL}
	/**
	 * Shows the success dialog with the default title and subtitle and no click listener.
	 */
	public static void showDialog(Activity context) {
		showDialog(context, R.string.pay_success_title, R.string.pay_success_subtitle, null);
	}

	public static void showDialog(Activity context, int resUpId, int resDownId, PayResultDialog.OnClickListener listener) {
		PayResultDialog dialog = new PayResultDialog(context,true);
		dialog.setOnClickListener(listener);
		// Touches outside the dialog do not close it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.showSuccess(context.getString(resUpId), context.getString(resDownId));
	}
	
	/**
	 * call alipay sdk pay. 调用SDK支付
	 * @param payInfo payInfo
	 * @param listener 成功、失败或处理中的监听器
	 */
	public static void pay(final Activity context, final String  payInfo, final String orderNo, final OnPayFinishedListener listener) {
		// The SDK's pay call blocks until the user finishes, so it runs off the calling thread;
		// the listener is also called on that background thread.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// If the activity is already finishing when the thread starts, nothing is paid and
				// the listener is never called.
				if(context.isFinishing()) return;
				PayTask alipay = new PayTask(context);
				String result = alipay.pay(payInfo,true);
				doResult(result, orderNo, listener);
			}
		};
 
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	public static void weixinPay(Context context, WxPayEntity.PayInfoBean data) {
		IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
		msgApi.registerApp(data.appid);
		// Every request field is copied unchanged from the server-supplied pay info.
		PayReq req = new PayReq();
		req.appId = data.appid;
		req.partnerId = data.partnerid;
		req.prepayId = data.prepayid;
		req.packageValue = data.packageX;
		req.nonceStr = data.noncestr;
		req.timeStamp = data.timestamp;
		req.sign = data.sign;
		msgApi.sendReq(req);
	}

	public static void JDPay(Activity context, String orderId, String signData) {
		JDPayAuthor jdPayAuthor = new JDPayAuthor();
		String merchant="YOUR_JD_MERCHANT_ID";//分配的商户号
		String appId = "YOUR_JD_APP_ID";
		jdPayAuthor.author(context,orderId, merchant, appId , signData);
	}

	/**
	 * 根据返回结果区分支付成功与否的情况
	 * @param result
	 */
	private static void doResult(String result, String orderNo, final OnPayFinishedListener listener){
		PayResult payResult = new PayResult(result);
		payResult.getResult();//同步返回需要验证的信息
		String status = payResult.getResultStatus();
 
		// Any status other than 9000 or 8000, including null, is reported as FAIL; the listener
		// must not be null, since it is called without a check.
		if (TextUtils.equals(status, "9000")){// 同步状态为支付成功
			listener.onfinish(PAY_STATE.SUCCESS, orderNo);
		} else if(TextUtils.equals(status, "8000")){// 状态为正在处理中
			listener.onfinish(PAY_STATE.PENDING, orderNo);
		} else{// 支付失败
			listener.onfinish(PAY_STATE.FAIL, orderNo);
		}
	}
	public static interface OnPayFinishedListener {
		/**
		 *
		 * @param state PAY_STATE SUCCESS对应支付成功,PENDING对应支付正在处理中,FAIL对应支付反之
		 * @param orderId 支付的订单号
		 */
		void onfinish(PAY_STATE state, String orderId);
	}
}
