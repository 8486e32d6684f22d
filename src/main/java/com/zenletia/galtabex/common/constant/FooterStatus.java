package com.zenletia.galtabex.common.constant;

/**
 * Marks the list footers that show a loading state (see FooterLoadMoreView.setStatus).
 */
public interface FooterStatus {
}
