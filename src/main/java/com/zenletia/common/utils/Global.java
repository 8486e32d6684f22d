/*
 * Process-wide static state for login, orders, config and distribution channel. The static block
 * runs after the field initializers above it, so loginStateLiveData already exists when
 * updateLoginState seeds it from the stored token. channelMap is declared later without an
 * initializer, so the map built by initChannelMap is kept. User ids and the token are read from
 * SpUtils on each call, while the channel string is cached after its first lookup.
 */
package com.zenletia.common.utils;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.meituan.android.walle.WalleChannelReader;
import com.zenletia.galtabex.BuildConfig;
import com.zenletia.galtabex.KcApplicationDelegate;
import com.zenletia.galtabex.common.model.bean.Config;
import com.zenletia.galtabex.utils.SpUtils;

import java.util.HashMap;

public class Global {
    public static String id;
    private static String appChannel;

    private static MutableLiveData<Boolean> loginStateLiveData = new MutableLiveData<>();
    private static MutableLiveData<Boolean> orderSuccessLiveData = new MutableLiveData<>();
    private static MutableLiveData<Config> configLiveData;

    static {
        updateLoginState();
        initChannelMap();
        configLiveData = new MutableLiveData<>();
    }

    static HashMap<String, Integer> channelMap;

    private static void initChannelMap() {
        channelMap = new HashMap<>();
        channelMap.put("qihu360", 1);
        channelMap.put("tencent", 2);
        channelMap.put("wandoujia", 3);
        channelMap.put("huawei", 4);
        channelMap.put("xiaomi", 5);
        channelMap.put("meizu", 6);
        channelMap.put("googleplay", 7);
        channelMap.put("baidu", 8);
        channelMap.put("datadownload", 9);
        channelMap.put("oppo", 10);
        channelMap.put("vivo", 11);
        channelMap.put("official", 12);
        channelMap.put("compile", 13);
        channelMap.put("update", 14);
        channelMap.put("samsung", 15);
    }

    public static MutableLiveData<Boolean> getOrderSuccessLiveData() {
        return orderSuccessLiveData;
    }

    /**
     * Uses setValue, which LiveData only allows on the main thread, unlike the postValue calls
     * elsewhere in this class.
     */
    public static void setOrderSuccess(boolean isOrderSuccess) {
        orderSuccessLiveData.setValue(isOrderSuccess);
    }

    public static LiveData<Boolean> getLoginStateLiveData() {
        return loginStateLiveData;
    }

    /**
     * 更新登录状态，登录或退出时都调用该接口更改登录状态
     */
    public static void updateLoginState() {
        Boolean lastLoginState = loginStateLiveData.getValue();
        boolean isLogin = !TextUtils.isEmpty(getToken());
        // postValue delivers later on the main thread, so getValue does not reflect it at once; a
        // null last value means nothing was posted yet, which forces the first post.
        if (lastLoginState == null || lastLoginState != isLogin) {
            //只有登录状态发生变化时，才会通知observer
            loginStateLiveData.postValue(isLogin);
        }
    }

    public static long getUid() {
        return SpUtils.readLong("login_localUID_Long");
    }

    public static long getKcLiveUid() {
        long uid = SpUtils.readLong("uid");
        if (uid == -1) {
            uid = getUid();
        }
        return uid;
    }

    public static String getKcLiveUidForString() {
        String uid;
        try {
            // If the long read throws, the same "uid" key is read as a string, and "-1" again
            // falls back to the login uid.
            uid = String.valueOf(getKcLiveUid());
        } catch (Exception e) {
            uid = SpUtils.readString("uid");
            if (uid.equals("-1")) {
                uid = String.valueOf(getUid());
            }
        }
        return uid;
    }

    public static String getToken() {
        return SpUtils.readString("login_token");
    }

    public static String getIsAutoRegister() {
        return SpUtils.readString("login_is_auto_register");
    }

    public static String getAppChannel() {
        if (appChannel == null) {
            Application application = KcApplicationDelegate.sApp.getApplication();
            // WalleChannelReader reads the channel from the installed package, defaulting to
            // "compile" for debug builds and "official" otherwise; a non-null result stays cached
            // in appChannel.
            appChannel = WalleChannelReader.getChannel(application, BuildConfig.DEBUG ? "compile" : "official");
        }
        return appChannel;
    }

    /**
     * 获取int类型的应用渠道号
     *
     * @return int类型应用渠道，未知渠道为0
     */
    public static Integer getAppChannelInt() {
        // Example: channel "huawei" maps to 4, while any name missing from channelMap maps to 0.
        Integer channel = channelMap.get(getAppChannel());
        if (channel == null) {
            channel = 0;
        }
        return channel;
    }

    public static void setConfig(Config data) {
        // The public id field is updated synchronously here, while config observers receive the
        // data later through postValue.
        id = data.duid;
        configLiveData.postValue(data);
    }
}
