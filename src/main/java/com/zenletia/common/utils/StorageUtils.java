package com.zenletia.common.utils;

/**
 * Storage sizes for the storage-location screen.
 */
public class StorageUtils {

    private static final long MB = 1024 * 1024;

    private StorageUtils() {
    }

    /**
     * A progress bar's range for a volume: index 0 is the max (the total size), index 1 the
     * progress (the used size), both in MB so they fit an int.
     */
    public static int[] formatFileSizeToProgress(long total, long free) {
        return new int[]{(int) (total / MB), (int) ((total - free) / MB)};
    }
}
