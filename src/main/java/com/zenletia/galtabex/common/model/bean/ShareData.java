package com.zenletia.galtabex.common.model.bean;

public class ShareData extends JSBean<ShareData.JSShareBean> {


    /**
     * type : share 调起分享
     * data : {"title":"jsFunction 分享的标题","content":"分享摘要","platform":3,"platformList":[0,1,2,3],"img":"分享原图","thumbImg":"分享的缩略图","url":"string 分享的连接","callback":"jsFunction 分享后执行的回调函数名"}
     */


    public static class JSShareBean {
        /**
         * title : jsFunction 分享的标题
         * content : 分享摘要
         * platform : 3 //当前平台
         * platformList : [0,1,2,3] //平台列表 0 微信 1 朋友圈 2 微博 3 QQ 4 QQ空间 不传则全部展示
         * img : 分享原图
         * thumbImg : 分享的缩略图 null 或者"" 就用原图
         * url : string 分享的连接
         * callback : jsFunction 分享后执行的回调函数名
         */

        public String title;
        public String content;
        public int platform ;
        /**
         * Leaving this out shows every platform. The codes 0 to 4 are listed in the comment above.
         */
        public int[] platformList;
        public String img;
        public String thumbImg;
        public String url;
        /**
         * This callback lives inside data and is separate from the outer JSBean callback.
         */
        public String callback;

    }
}
