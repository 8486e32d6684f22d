/*
 * Static access layer over two SharedPreferences files: a main file for login state and general
 * values, and a separate settings file. The settings file is opened from the application object
 * when the class loads, but the main file is opened only by init. init must therefore run before
 * any method that touches mSp. The login save and clear methods also keep the global login state,
 * the download manager and the login cookie in step with the stored values. Reads return -1, an
 * empty string or false for absent keys, which is why callers compare results against UNSAVED or
 * 1.
 */
package com.zenletia.galtabex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenletia.common.utils.Global;
import com.zenletia.galtabex.KcApplicationDelegate;
import com.zenletia.galtabex.common.constant.SpKeys;
import com.zenletia.galtabex.download.DownLoadFileUtils;

public class SpUtils implements SpKeys {

    private static final String SP_FILE_NAME_GALTABEX = "com.zenletia.galtabex";
    private static final String SP_FILE_NAME_GALTABEX_SETTING = "com.zenletia.galtabex.setting";

    /**
     * Main preferences file; null until init is called.
     */
    private static SharedPreferences mSp;
    /**
     * Opened eagerly at class load, so the application object must already exist when SpUtils is
     * first referenced.
     */
    private static SharedPreferences mSettingSp = KcApplicationDelegate.sApp.getApplication().getSharedPreferences(SP_FILE_NAME_GALTABEX_SETTING, Context.MODE_PRIVATE);
    private static Context sContext;

    /**
     * UNSAVED equals the -1 default of readInt and readLong, so comparing a read result with it
     * detects a missing key.
     */
    public static final int UNCLICKED = 0;
    public static final int CLICKED = 1;
    public static final int UNSAVED = -1;

    /**
     * Format arguments are phone, course id and index. clearExpressInfo relies on the index being
     * the last part of the key.
     */
    public static final String MY_COURSE_EXPRESS_ADDRESS_UID_COURSEID_INDEX_KEY = "my_course_express_address_%s_%s_%d";
    /**
     * 支付挂起的时候
     */
    public static final String PAY_SUSPEND_EXPRESS_ADDRESS_UID_COURSEID_INDEX_KEY = "pay_suspend_express_address_%s_%s_%d";
    /**
     * 我的课程点击 保存一次该点击记录
     */
    public static final String MY_COURSE_FIRST_ENTRY_UID_COURSEID_KEY = "my_course_express_address_%s_%s";

    public static final String MY_DATA_PART_CACHE_DOWNLOAD_QUEUE_UID = "my_data_part_cache_download_queue_uid_%s";

    //uid_普通章节对应的日期下载队列
    public static final String MY_LESSON_CACHE_DOWNLOAD_QUEUE_UID = "my_lesson_cache_download_queue_%s";

    //uid_课程对应的数据包队列
    public static final String MY_DATA_PART_CACHE_DOWNLOAD_MANAGER_QUEUE_UID = "my_data_part_cache_download_manager_queue_uid_%s";

    //课后特训显示spacial遮罩标志位
    public static final String AFTER_CLASS_SPACIAL_WORD_GUIDE_FLAG = "after_class_spacial_word_guid_flag";

    public static void init(Context context) {
        mSp = context.getSharedPreferences(SP_FILE_NAME_GALTABEX, Context.MODE_PRIVATE);
        sContext = context;
    }

    public static SharedPreferences getSp() {
        return mSp;
    }

    public static void clearUserLoginInfo() {
        // Downloads are stopped before the credentials are wiped; afterwards the kc_token cookie
        // is blanked and the global state is refreshed.
        DownLoadFileUtils.INSTANCE.logoutStopDownload();
        SharedPreferences.Editor ed = mSp.edit();
        ed.remove("login_localUID_Long");
        ed.remove("uid");
        ed.remove("login_token");
        ed.remove("login_avatarUrl");
        ed.remove("login_nickname");
        ed.remove("login_phone");
        ed.remove("login_need_password");
        ed.remove("is_bind_wechat");
        // apply updates the in-memory values at once and writes to disk in the background, so
        // updateLoginState below already sees the removed keys.
        ed.apply();

        CookiesUtil.writeCookies(CookiesUtil.KC_HOSTS, "kc_token", "");

        Global.updateLoginState();
    }

    public static void saveLocalUid(long localUID) {
        SharedPreferences.Editor ed = mSp.edit();
        ed.putLong("login_localUID_Long", localUID);
        ed.apply();
    }

    public static void saveUserLoginInfo(Long localUID, String nickName, String phone, String token) {
        // This short form clears any stored server uid and marks the account as auto-registered,
        // stored as "1".
        saveUserLoginInfo(localUID, null, nickName, phone, token, 1);
    }

    public static void saveUserLoginInfo(Long localUID, Long uid, String nickName, String phone, String token, int isAutoRegister) {
        SharedPreferences.Editor ed = mSp.edit();

        ed.putLong("login_localUID_Long", localUID);

        // A null uid removes the stored value rather than leaving a previous account's uid in
        // place.
        if (uid == null) {
            ed.remove("uid");
        } else {
            ed.putLong("uid", uid);
        }
        ed.putString("login_nickname", nickName);
        // The phone is stored DES-encoded, and getPhone reverses it with the same key.
        ed.putString("login_phone", DesUtils.encode("YOUR_DES_KEY", phone));
        ed.putString("login_token", token);
        // Stored as a string, so 1 becomes "1" and must be read back with readString.
        ed.putString("login_is_auto_register", "" + isAutoRegister);
        ed.apply();

        // update global data.
        Global.updateLoginState();
        // Downloads restart only after the new login state is published.
        DownLoadFileUtils.INSTANCE.startAppDownload();
    }

    public static void saveAppVersion(String versionName, int versionCode) {
        SharedPreferences.Editor ed = mSp.edit();
        ed.putString("app_version_name", versionName);
        ed.putInt("app_version_code", versionCode);
        ed.apply();
    }

    public static String readString(String key) {
        // Absent keys read as an empty string here, and as -1, -1 and false in the three readers
        // below.
        return mSp.getString(key, "");
    }

    public static int readInt(String key) {
        return mSp.getInt(key, -1);
    }

    public static long readLong(String key) {
        return mSp.getLong(key, -1);
    }

    public static boolean readBoolean(String key) {
        return mSp.getBoolean(key, false);
    }

    public static void save(String key, long value) {
        SharedPreferences.Editor ed = mSp.edit();
        ed.putLong(key, value);
        ed.apply();
    }

    public static void save(String key, String value) {
        SharedPreferences.Editor ed = mSp.edit();
        ed.putString(key, value);
        ed.apply();
    }

    public static void save(String key, int value) {
        SharedPreferences.Editor ed = mSp.edit();
        ed.putInt(key, value);
        ed.apply();
    }

    public static void save(String key, boolean value) {
        SharedPreferences.Editor ed = mSp.edit();
        ed.putBoolean(key, value);
        ed.apply();
    }

    public static void remove(String key) {
        SharedPreferences.Editor ed = mSp.edit();
        ed.remove(key);
        ed.apply();
    }

    public static void saveUserNeedPwd(Integer type) {
        // Stores true only for type 1; null or any other value stores false.
        SpUtils.save("login_need_password", type != null && type == 1);
    }

    /**
     * The Integer unboxes to the int overload of save, and isBindWechat reads it back with
     * readInt.
     */
    public static void saveIsBindWechat (Integer type) { save("is_bind_wechat", type); }

    public static boolean isBindWechat () {
        // An absent key reads as -1, so an unknown state counts as not bound.
        return readInt("is_bind_wechat") == 1;
    }

    public static boolean readUserNeedPwd () {
        return readBoolean("login_need_password");
    }


    // 以下读写设置文件
    public static String readSettingString(String key) {
        return mSettingSp.getString(key, "");
    }

    public static int readSettingInt(String key) {
        return mSettingSp.getInt(key, -1);
    }

    public static int readSettingInt(String key, int defaultValue) {
        return mSettingSp.getInt(key, defaultValue);
    }

    public static long readSettingLong(String key) {
        return mSettingSp.getLong(key, -1);
    }

    public static boolean readSettingBoolean(String key, boolean defValue) {
        return mSettingSp.getBoolean(key, defValue);
    }

    public static void saveSetting(String key, String string) {
        mSettingSp.edit().putString(key, string).apply();
    }

    public static void saveSetting(String key, int value) {
        mSettingSp.edit().putInt(key, value).apply();
    }

    public static void saveSetting(String key, long value) {
        mSettingSp.edit().putLong(key, value).apply();
    }

    public static void saveSetting(String key, boolean value) {
        mSettingSp.edit().putBoolean(key, value).apply();
    }


    public static String getPhone() {
        return DesUtils.decode("YOUR_DES_KEY", readString("login_phone"));
    }

    public static void saveRecordSyncTimeStamp(long time) {
        String keyTemp = "record_time_stamp_%s";
        // Keyed per user, so uid 42 gives record_time_stamp_42 and each account keeps its own sync
        // time.
        String key = String.format(keyTemp, Global.getUid());
        SpUtils.save(key, time);
    }

    public static long getRecordSyncTimeStamp() {
        String keyTemp = "record_time_stamp_%s";
        String key = String.format(keyTemp, Global.getUid());

        long time = SpUtils.readLong(key);
        // A missing key returns -1 (UNSAVED), which is mapped to 0 so callers treat it as never
        // synced.
        return time == UNSAVED ? 0 : time;
    }

    public static void removeSetting(String key) {
        mSettingSp.edit().remove(key).apply();
    }

    //即将开课的快递信息 清除
    public static void clearExpressInfo(int courseId) {
        // Index 0 is formatted and its final character dropped to get a prefix that matches every
        // index. Phone p and course 7 give my_course_express_address_p_7_, matching ..._7_0,
        // ..._7_1 and so on. The first-entry key has no trailing underscore, so it is kept.
        String payExpressKey = String.format(PAY_SUSPEND_EXPRESS_ADDRESS_UID_COURSEID_INDEX_KEY, getPhone(), courseId, 0);
        String expressKey = String.format(MY_COURSE_EXPRESS_ADDRESS_UID_COURSEID_INDEX_KEY, getPhone(), courseId, 0);
        expressKey = expressKey.substring(0, expressKey.length() - 1);
        payExpressKey = payExpressKey.substring(0, payExpressKey.length() - 1);

        // Course express keys are removed from the main file, and pay-suspend keys from the
        // settings file below.
        if (mSp != null) {
            SharedPreferences.Editor edit = mSp.edit();
            for (String keyItem :
                    mSp.getAll().keySet()) {
                if (keyItem.startsWith(expressKey)) {
                    edit.remove(keyItem);
                }
            }

            edit.apply();
        }

        if (mSettingSp != null) {
            SharedPreferences.Editor edit = mSettingSp.edit();
            for (String keyItem :
                    mSettingSp.getAll().keySet()) {
                if (keyItem.startsWith(payExpressKey)) {
                    edit.remove(keyItem);
                }
            }
            edit.apply();
        }
    }
}
