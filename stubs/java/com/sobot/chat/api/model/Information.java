/*
 * Stand-in for the Sobot customer-chat SDK's Information (com.sobot.chat:sobotsdk, not served):
 * who starts a chat with which app key.
 */
package com.sobot.chat.api.model;

public class Information {

    private String appkey;
    private String partnerid;
    private String uname;

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
}
