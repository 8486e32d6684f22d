/*
 * Three state codes for an upgrade: 0 in progress, 1 done, 2 failed.
 */
package com.zenletia.galtabex.common.constant;

public interface UpgradeStatus {
    int DOING = 0;
    int DONE = 1;
    int FAIL = 2;
}
