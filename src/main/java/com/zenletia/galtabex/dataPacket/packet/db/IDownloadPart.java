/*
 * One downloadable part of a data packet, with download status and the ids that link it to its
 * packet and course.
 */
package com.zenletia.galtabex.dataPacket.packet.db;

import com.zenletia.galtabex.common.constant.DownloadStatus;
import com.zenletia.galtabex.lesson.download.IDownloadItem;

public interface IDownloadPart extends DownloadStatus, IDownloadItem {

    @Override
    String getMd5();

    String getPartId();

    String getName();

    String getPacketId();

    String getCourseId();
}
