package com.zenletia.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;
import com.zenletia.galtabex.account.login.LoginActivity;
import com.zenletia.galtabex.main.view.MainActivity;
import com.zenletia.galtabex.utils.SpUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Screen navigation shared by the app, and an MD5 helper.
 */
public class Utils {

    /**
     * The request code of the login screen (as LoginActivity.launch uses); screens that wait for a
     * login check it in onActivityResult.
     */
    private static final int REQUEST_CODE_LOGIN = 4660;

    private static final String SOBOT_APP_KEY = "YOUR_SOBOT_APP_KEY";

    private Utils() {
    }

    public static void goTo(Context context, Class<?> clazz) {
        goTo(context, clazz, null);
    }

    /**
     * Opens the screen with the bundle as its intent extras. From a context that is not an
     * activity the screen starts in a new task.
     */
    public static void goTo(Context context, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
            // The login screen hands its intent back as the result; the web page reads the bundle from it.
            intent.putExtra(LoginActivity.BUNDLE_EXTRA, bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void goToForResult(Activity activity, Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
            // The login screen hands its intent back as the result; the web page reads the bundle from it.
            intent.putExtra(LoginActivity.BUNDLE_EXTRA, bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Brings the main screen to the front with the given bottom tab (R.id.mallTab, myCourseTab or
     * ucenterTab) selected; the screens above it are closed.
     */
    public static void gotoMain(Context context, int tabId) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(MainActivity.HOME_SELECTED_TAB, tabId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void goToKCLogin(Context context) {
        goToKCLogin(context, null);
    }

    /**
     * Opens the login screen with the bundle as its extras ("reg_from": where the sign-up came
     * from). From an activity the result comes back with request code 4660.
     */
    public static void goToKCLogin(Context context, Bundle bundle) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
            // The login screen hands its intent back as the result; the web page reads the bundle from it.
            intent.putExtra(LoginActivity.BUNDLE_EXTRA, bundle);
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_LOGIN);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the customer-service chat (Sobot) as the signed-in user, or as a guest.
     */
    public static void goToSobot(Context context) {
        Information info = new Information();
        info.setAppkey(SOBOT_APP_KEY);
        if (Global.getUid() > 0) {
            info.setPartnerid(String.valueOf(Global.getUid()));
            info.setUname(SpUtils.readString("login_nickname"));
        }
        SobotApi.startSobotChat(context, info);
    }

    /**
     * The MD5 digest of the text's UTF-8 bytes.
     */
    public static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
