/*
 * Stand-in for Alibaba Cloud HTTPDNS (com.aliyun.ams:alicloud-android-httpdns), a vendor service
 * that is not served. The service it hands out resolves nothing, so callers use the system DNS.
 */
package com.alibaba.sdk.android.httpdns;

import android.content.Context;

import java.util.ArrayList;

public class HttpDns {

    private static HttpDnsService service;

    private HttpDns() {
    }

    public static synchronized HttpDnsService getService(Context context, String accountId, String secretKey) {
        if (service == null) {
            service = new HttpDnsService() {
                @Override
                public void setPreResolveAfterNetworkChanged(boolean enable) {
                }

                @Override
                public void setCachedIPEnabled(boolean enable) {
                }

                @Override
                public void setExpiredIPEnabled(boolean enable) {
                }

                @Override
                public void setLogEnabled(boolean enable) {
                }

                @Override
                public void setPreResolveHosts(ArrayList<String> hosts) {
                }

                @Override
                public String getIpByHostAsync(String host) {
                    return null;
                }
            };
        }
        return service;
    }
}
