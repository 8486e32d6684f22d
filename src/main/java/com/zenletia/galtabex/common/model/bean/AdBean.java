/*
 * Holds one ad slot's data: the action to run, a state flag, an id, a link or image address and a
 * display time in milliseconds. canUse reads state to tell whether an ad is present, and equals
 * compares beans by adId only.
 */
package com.zenletia.galtabex.common.model.bean;

import com.zenletia.galtabex.push.model.bean.Action;

/**
 * //广告位数据
 */
public class AdBean {

    public static final int HAS_NO_AD = 0;
    /**
     * url : string 广告地址 链接或图片地址
     * stime : long 展示时长，单位毫秒
     * adId : string 广告id
     * state : int 0 无广告；1 广告
     */

    private Action action;
    private int state;
    private String adId;
    private String adUrl;
    private long stime;

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdUrl() {
        // Returns an empty string instead of null, so callers can use the address without a null
        // check; toString still prints the raw field, which may be null.
        return adUrl == null ? "" : adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public long getStime() {
        return stime;
    }

    public void setStime(long stime) {
        this.stime = stime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Any state other than HAS_NO_AD counts as usable, not just 1: state 2 returns true, state 0
     * returns false.
     */
    public boolean canUse() {
        return state != HAS_NO_AD;
    }

    @Override
    public boolean equals(Object obj) {
        // Two beans with the same adId are equal even if their url, state or action differ, and
        // two beans with null ids are equal; any other object falls back to Object.equals.
        if (obj instanceof AdBean) {
            String otherId = ((AdBean) obj).adId;
            return otherId == null ? this.adId == null : otherId.equals(this.adId);
        }
        return super.equals(obj);
    }

    @Override
    public String toString() {
        return "AdBean{" +
                "action=" + action +
                ", state=" + state +
                ", adId='" + adId + '\'' +
                ", adUrl='" + adUrl + '\'' +
                ", stime=" + stime +
                '}';
    }
}
