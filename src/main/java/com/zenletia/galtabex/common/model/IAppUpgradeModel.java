/*
 * Contract for app upgrades: checking the server for an Upgrade, locating a downloaded APK,
 * downloading, installing and closing the upgrade dialog, with check results reported through
 * UpgradeListener and integer progress through UpgradeProgressListener.
 */
package com.zenletia.galtabex.common.model;

import android.content.Context;
import android.content.DialogInterface;

import com.zenletia.galtabex.account.model.bean.Upgrade;

public interface IAppUpgradeModel {

    void checkUpgrade(UpgradeListener upgradeListener);

    Upgrade getUpgrade();

    boolean isUpgradeApkExists(Upgrade upgrade);

    String getApkpath(Upgrade upgrade);

    void checkAndDownload();

    void handDownload();

    void installNewVersion(Context context);

    void checkIfHasDownloaded(Context context, DialogInterface.OnClickListener listener);

    void dissmissUpgradeDialog();


    interface UpgradeListener {
        void hasUpgrade(Upgrade upgrade);

        void hasNoUpgrade();
    }

    interface UpgradeProgressListener {
        void onProgress(int progress);
    }
}
