/*
 * Holds string keys for stored settings, grouped loosely into tracking, login state, app version
 * and guide flags. Keys containing %s are format templates, not finished keys, and must be filled
 * before use, so one template yields a separate key per item.
 */
package com.zenletia.galtabex.common.constant;

public interface SpKeys {
    String SP_KEY_TRACKER_REFERRER_COURSE = "tracker_referrer_course";
    String SP_KEY_SERVER_TIME = "stime";
    String SP_KEY_TODAY_LESSON_NOTIFICATION = "today_lesson_notification_%s";
    /**
     * Takes two arguments; String.format with "a" and "b" gives lesson_notify_click_a_b.
     */
    String SP_KEY_LESSON_NOTIFY_CLICK = "lesson_notify_click_%s_%s";
    String SP_KEY_IS_FIRST_INSTALL = "is_first_install";

    String SP_KEY_IS_AUTOREGISTER = "login_is_auto_register";
    String SP_KEY_LOGIN_PHONE = "login_phone";
    String SP_KEY_LOGIN_TOKEN = "login_token";
    String SP_KEY_LOGIN_UID = "uid";
    String SP_KEY_LOGIN_NICKNAME = "login_nickname";
    String SP_KEY_LOGIN_AVATARURL = "login_avatarUrl";
    String SP_KEY_LOGIN_NEED_PASSWORD = "login_need_password";
    String SP_KEY_LOGIN_LOCAL_UID = "login_localUID_Long";


    String SP_KEY_IGNORE_UPGRADE_VERSIONCODE = "ignore_upgrade_versioncode";
    String SP_KEY_APP_VERSION_NAME = "app_version_name";
    String SP_KEY_APP_VERSION_CODE = "app_version_code";
    String SP_KEY_MY_COURSE_PROFILE_CLICKED = "my_course_profile_clicked";
    String SP_KEY_MY_COURSE_SERVICE_CLICKED = "my_course_service_clicked";
    String SP_KEY_ISBIND_WECHAT = "is_bind_wechat";
    /**
     * Also a template with one placeholder, giving one stored timestamp key per argument value.
     */
    String SP_KEY_RECORD_TIME_STAMP = "record_time_stamp_%s";
    String SP_KEY_IS_SHOW_NEWPACKAGE = "is_show_newpackage";
    String SP_KEY_EXAM_GUIDE_TIME = "exam_guide_time";
    String SP_KEY_EXAM_GUIDE_SCROLL = "exam_guide_scroll";
    String KC_ADDRESS_DB_VERSION = "kc_address_db_version";
}
