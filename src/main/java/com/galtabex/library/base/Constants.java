/*
 * Holds shared constants: the app's folder under external storage and an intent extra key.
 */
package com.galtabex.library.base;

import android.os.Environment;

import java.io.File;

/**
 * desc:  共有常量类
 */

public class Constants {

    public static final String FILE_DIR = "d3dcbf6a005e839c633e874f63e14ce0";

    /**
     * Computed once at class load by joining the external storage path, a separator and FILE_DIR.
     */
    public static final String SDCARD_KC_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + FILE_DIR;

    public interface IntentKey {
        String EXTRA = "extra";
    }

}
