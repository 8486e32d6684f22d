package com.zenletia.galtabex.common.constant;

/**
 * Marks the downloadable items (lessons, data-pack parts) whose download status the download
 * screens show.
 */
public interface DownloadStatus {
}
