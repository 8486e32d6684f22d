package com.zenletia.galtabex.common.model.bean;

/**
 * Common envelope for calls from web pages. T is the payload type carried in data, and it differs
 * per call type.
 */
public class JSBean<T> {

    /**
     * type : string 调起某种组件类型，分享:share;登录：login;扫描二维码:scan
     * data : 根据不同的组件类型请定义不同的数据，比get文档
     * callback : 人脸识别增加 纯 h5实现，调起原生人脸部分后，会初始化 调用 resultSucceful，成功或者失败的回调函数
     * successUrl : string 成功跳转的页面，特别是扫描二维码的时候，系统会根据成功后跳转页面的连接类型，进行跳转
     * failUrl : string 失败跳转的页面
     */

    public String type;
    public String callback;
    public T data;
    public String successUrl;
    public String failUrl;
}
