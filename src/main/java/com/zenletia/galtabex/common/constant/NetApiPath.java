package com.zenletia.galtabex.common.constant;

import com.zenletia.galtabex.EnvConfig;

public interface NetApiPath {

    class Download {
        public static final String LIST_PART = "api/material/list";
        public static final String GET_LIVE_URL = "/api/mycourse/getLiveUrl";
        public static final String GET_LIVE_URL_AUDITION = "/api/course/lesson/audition/getLiveUrl";
    }

    class Upload {
        public static final String UPLOAD = "api/storage/upload";
    }

    class UCenter {
        public static final String GET_ALL_USER_INFO = "api/user/getAllInfo";
        public static final String ABOUT = "/other/aboutus.html";
        public static final String WRITE_OFF = "/account/destroy.html";
        public static final String PROTOCOL_USER = "/agreement/userAgreement.html";
        public static final String PROTOCOL_PRIVATE = "/agreement/userPrivate.html";
        public static final String PROTOCOL_PRIVATE_NEED_KNOW = "/agreement/personalMesExplain.html";

        public static final String PROTOCOL_USER_LOCAL = "file:///android_asset/userAgreement.html";
        public static final String PROTOCOL_PRIVATE_LOCAL = "file:///android_asset/privatePolicy.html";
        public static final String PROTOCOL_PRIVATE_NEED_KNOW_LOCAL = "file:///android_asset/privateGuide.html";
        /**
         * Ends with the query key, so the sku id value is appended directly after the equals sign.
         */
        public static final String URL_GOODS_DETAIL = "/detail.html?skuId=";
        public static final String URL_MY_ORDER = "/my_order.html";
    }

    class Login {
        /**
         * Built once, when Login is first initialised, by prefixing the web host read from
         * EnvConfig; a host change after that is not seen here.
         */
        public static final String RESET_PHONE = EnvConfig.INSTANCE.getWebHost() + "/account/phone/reset.html";
    }

    class MyCourse {
        public static final String SUBMIT_COMMENT = "api/comment/add";
    }
}
