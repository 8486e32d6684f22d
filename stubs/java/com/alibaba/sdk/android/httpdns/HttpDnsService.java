/*
 * Stand-in for Alibaba Cloud HTTPDNS (com.aliyun.ams:alicloud-android-httpdns), a vendor service
 * that is not served: the service interface the app configures and queries.
 */
package com.alibaba.sdk.android.httpdns;

import java.util.ArrayList;

public interface HttpDnsService {

    void setPreResolveAfterNetworkChanged(boolean enable);

    void setCachedIPEnabled(boolean enable);

    void setExpiredIPEnabled(boolean enable);

    void setLogEnabled(boolean enable);

    void setPreResolveHosts(ArrayList<String> hosts);

    /** The cached IP of the host, or null when there is none (then the system DNS is used). */
    String getIpByHostAsync(String host);
}
