/*
 * Loading-dialog contract; the int overload takes a string resource, as KcViewDelegate's default
 * message shows.
 */
package com.zenletia.galtabex.common.ui;

public interface IKcView {
    void showLoadingDialog();

    void showLoadingDialog(int loadingBack);

    void dismissLoadingDialog();
}
