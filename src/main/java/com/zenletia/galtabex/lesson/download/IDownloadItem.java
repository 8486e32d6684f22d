/*
 * Declares what the download code needs from an item: URL, checksum, byte sizes, status, creation
 * time and a waiting flag, set with setWattingTag and read with needWatting.
 */
package com.zenletia.galtabex.lesson.download;

import com.zenletia.galtabex.common.ui.CheckAbleItem;

import java.io.Serializable;

public interface IDownloadItem extends CheckAbleItem, Serializable {
    String getDownloadUrl();

    String getMd5();

    void setDownloadedSize(long size);

    long getDownloadedSize();

    void setDownloadStatus(int status);

    int getDownloadStatus();

    void setWattingTag();

    void setSize(long size);

    long getCtime();

    long getSize();

    boolean needWatting();


}
