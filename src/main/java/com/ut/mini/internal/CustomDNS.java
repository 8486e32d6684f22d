/*
 * Process-wide holder for an optional URL resolver hook: callers install an IDnsResolver, and
 * resolveUrl forwards to it or returns null.
 */
package com.ut.mini.internal;

public class CustomDNS {

    public static CustomDNS instance() {
        return InstanceHolder.INSTANCE;
    }

    private CustomDNS() {

    }

    private IDnsResolver dnsResolver = null;

    public interface IDnsResolver {

        public String[] resolveUrl(String url);
    }

    public void setDnsResolver(IDnsResolver resolver) {
        dnsResolver = resolver;
    }

    public String[] resolveUrl(String url) {
        if (dnsResolver != null) {
            return dnsResolver.resolveUrl(url);
        }else{
            // Null means no resolver has been installed yet.
            return null;
        }
    }

    /**
     * The holder defers creating the single instance until instance() first loads this class.
     */
    private static class InstanceHolder {

        private static final CustomDNS INSTANCE = new CustomDNS();

    }
}
