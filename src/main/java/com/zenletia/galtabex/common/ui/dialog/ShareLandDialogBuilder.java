/*
 * Provides the landscape variant of the share dialog: a centred window inset 110dp on each side, a
 * grid taken from the land layout, and cells showing an icon and a title, with no cancel control.
 * createLandPortDialog fills the base builder from a title, label, URL and type, and returns the
 * created dialog without showing it.
 */
package com.zenletia.galtabex.common.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import androidx.databinding.ViewDataBinding;

import com.galtabex.library.base.utils.DensityUtil;
import com.zenletia.galtabex.R;
import com.zenletia.galtabex.common.model.ShareSloganMappingModel;
import com.zenletia.galtabex.databinding.ItemLandShareBinding;
import com.zenletia.galtabex.databinding.LayoutShareLandDialogBinding;
import com.zenletia.galtabex.utils.ShareUtils;

public class ShareLandDialogBuilder extends ShareDialogBuilder {

    public ShareLandDialogBuilder(Activity context, int wsType) {
        super(context, wsType);
    }

    @Override
    void setAdapterView(ShareItem item, ViewDataBinding viewDataBinding, int position) {
        ItemLandShareBinding binding = (ItemLandShareBinding) viewDataBinding;
        binding.icon.setImageResource(item.icon);
        binding.title.setText(item.title);
    }

    @Override
    void initWindow(Window win) {
        win.requestFeature(Window.FEATURE_NO_TITLE);
        // Because the width is MATCH_PARENT, these fixed side insets set the dialog's width.
        // dip2px converts 110dp to pixels for the current screen density.
        win.getDecorView().setPadding(DensityUtil.dip2px(mContext, 110), 0, DensityUtil.dip2px(mContext, 110), 0);
        win.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        win.setAttributes(lp);
    }

    @Override
    int getViewLayoutId() {
        return R.layout.layout_share_land_dialog;
    }

    @Override
    int getAdapterItemViewId() {
        return R.layout.item_land_share;
    }

    @Override
    View getCancelView() {
        // Null tells the base class to skip the cancel listener; the dialog still closes on an
        // outside touch or after a share.
        return null;
    }

    @Override
    GridView getGridView() {
        // The cast holds because getViewLayoutId returns the land layout, whose binding class this
        // is.
        return ((LayoutShareLandDialogBinding) mBinding).grid;
    }

    public static Dialog createLandPortDialog(
            Activity context,
            String shareTitle,
            String shareLabelName,
            String shareUrl,
            int wsType) {

        // The slogan mapped from wsType becomes mContent, the text used for the WeChat and QQ
        // targets. Weibo gets its own text, built from the title, label, URL and type.
        String content = ShareSloganMappingModel.Companion.findMapping(wsType).getShareSlogan();
        String sinaContent = ShareUtils.getShareSinaCourseContent(shareTitle, shareLabelName, shareUrl, wsType);
        ShareLandDialogBuilder shareDialogBuilder = new ShareLandDialogBuilder(context, wsType);
        Dialog dialog = shareDialogBuilder
                .setUrlTitle(shareTitle)
                .setContent(content)
                .setSinaContent(sinaContent)
                .setUrl(shareUrl)
                .setShareChannel(shareLabelName)
                .create();
        return dialog;
    }
}
