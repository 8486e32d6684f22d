/*
 * Stand-in for Tencent Cloud HTTPDNS (MSDKDnsResolver, 3.x API), a vendor service that is not served.
 * It resolves nothing, so callers fall back to the system DNS.
 */
package com.tencent.msdk.dns;

import android.content.Context;

public class MSDKDnsResolver {

    private static final MSDKDnsResolver INSTANCE = new MSDKDnsResolver();

    private MSDKDnsResolver() {
    }

    public static MSDKDnsResolver getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void WGSetDnsOpenId(String openId) {
    }

    /** Returns null: no HTTP DNS answer, so the system DNS is used. */
    public String getAddrByName(String domain) {
        return null;
    }
}
