/*
 * Stand-in for the Sobot customer-chat SDK's SobotApp (com.sobot.chat:sobotsdk), a vendor service
 * that is not served. It holds the application context the SDK would keep after its init.
 */
package com.sobot.chat.api.apiUtils;

import android.content.Context;

public class SobotApp {

    private static Context applicationContext;

    private SobotApp() {
    }

    public static void setApplicationContext(Context context) {
        applicationContext = context == null ? null : context.getApplicationContext();
    }

    /** The context set by the SDK's init, else the running application. */
    public static Context getApplicationContext() {
        if (applicationContext == null) {
            try {
                applicationContext = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return applicationContext;
    }
}
