/*
 * Stand-in for the app's local fork of MultiImageSelector (me.nereo.multi_image_selector, a module
 * not published): opens this app's page in the system settings, where its permissions are granted.
 */
package me.nereo.multi_image_selector.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class PermissionPageUtils {

    private PermissionPageUtils() {
    }

    public static void openPermissionPage(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
