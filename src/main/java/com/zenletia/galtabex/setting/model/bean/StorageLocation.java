/*
 * Data-binding model for one storage volume in a settings list. It holds the volume's root path,
 * its mount state, and whether it is the built-in storage and whether it is selected. From those
 * fields it derives a display label, the total and free size, and a usable app directory. The
 * systemLocation flag drives both the label and the directory that getPath returns, so set it
 * before reading either.
 */
package com.zenletia.galtabex.setting.model.bean;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.zenletia.galtabex.KcApplicationDelegate;
import com.zenletia.galtabex.setting.model.StorageUtils;
import com.zenletia.galtabex.utils.FileUtils;

import java.io.File;

public class StorageLocation extends BaseObservable {


    public static final int STORAGE_LOCATION0 = 0;
    public static final int STORAGE_LOCATION1 = 1;

    private String storageName;

    @Bindable
    public String getStorageName() {
        // The label is rebuilt from systemLocation on every read, so it follows the flag rather
        // than any name stored earlier.
        if (isSystemLocation()) {
            storageName = "手机存储";
        } else {
            storageName = "SD卡存储";
        }
        return storageName;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }


    @Bindable
    public Long getTotalBrain() {
        // Both sizes are measured on the raw path field, not on the per-app directory that getPath
        // builds.
        return StorageUtils.getTotalSize(path);
    }

    @Bindable
    public Long getFreeBrain() {

        return StorageUtils.getAvailableSize(path);
    }

    private boolean systemLocation;

    @Bindable
    public boolean isSystemLocation() {
        return systemLocation;
    }

    public void setSystemLocation(boolean systemLocation) {
        this.systemLocation = systemLocation;
    }

    private boolean selectedLocation;

    @Bindable
    public boolean isSelectedLocation() {
        return selectedLocation;
    }

    public void setSelectedLocation(boolean selectedLocation) {
        this.selectedLocation = selectedLocation;
    }


    private String path;
    private String mounted;


    public void setPath(String path) {
        this.path = path;
    }

    public void setMounted(String mounted) {
        this.mounted = mounted;
    }

    public String getPath() {
        if (!isSystemLocation()) {
            // For a removable volume with root /storage/X this yields
            // /storage/X/Android/data/<package name>/files, and FileUtils.makeDir is called on it
            // each time.
            String filesPath = path + File.separator + "Android" + File.separator + "data" + File.separator + KcApplicationDelegate.sApp.getApplication().getPackageName() + File.separator + "files";
            FileUtils.makeDir(filesPath);
            return filesPath;
        } else {
            return path;
        }
    }

    public String getMounted() {
        return mounted;
    }

}
