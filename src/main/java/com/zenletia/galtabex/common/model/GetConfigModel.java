/*
 * Resolves a device id and loads the app's Config. getDUID looks for the id in system settings
 * first, then in an app-private file, then in a legacy file that it moves into the app directory;
 * if none of these yields an id, it generates one and writes it back. The result is kept in
 * Global.id. getConfig reads a saved config file and falls back to the config bundled as a raw
 * resource.
 */
package com.zenletia.galtabex.common.model;

import android.provider.Settings;
import android.text.TextUtils;

import com.galtabex.library.base.utils.XLoggerUtils;
import com.zenletia.common.utils.Global;
import com.zenletia.galtabex.KcApplicationDelegate;
import com.zenletia.galtabex.R;
import com.zenletia.galtabex.ServerTime;
import com.zenletia.galtabex.common.constant.Constants;
import com.zenletia.galtabex.common.model.bean.Config;
import com.zenletia.galtabex.utils.AES;
import com.zenletia.galtabex.utils.FileUtils;

import java.io.File;

public class GetConfigModel {

    private static final String TAG = "GetConfigModel";

    private static final String FILE_NAME_CONFIG = ".config";

    private static final String DUID = "duid";
    private static final String DUID_CACHE_NAME = ".duid";
    /**
     * Computed when the class loads, from KcApplicationDelegate.sApp, so the application object
     * must be set up before this class is first touched.
     */
    private static final String DUID_PATH = KcApplicationDelegate.sApp.getFilesDir().getAbsolutePath() + File.separator + DUID_CACHE_NAME;

    /**
     * 获取duid：依次从系统Setting、本地duid文件读取，都没有则生成
     */
    public static synchronized String getDUID() {
        try {
            // Overwrites Global.id on every call; a failed settings read is only logged, and the
            // file sources are tried next.
            Global.id = Settings.System.getString(KcApplicationDelegate.sApp.getApplication().getContentResolver(), DUID);
        } catch (Exception ex) {
            XLoggerUtils.i(ex.getMessage());
        }
        File infoFile = new File(DUID_PATH);
        if (TextUtils.isEmpty(Global.id)) {
            if (infoFile.exists()) {
                Global.id = FileUtils.readStringFromFile(KcApplicationDelegate.sApp.getApplication(), infoFile);
            } else {
                // 旧位置的duid文件迁移到应用目录
                File abandonDUIDFile = new File(Constants.FILE_PATH_D3D + File.separator + DUID_CACHE_NAME);
                if (abandonDUIDFile.exists()) {
                    String id = FileUtils.readStringFromFile(KcApplicationDelegate.sApp.getApplication(), abandonDUIDFile);
                    // The legacy file is migrated and deleted only when it held a non-empty id.
                    if (!id.isEmpty()) {
                        FileUtils.writeStringToFile(id, infoFile);
                        Global.id = id;
                        FileUtils.delete(abandonDUIDFile);
                    }
                }
            }
        }

        // Reached only when settings, the app file and the legacy file all gave nothing.
        if (TextUtils.isEmpty(Global.id)) {
            // 按规则生成duid，并写入系统Setting和duid文件
            Global.id = generateDUID(infoFile);
        }
        return Global.id;
    }

    // 根据规则生成duid，并保存配置到本地
    private static String generateDUID(File infoFile) {
        // 生成全站唯一标号
        String duid = AES.genDuid(Global.getAppChannel());
        // The new id is stored in a fresh Config together with the current server time and handed
        // to Global.
        Config config = new Config();
        config.duid = duid;
        config.stime = ServerTime.get();
        Global.setConfig(config);
        try {
            Settings.System.putString(KcApplicationDelegate.sApp.getApplication().getContentResolver(), DUID, Global.id);
        } catch (Exception e) {
            // A refused settings write is logged and ignored; the file copy below is still
            // written.
            XLoggerUtils.i(TAG, "SETTING WRITING PROMISSON DENIED");
        }
        FileUtils.writeStringToFile(Global.id, infoFile);
        return duid;
    }

    public static Config getConfig() {

        // 从文件获取配置
        Config config = FileUtils.readBeanFromFile(KcApplicationDelegate.sApp.getApplication(), FILE_NAME_CONFIG, Config.class);
        // When the saved config file yields nothing, the raw resource shipped with the app is
        // used.
        if (config == null) {
            // 从资源中获取配置
            config = FileUtils.readBeanFromRaw(KcApplicationDelegate.sApp.getApplication(), R.raw.config, Config.class);
            XLoggerUtils.i(TAG, "read from raw");
        }

        return config;
    }


}
