/*
 * Carries the token string from a web page's login call.
 */
package com.zenletia.galtabex.common.model.bean;

public class JSLoginBean {


    /**
     * token : jksfhda123laf随机数
     */

    public String token;

}
