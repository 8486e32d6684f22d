/*
 * Two codes marking an upgrade as not allowed (0) or allowed (1).
 */
package com.zenletia.galtabex.common.constant;

public interface UpgradeType {
    int UNABLE = 0;
    int ENABLE = 1;
}
