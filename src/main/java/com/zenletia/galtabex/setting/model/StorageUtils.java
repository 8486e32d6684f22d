package com.zenletia.galtabex.setting.model;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.zenletia.galtabex.setting.model.bean.StorageLocation;

import java.io.File;
import java.util.ArrayList;

/**
 * The storage volumes that downloads can go to, and their sizes.
 */
public class StorageUtils {

    private static final String APP_DIR = File.separator + "Android" + File.separator + "data" + File.separator;

    private StorageUtils() {
    }

    /**
     * The phone's own storage first (a system location), then each mounted removable volume by
     * its root path.
     */
    public static ArrayList<StorageLocation> getStorageData(Context context) {
        ArrayList<StorageLocation> result = new ArrayList<>();
        StorageLocation system = new StorageLocation();
        system.setSystemLocation(true);
        system.setPath(Environment.getExternalStorageDirectory().getAbsolutePath());
        system.setMounted(Environment.getExternalStorageState());
        result.add(system);

        File[] dirs = context.getExternalFilesDirs(null);
        for (int i = 1; i < dirs.length; i++) {
            File dir = dirs[i];
            if (dir == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                continue;
            }
            String path = dir.getAbsolutePath();
            int index = path.indexOf(APP_DIR);
            StorageLocation location = new StorageLocation();
            location.setSystemLocation(false);
            location.setPath(index > 0 ? path.substring(0, index) : path);
            location.setMounted(Environment.MEDIA_MOUNTED);
            result.add(location);
        }
        return result;
    }

    /**
     * Bytes of the volume that holds path; 0 when path is null or can't be read.
     */
    public static long getTotalSize(String path) {
        if (path == null) {
            return 0;
        }
        try {
            return new StatFs(path).getTotalBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /**
     * Free bytes that the app can use on the volume that holds path; 0 when path is null or can't
     * be read.
     */
    public static long getAvailableSize(String path) {
        if (path == null) {
            return 0;
        }
        try {
            return new StatFs(path).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
