package com.zenletia.galtabex.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galtabex.library.base.utils.XLoggerUtils;
import com.xiaomi.mipush.sdk.ErrorCode;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.zenletia.galtabex.ActivityStack;
import com.zenletia.galtabex.account.notice.NoticeInfoUtil;
import com.zenletia.galtabex.common.model.GetConfigModel;
import com.zenletia.galtabex.main.view.MainActivity;

public class XiaomiPushReceiver extends PushMessageReceiver {

    public static final String TAG = "XiaomiPushReceiver";

    private static String PUSH_EXTRA_TYPE = "type";

    public XiaomiPushReceiver() {
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        // On a successful register the device alias becomes the DUID; failures are only logged and
        // not retried here.
        if (miPushCommandMessage.getCommand().equals(MiPushClient.COMMAND_REGISTER)
                && miPushCommandMessage.getResultCode() == ErrorCode.SUCCESS) {
            String DUID = GetConfigModel.getDUID();
            XLoggerUtils.i(TAG, DUID);
            MiPushClient.setAlias(context, DUID, null);
        } else {
            XLoggerUtils.e(TAG, miPushCommandMessage.toString());
        }
    }

    /**
     * 通知回调
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageArrived(context, miPushMessage);
        // Consumed messages skip the log below.
        if (interceptPushMessage(context, miPushMessage, false)) {
            return;
        }
        XLoggerUtils.e(TAG, "onNotificationMessageArrived....");
    }

    /**
     * 点击通知会回调
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        // A consumed click skips the default launch of MainActivity with the raw content.
        if (interceptPushMessage(context, miPushMessage, true)) {
            return;
        }
        Intent intent = MainActivity.createPushIntent(context, miPushMessage.getContent());
        context.startActivity(intent);
    }

    /**
     * 监听透传消息
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        super.onReceivePassThroughMessage(context, miPushMessage);
        // The consumed flag is ignored here; pass-through messages never open a screen.
        interceptPushMessage(context, miPushMessage, false);
    }

    /**
     * 处理特殊 push 消息
     * 是否消费掉
     *
     * @param message nonNull MiPushMessage
     * @param isClick 是否点击 push
     */
    private Boolean interceptPushMessage(Context context, MiPushMessage message, Boolean isClick) {
        // Only messages whose extras carry a "type" entry are handled; any other message returns
        // false.
        String pushtype = message.getExtra().get(PUSH_EXTRA_TYPE);

        if (pushtype == null) {
            return false;
        }

        XLoggerUtils.e(TAG, message.toString());
        XLoggerUtils.e(TAG, message.getExtra().toString());

        switch (pushtype) {
            case "1":
            case "2":
                try {
                    Gson gson = new Gson();
                    PushNoticeMessageEntity pushNoticeMessageEntity = gson.fromJson(message.getContent(), PushNoticeMessageEntity.class);
                    // Only type "1" updates unread counts, and only on arrival, never on click, so
                    // one notice is not counted twice.
                    if (!isClick && "1".equals(pushtype)) {   // MessageCenter
                        NoticeInfoUtil.INSTANCE.updateUnreadInfo(pushNoticeMessageEntity);
                    }
                    String actionPath = pushNoticeMessageEntity.getAction();
                    // The click is consumed even when the action is empty, so nothing is opened in
                    // that case.
                    // With no activity alive the action goes through MainActivity, as a typeless click does.
                    if (isClick && !TextUtils.isEmpty(actionPath)) {
                        Activity top = ActivityStack.getInstance().getTopActivity();
                        if (top == null) {
                            context.startActivity(MainActivity.createPushIntent(context, actionPath));
                        } else {
                            PushDispatcher.pushFromJson(actionPath, new StartActivityDelegate(top, null, -1));
                        }
                    }
                    return true;
                } catch (JsonSyntaxException e) {
                    // Malformed JSON falls through to false, so a click still opens MainActivity.
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        return false;
    }
}
