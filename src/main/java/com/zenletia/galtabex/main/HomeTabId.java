package com.zenletia.galtabex.main;

/**
 * 首页每个Tab的ID
 */

public @interface HomeTabId {
}
