/*
 * Builds request parameters for network calls. Course, free-lesson, page and subscription requests
 * get plain maps, and any object can become a JSON request body. The SMS, upload and activity
 * builders add a millisecond timestamp or other fields, then pass the map to getSignMap, which
 * adds an MD5 sign over the sorted entries. All methods are static and share no state.
 */
package com.zenletia.galtabex.common.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenletia.common.utils.Global;
import com.zenletia.galtabex.common.constant.NetApiPath;
import com.zenletia.galtabex.feedback.utils.Md5Utils;
import com.zenletia.galtabex.utils.SpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 接口层，定义网络连接的参数
 */
public class ParamsFactory implements NetApiPath {



    /**
     * 创建我的课程和回收站接口参数
     *
     * @return
     */
    public static Map<String, String> createCourseParams(int examType, int courseType, int recycleState) {
        Map<String, String> params = new HashMap<String, String>();

        // A zero examType or courseType leaves its key out, and a negative recycleState leaves
        // recycleState out; for example, (0, 2, -1) yields only type=2.
        if(examType != 0) {
            params.put("wsType", String.valueOf(examType));
        }
        if(courseType != 0) {
            params.put("type", String.valueOf(courseType));
        }

        if (recycleState >= 0) {
            params.put("recycleState", String.valueOf(recycleState));
        }


        return params;
    }

    /**
     * 创建免费品 Id 参数
     *
     * @return
     */
    public static Map<String, String> createFreeLessonParams(String goodsNo) {
        Map<String, String> params = new HashMap<String, String>();
        // String.valueOf turns a null goodsNo into the text null instead of failing.
        params.put("goodsNo", String.valueOf(goodsNo));
        params.put("token", Global.getToken());
        params.put("username", SpUtils.getPhone());
        return params;
    }

    /**
     * 创建分页参数
     *
     * @param pageNum
     * @return
     */
    public static Map<String, String> createPageParams(int pageNum, int pagesize) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageSize", String.valueOf(pagesize));
        params.put("pageNum", String.valueOf(pageNum));
        return params;
    }

    public static RequestBody createBodyByBean(Object bean) {
        Gson build = new Gson();
        String value = build.toJson(bean);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        return RequestBody.create(mediaType, value);
    }

    public static Map<String, String> createGetSMSParams(String phone) {
        Map<String, String> values = new HashMap<>();
        values.put("phone", phone);
        values.put("ts", Long.toString(System.currentTimeMillis()));
        return getSignMap(values);
    }

    /**
     * Changes and returns the same map it is given. Example: phone=123, ts=5 sorts to phone then
     * ts, builds phone=123&ts=5&, the last & is replaced by the salt, and the MD5 of that string
     * goes under sign. The map needs at least one entry: with none, the replace start would be -1
     * and StringBuffer.replace throws.
     */
    private static Map<String, String> getSignMap(Map<String, String> values) {
        ArrayList<String> set = new ArrayList<>();
        set.addAll(values.keySet());
        // Keys are put in natural String order, so the signed text does not depend on HashMap
        // iteration order.
        Collections.sort(set, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });
        StringBuffer sb = new StringBuffer();
        for (String key : set) {
            // Values are appended as they are, with no URL encoding; a null value appends the text
            // null.
            sb.append(key).append("=").append(values.get(key)).append("&");
        }
        // the trailing '&' is replaced by the signing salt
        sb.replace(sb.length() - 1, sb.length(), "YOUR_SIGN_SALT");
        String sign = Md5Utils.md5(sb.toString());
        values.put("sign", sign);
        return values;
    }

    public static Map<String, String> getSubscribeParams(String courseId, String contactTel, String code) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("courseId", courseId);
        // code and contactTel are sent only when they are non-empty, while courseId and from are
        // always put, even when courseId is null.
        if (!TextUtils.isEmpty(code)) {
            params.put("code", code);
        }
        params.put("from", "android");
        if (!TextUtils.isEmpty(contactTel)){
            params.put("contactTel",contactTel);
        }

        return params;
    }


    public static Map<String, String> getUploadParams(File file) {
        Map<String, String> map = new HashMap<>();
        map.put("ts", String.valueOf(System.currentTimeMillis()));
        // The file hash joins ts in the signed content, so the sign changes whenever the hash
        // value changes.
        map.put("fileMd5", Md5Utils.md5(file));

        return getSignMap(map);
    }

    public static String getTomatoParams(String activityId, Long startTime, Long endTime) {
        Map<String, String> map = new HashMap<>();
        map.put("activityId", activityId);
        // startTime and endTime must not be null, because toString is called on them directly;
        // only the sign is returned and the map is dropped.
        map.put("startTime", startTime.toString());
        map.put("endTime", endTime.toString());
        map.put("uid", Global.getKcLiveUidForString());
        return getSignMap(map).get("sign");
    }
}
