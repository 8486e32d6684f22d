/*
 * Receives incoming-SMS broadcasts, pulls a four-digit code out of each message and hands it to
 * the OnGetSMSListener given at construction. onReceive decodes every PDU in the intent's "pdus"
 * extra into an SmsMessage, skips messages with no sender or body, and runs patternCode on the
 * body. Only a non-empty match reaches the listener, so one broadcast can trigger the callback
 * once per matching message.
 */
package com.zenletia.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.galtabex.library.base.utils.XLoggerUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 监听短信广播
 */
public class SMSBroadCastReceiver extends BroadcastReceiver {
    private static final String TAG = SMSBroadCastReceiver.class.getSimpleName();
    private OnGetSMSListener mOnGetSMSListener;

    public SMSBroadCastReceiver(OnGetSMSListener onGetSMSListener) {
        this.mOnGetSMSListener = onGetSMSListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //解析短信内容
        Object[] object = (Object[]) intent.getExtras().get("pdus");
        if (object == null) {
            return;
        }
        for (Object obj : object) {
            //每一条短信都是byte[]
            byte[] byteArr = (byte[]) obj;
            //转成message对象
            SmsMessage smsMessage = SmsMessage.createFromPdu(byteArr);
            //短信内容
            String messageBody = smsMessage.getMessageBody();
            XLoggerUtils.i(TAG, "message: " + smsMessage);
            //发送方号码
            String number = smsMessage.getOriginatingAddress();
            XLoggerUtils.i(TAG, "number: " + number);
            //号码或内容为空则跳过
            if (TextUtils.isEmpty(number) || TextUtils.isEmpty(messageBody)) {
                continue;
            }
            String captcha = patternCode(messageBody);
            if (TextUtils.isEmpty(captcha)) {
                continue;
            }
            if (mOnGetSMSListener != null) {
                mOnGetSMSListener.getSms(captcha);
            }
        }

    }

    /**
     * 匹配短信中第一个不以数字开头的4位数字，未匹配到返回空串
     */
    private String patternCode(String messageBody) {
        // The lookbehind only forbids a digit before the match, not after it, so "code 5678" gives
        // "5678" but "123456" gives "1234"; group(0) equals the captured group here.
        Pattern pattern = Pattern.compile("(?<![0-9])([0-9]{4})");
        Matcher matcher = pattern.matcher(messageBody);
        if (matcher.find()) {
            return matcher.group(0);
        }
        return "";
    }

    public interface OnGetSMSListener {
        void getSms(String smsContent);
    }

}
