/*
 * Getter/setter bean for three strings: agent, SDK version and app version, with a toString that
 * prints all three. Unlike Login it is not Serializable, so Java serialization cannot write it.
 */
package com.galtabex.live.main.model.bean;

public class UpExtra {
    private String agent;
    private String sdkVersion;
    private String appVersion;

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    @Override
    public String toString() {
        return "UpExtra{" +
                "agent='" + agent + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", appVersion='" + appVersion + '\'' +
                '}';
    }
}
