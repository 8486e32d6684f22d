/*
 * Supplies a bottom-anchored, full-width share dialog for the shared share-dialog builder: it
 * binds each grid item's icon and title and exposes the cancel button, grid and title views from
 * the port layout binding. Static factories fill the builder with a URL, title, slogan or share
 * text, Weibo text, channel and images. Two of them return a created Dialog; the third returns the
 * builder before create(), so callers can keep configuring it. The view getters cast mBinding to
 * the port layout binding, so they only work when mBinding holds that layout.
 */
package com.zenletia.galtabex.common.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zenletia.galtabex.R;
import com.zenletia.galtabex.common.model.ShareSloganMappingModel;
import com.zenletia.galtabex.common.share.KcShareUtilsKt;
import com.zenletia.galtabex.databinding.ItemPortShareBinding;
import com.zenletia.galtabex.databinding.LayoutSharePortDialogBinding;
import com.zenletia.galtabex.utils.ShareUtils;

public class SharePortDialogBuilder extends ShareDialogBuilder {

    public SharePortDialogBuilder(Activity context, int wsType) {
        super(context, wsType);
    }

    @Override
    void setAdapterView(ShareItem item, ViewDataBinding binding, int position) {
        // The cast assumes the item binding was inflated from the layout named by
        // getAdapterItemViewId; any other binding type throws ClassCastException.
        ItemPortShareBinding itemBinding = (ItemPortShareBinding) binding;
        itemBinding.icon.setImageResource(item.icon);
        itemBinding.title.setText(item.title);
    }

    @Override
    void initWindow(Window win) {
        // requestFeature must run before content is added to the window, or Android throws an
        // AndroidRuntimeException.
        win.requestFeature(Window.FEATURE_NO_TITLE);

        // Clearing the decor padding lets the MATCH_PARENT width below reach the screen edges.
        win.getDecorView().setPadding(0, 0, 0, 0);
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }

    @Override
    int getViewLayoutId() {
        return R.layout.layout_share_port_dialog;
    }

    @Override
    int getAdapterItemViewId() {
        return R.layout.item_port_share;
    }

    @Override
    View getCancelView() {
        return ((LayoutSharePortDialogBinding) mBinding).btnCancel;
    }

    @Override
    GridView getGridView() {
        return ((LayoutSharePortDialogBinding) mBinding).grid;
    }

    @Override
    public TextView getDialogTitleView() {
        return ((LayoutSharePortDialogBinding) mBinding).shareDialogTitle;
    }

    public static Dialog createSharePortDialog(Activity activity, String titleStr, String label, String url, int wsType) {
        // Delegates with an empty thumbnail URL and an empty dialog title.
        return createSharePortDialog(activity, titleStr, label, url, "", wsType, "");
    }

    public static Dialog createSharePortDialog(
            Activity activity, String titleStr, String label, String url, String courseImgUrl, int wsType, String shareTips
    ) {
        // The Weibo text comes from ShareUtils, while the general share content is the slogan
        // mapped to wsType.
        String defSinaContent = ShareUtils.getShareSinaCourseContent(titleStr, label, url, wsType);
        return new SharePortDialogBuilder(activity, wsType)
                .setUrlTitle(titleStr)
                .setUrl(url)
                .setContent(ShareSloganMappingModel.Companion.findMapping(wsType).getShareSlogan())
                .setSinaContent(defSinaContent)
                .setShareChannel(label)
                .setThumbImg(courseImgUrl)
                .setCourseTitle(titleStr)
                .setDialogTitle(shareTips)
                .create();
    }

    public static ShareDialogBuilder createSharePortDialog(Activity activity,
                                                           String title,
                                                           String shareText,
                                                           String channel,
                                                           String url,
                                                           String imgUrl,
                                                           String thumbImg,
                                                           int[] platformList) {
        String defSinaContent;
        // With url "x?id=1" and channel "app", the Weibo text becomes shareText + " x?id=1&c=app_"
        // + the Weibo channel constant; a URL without "?" gets "?c=" instead.
        if (!url.contains("&c=")) {
            if (url.contains("?")) {
                defSinaContent = url + "&c=" + channel + "_" + KcShareUtilsKt.getSHARE_CHANNEL_WEIBO();
            } else {
                defSinaContent = url + "?c=" + channel + "_" + KcShareUtilsKt.getSHARE_CHANNEL_WEIBO();
            }

            defSinaContent = shareText + " " + defSinaContent;
        } else {
            // When the URL already carries "&c=", the Weibo text is only the share text plus a
            // space, with no URL.
            defSinaContent = shareText + " ";
        }
        // Uses wsType 0 and skips create(), so the caller must call create() to get a Dialog.
        return new SharePortDialogBuilder(activity, 0)
                .setUrlTitle(title)
                .setUrl(url)
                .setPlatformList(platformList)
                .setContent(shareText)
                .setSinaContent(defSinaContent)
                .setShareChannel(channel)
                .setCourseTitle(title)
                .setImgUrl(imgUrl)
                .setThumbImg(thumbImg);
    }

}
