package com.zenletia.galtabex;

import android.app.Application;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.galtabex.classroom.ClassroomApi;
import com.galtabex.classroom.common.ClassroomEnvironmentType;
import com.galtabex.library.base.CoreApplication;
import com.galtabex.library.qbank.constant.BankInit;
import com.liulishuo.filedownloader.FileDownloader;
import com.talmera.kchttpdns.HttpDnsUtils;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.zenletia.common.utils.Global;
import com.zenletia.galtabex.classroom.ClassroomDelegate;
import com.zenletia.galtabex.classroom.ClassroomCommentDelegate;
import com.zenletia.galtabex.classroom.ClassroomH5Delegate;
import com.zenletia.galtabex.common.network.KcNet;
import com.zenletia.galtabex.database.TrackerDatabase;
import com.zenletia.galtabex.tracker.TrackerCommonInterface;
import com.zenletia.galtabex.tracker.config.AppInfo;
import com.zenletia.galtabex.utils.SpUtils;

import java.util.ArrayList;

/**
 * The app's Application. sApp is the running app, set first in onCreate, so any code that runs
 * after the app has started can use it as its Context.
 */
public class KcApplicationDelegate extends CoreApplication {

    private static final String MI_PUSH_APP_ID = "YOUR_MI_PUSH_APP_ID";
    private static final String MI_PUSH_APP_KEY = "YOUR_MI_PUSH_APP_KEY";
    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";

    public static KcApplicationDelegate sApp;

    public Application getApplication() {
        return this;
    }

    @Override
    public void onCreate() {
        sApp = this;
        // Sets CoreApplication.sCoreApplication, which the library toasts and the question bank
        // read.
        super.onCreate();
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        SpUtils.init(this);
        TrackerDatabase.init(this);
        AppInfo.Companion.setCommonInterface(new TrackerCommonInterface());
        KcNet.init();
        FileDownloader.setup(this);
        // No native libraries ship with the app, so the image pipeline keeps its images in Java
        // memory.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .build(), null, false);
        HttpDnsUtils.INSTANCE.init(this, appHosts());
        BankInit.INSTANCE.init();
        ClassroomApi.init(this, new ClassroomDelegate(), classroomEnvironment());
        ClassroomApi.setCommentDialogDelegate(new ClassroomCommentDelegate());
        ClassroomApi.setCustomH5Delegate(new ClassroomH5Delegate());
    }

    /**
     * Registers this device with the push service (MiPush); XiaomiPushReceiver sets the alias
     * once the registration succeeds.
     */
    public void registerPush() {
        MiPushClient.registerPush(this, MI_PUSH_APP_ID, MI_PUSH_APP_KEY);
    }

    public void unregisterPush() {
        MiPushClient.unregisterPush(this);
    }

    /**
     * Starts the Umeng SDK (statistics and share); called only after the user accepted the
     * privacy terms.
     */
    public void initUmeng() {
        UMConfigure.init(this, UMENG_APP_KEY, Global.getAppChannel(), UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    /**
     * The host names of the app's services, resolved ahead by the HTTP DNS.
     */
    private ArrayList<String> appHosts() {
        ArrayList<String> hosts = new ArrayList<>();
        for (String url : new String[]{EnvConfig.INSTANCE.getApiHost(), EnvConfig.INSTANCE.getWebHost(),
                EnvConfig.INSTANCE.getQBankHost(), EnvConfig.INSTANCE.getTrackerHost(),
                EnvConfig.INSTANCE.getClassRoomHost(), EnvConfig.INSTANCE.getWormHoleHost()}) {
            String host = Uri.parse(url).getHost();
            if (host != null && !hosts.contains(host)) {
                hosts.add(host);
            }
        }
        return hosts;
    }

    /**
     * The classroom SDK's environment for the environment EnvConfig runs in.
     */
    private static ClassroomEnvironmentType classroomEnvironment() {
        switch (EnvConfig.INSTANCE.getEnvType()) {
            case "release":
                return ClassroomEnvironmentType.RELEASE;
            case "qa":
                return ClassroomEnvironmentType.QA;
            default:
                return ClassroomEnvironmentType.RD;
        }
    }
}
