package com.zenletia.galtabex.common.constant;

/**
 * App-wide constants.
 */
public interface Constants {

    /**
     * The app's folder on the shared storage (logs, feedback uploads, the old places of the
     * environment and device-id files).
     */
    String FILE_PATH_D3D = com.galtabex.library.base.Constants.SDCARD_KC_ROOT_PATH;

    /**
     * Test builds for the user-centre: they keep the stored login on log-out and skip the
     * first-run guide. Off in the app.
     */
    boolean IS_TEST_UCE = false;
}
