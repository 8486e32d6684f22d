// Stand-in for JD Pay's SDK entry point com.quanotor.author.JDPayAuthor (the JD Pay cashier, not
// served by any registry). No payment can be made here: the order stays unpaid.
package com.quanotor.author;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

public class JDPayAuthor {

    /**
     * The real SDK opens JD's cashier for the order. Here nothing is paid; the user is told so and
     * the app keeps checking the order, which the server reports as unpaid.
     */
    public void author(Activity activity, String orderId, String merchant, String appId, String signData) {
        Log.i("JDPayAuthor", "JD Pay is not available; order " + orderId + " stays unpaid");
        Toast.makeText(activity, "京东支付不可用，订单未支付", Toast.LENGTH_SHORT).show();
    }
}
