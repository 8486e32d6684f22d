package com.zenletia.galtabex.common.model.bean;

import java.util.List;

/**
 * toString prints only duid, stime and wsTypes. It leaves out actType and qbTest.
 */
public class Config {


    /**
     * duid : string
     * wsType : int 无标识 10 注会 11 税务师 13 经济师
     * stime : long
     * name : string 只针对注会，注财会 注经济 注法律   税务师和经济师 只有 税务师 经济师
     * umengLabel : string 注册会计师:注会，注财会  注册税务师:税务师  注册经济师:经济师
     * actType : int 1: 男  2：女 0：没有活动
     * qbTest : int 是否显示qb充值页 0 显示 1不显示
     */

    public String duid;
    public long stime;
    public int actType;
    /**
     * The sense is inverted: 0 shows the recharge page and 1 hides it.
     */
    public int qbTest;
    /**
     * Each entry pairs a wsType code with its name and umengLabel.
     */
    public List<WsTypesBean> wsTypes;

    @Override
    public String toString() {
        return "Config{" +
                "duid='" + duid + '\'' +
                ", stime=" + stime +
                ", wsTypes=" + wsTypes +
                '}';
    }

    public static class WsTypesBean {
        public int wsType;
        public String name;
        public String umengLabel;
    }
}
