/*
 * Turns telephony broadcasts into two callbacks on a registered PhoneListener. callPhone fires
 * with a number when a call is dialled out, rings or goes off-hook, and hangPhone fires when the
 * line returns to idle. onReceive picks the case from the broadcast action first, and otherwise
 * from TelephonyManager's current call state. It forwards through the null-checked callPhone and
 * hangPhone helpers. The incoming number is kept in a static field shared by all instances, so the
 * off-hook callback reuses whatever the last ringing broadcast stored.
 */
package com.zenletia.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.galtabex.library.base.utils.XLoggerUtils;

public class PhoneStateBroadCastReceiver extends BroadcastReceiver {
    private static final String TAG = "PhoneStateBroadCastReceiver";

    /**
     * Set through setPhoneListener after construction; until then every broadcast is only logged.
     */
    private PhoneListener mPhoneListener;

    public void setPhoneListener(PhoneListener phoneListener) {
        this.mPhoneListener = phoneListener;
    }

    private static String mIncomingNumber = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            String outgoingNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            XLoggerUtils.i(TAG, "call OUT:" + outgoingNumber);
            callPhone(outgoingNumber);
        } else {
            switch (tManager.getCallState()) {
                case TelephonyManager.CALL_STATE_RINGING:
                    // Saved statically because the later off-hook broadcast is answered with this
                    // value rather than one re-read from its own intent; it stays null until a
                    // ringing broadcast has arrived.
                    mIncomingNumber = intent.getStringExtra("incoming_number");
                    XLoggerUtils.i(TAG, "RINGING :" + mIncomingNumber);
                    callPhone(mIncomingNumber);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    XLoggerUtils.i(TAG, "incoming ACCEPT :" + mIncomingNumber);
                    callPhone(mIncomingNumber);
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    XLoggerUtils.i(TAG, "incoming IDLE");
                    hangPhone();
                    break;
            }
        }
    }

    public void callPhone(String incomingNumber) {
        if (mPhoneListener != null) {
            mPhoneListener.callPhone(incomingNumber);
        }
    }

    public void hangPhone() {
        if (mPhoneListener != null) {
            mPhoneListener.hangPhone();
        }
    }

    public interface PhoneListener {

        void callPhone(String incomingNumber);

        void hangPhone();
    }

}
