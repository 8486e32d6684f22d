package com.zenletia.galtabex.lesson.lessondetail.model.bean.pay;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * WeChat Pay data of an order, as the server signs it.
 */
public class WxPayEntity implements Serializable {

    /**
     * The fields of a WeChat Pay request (PayReq).
     */
    public static class PayInfoBean implements Serializable {
        public String appid;
        public String partnerid;
        public String prepayid;
        @SerializedName("package")
        public String packageX;
        public String noncestr;
        public String timestamp;
        public String sign;
        /** The page's JS function that receives the pay result (web pay). */
        public String callback;
    }
}
