/*
 * Stateless helper that forwards loading-dialog calls to the DialogUtils.INSTANCE singleton. The
 * one-argument show uses R.string.dialog_loading_message, and dismiss first asks DialogUtils
 * whether a dialog is showing.
 */
package com.zenletia.galtabex.common.ui;

import android.content.Context;

import com.galtabex.library.base.utils.DialogUtils;
import com.zenletia.galtabex.R;

public class KcViewDelegate {
    public void showLoadingDialog(Context context) {
        showLoadingDialog(context, R.string.dialog_loading_message);
    }

    public void showLoadingDialog(Context context, int loadingBack) {
        DialogUtils.INSTANCE.showLoadingDialog(context, loadingBack);
    }

    public void dismissLoadingDialog() {
        if (DialogUtils.INSTANCE.isShowLoadingDialog()) {
            DialogUtils.INSTANCE.dismissLoadingDialog();
        }
    }
}
