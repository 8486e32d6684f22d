/*
 * Stand-in for the Umeng share SDK (com.umeng.umsdk:share-core, not served), a vendor share
 * service. share() sends the text and web link to the platform's app as an ACTION_SEND intent:
 * onStart, then onResult once the app is started, or onError when the app is not installed.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * share() builds one text with the optional text first, then the title, description and URL, each
 * on its own line. It reports through the listener afterwards, on the main thread.
 */
public class ShareAction {

    private final Activity activity;
    private String text;
    private UMImage image;
    private UMWeb web;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    /**
     * The image is kept but never sent: share() puts only text into the intent, whereas the
     * library shares the image itself.
     */
    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        final SHARE_MEDIA media = platform;
        final UMShareListener callback = listener;
        StringBuilder content = new StringBuilder();
        if (web != null) {
            if (web.getTitle() != null) {
                content.append(web.getTitle()).append('\n');
            }
            if (web.getDescription() != null) {
                content.append(web.getDescription()).append('\n');
            }
            content.append(web.toUrl());
        }
        if (text != null) {
            content.insert(0, content.length() > 0 ? text + "\n" : text);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, content.toString());
        if (web != null && web.getTitle() != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
        }
        if (media != null) {
            send.setPackage(media.getPackageName());
        }
        final boolean installed = media != null
                && activity.getPackageManager().getLaunchIntentForPackage(media.getPackageName()) != null;
        if (installed) {
            activity.startActivity(send);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                callback.onStart(media);
                if (installed) {
                    callback.onResult(media);
                } else {
                    callback.onError(media, new Throwable("2008 没有安装应用"));
                }
            }
        });
    }
}
