package com.zenletia.galtabex.common.constant;

/**
 * Marks the fragments that are added by tag.
 */
public interface FragmentTag {
}
