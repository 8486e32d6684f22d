package com.galtabex.library.base;

/**
 * Package-private, so only types in com.galtabex.library.base can implement or refer to it.
 */
interface XLogConfigInterface {
    String getXLogDir();
    String getXLogCacheDir();
    String getXLogNamePrefix();
}
