/*
 * Holds one downloadable part of a packet: its identity, file metadata, download progress and
 * list-selection state. It serves download code through IDownloadPart and selection lists through
 * CheckAbleItem, and it is Serializable. toMaterial copies its fields into a Material. Two static
 * helpers pick an ImageView icon, one from a status number and one from a file name.
 */
package com.zenletia.galtabex.lesson.db;

import android.widget.ImageView;

import com.zenletia.galtabex.R;
import com.zenletia.galtabex.common.ui.CheckAbleItem;
import com.zenletia.galtabex.dataPacket.packet.cache.bean.Material;
import com.zenletia.galtabex.dataPacket.packet.db.IDownloadPart;
import com.zenletia.galtabex.utils.FileUtils;

import java.io.Serializable;

public class DataPartDb implements IDownloadPart, CheckAbleItem, Serializable {


    /**
     * id
     */
    private long id;
    /**
     * 资料部分id
     */
    private String partId;
    /**
     * 所属资料id
     */
    private String packetId;
    /**
     * Boxed and defaulted to 0, so it is null only after setUnread(null); toMaterial passes it on
     * as is.
     */
    private Integer unread = 0;

    /**
     * 资料部分名称
     */
    private String name;
    /**
     * md5
     */
    private String md5;
    /**
     * 资料大小,单位 byte
     */
    private long size;
    /**
     * 资料部分 url
     */
    private String url;
    /**
     * 权重
     */
    private int weight;
    /**
     * 创建时间
     */
    private long ctime;
    /**
     * 更新时间
     */
    private long utime;


    /**
     * 读取时间
     */
    private long atime;
    /**
     * 下载状态
     */
    private int downloadStatus;
    /**
     * 下载保存的下载大小
     */
    private long downloadedSize;


    /**
     * 课程id
     */
    private String courseId;

    private static final long serialVersionUID = 536871008L;

    /**
     * One-shot flag: setWattingTag raises it, and needWatting() returns it and clears it.
     * isNeedWatting reads it without clearing.
     */
    private boolean needWatting;

    private long localuid;

    /**
     * Selection state for CheckAbleItem, kept apart from isClickItem.
     */
    private boolean checked;

    private boolean isClickItem;

    private String packetName;


    public DataPartDb() {
    }

    /**
     * 构造函数
     */
    public DataPartDb(long id,
                      String partId,
                      String packetId,
                      long localuid,
                      String name,
                      String md5,
                      Long size,
                      String url,
                      int weight,
                      long atime,
                      long ctime,
                      long utime,
                      int downloadStatus,
                      long downloadedSize) {

        // courseId, packetName, unread and the three boolean flags are not parameters here, so
        // they keep their defaults.
        this.id = id;
        this.partId = partId;
        this.packetId = packetId;
        this.localuid = localuid;
        this.name = name;
        this.md5 = md5;
        // size arrives as a boxed Long, and unboxing a null here throws NullPointerException.
        this.size = size;
        this.url = url;
        this.weight = weight;

        this.atime = atime;
        this.ctime = ctime;
        this.utime = utime;

        this.downloadStatus = downloadStatus;
        this.downloadedSize = downloadedSize;
    }

    public boolean isClickItem() {
        return isClickItem;
    }

    public void setClickItem(boolean isClickItem) {
        this.isClickItem = isClickItem;
    }

    @Override
    public String toString() {
        // Leaves out courseId, localuid, atime, unread, packetName and the boolean flags.
        return "DataPartDb{" +
                "id=" + id +
                ", partId=" + partId +
                ", packetId=" + packetId +
                ", name='" + name + '\'' +
                ", md5='" + md5 + '\'' +
                ", size=" + size +
                ", url='" + url + '\'' +
                ", weight=" + weight +
                ", ctime=" + ctime +
                ", utime=" + utime +
                ", downloadStatus=" + downloadStatus +
                ", downloadedSize=" + downloadedSize +
                '}';
    }


    public Material toMaterial() {
        // Arguments are positional, so their order must follow Material's constructor. Besides
        // this part's fields it passes the fixed values 2 and 1, null in several slots, and the
        // current checked state.
        return new Material(//
                partId,
                md5,
                name,
                size,
                2,
                null,
                url,
                weight,
                courseId,
                null,
                downloadStatus,
                null,

                downloadedSize,
                isChecked(),
                unread,
                ctime,
                1
        );
    }

    public Integer getUnread() {
        return unread;
    }

    public void setUnread(Integer unread) {
        this.unread = unread;
    }


    @Override
    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }


    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getPartId() {
        return partId;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    @Override
    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public void setWattingTag() {
        this.needWatting = true;
    }

    @Override
    public boolean needWatting() {
        // Read-and-clear: a second call with no new setWattingTag in between returns false.
        boolean res = this.needWatting;
        needWatting = false;
        return res;
    }


    public String getSizeStr() {
        // Zero is shown directly as "0M"; any other size goes through FileUtils.byte2Human.
        return getSize() == 0 ? "0M" : FileUtils.byte2Human(getSize());
    }

    @Override
    public void setSize(long size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The primitive weight is boxed on return. setWeight unboxes its argument, so passing null
     * throws NullPointerException.
     */
    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    @Override
    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public long getUtime() {
        return utime;
    }

    public void setUtime(long utime) {
        this.utime = utime;
    }


    public long getAtime() {
        return atime;
    }

    public void setAtime(long atime) {
        this.atime = atime;
    }

    @Override
    public String getDownloadUrl() {
        // Same value as getUrl, offered through the download interface.
        return url;
    }

    @Override
    public int getDownloadStatus() {
        return downloadStatus;
    }

    @Override
    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    @Override
    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    /**
     * 获取文件已下载的大小
     */
    @Override
    public long getDownloadedSize() {
        return downloadedSize;
    }


    /**
     * Maps a status number to an icon. 1 and 3 show the wait icon, 2 shows start and 4 shows
     * pause. Null or any other value, such as 0 or 5, keeps the start icon set before the switch.
     */
    public static void bindPartIcon(ImageView iv, Integer partType) {
        Integer resId = R.drawable.icon_download_start;
        if (partType != null) {
            switch (partType) {

                case 1:
                case 3:
                    resId = R.drawable.icon_download_wait;
                    break;
                case 2:
                    resId = R.drawable.icon_download_start;
                    break;

                case 4:
                    resId = R.drawable.icon_download_pause;
                    break;
            }
        }

        iv.setImageResource(resId);
    }

    public static void bindPartIcon(ImageView iv, String partType) {
        // The suffix test ignores case, so "notes.PDF" gets the PDF icon and "a.mp3" gets the
        // audio icon. A null name throws NullPointerException.
        int resId = partType.toLowerCase().endsWith(".pdf") ? R.drawable.after_class_ic_download_pdf : R.drawable.after_class_ic_download_audio;
        iv.setImageResource(resId);
    }


    public long getLocaluid() {
        return localuid;
    }

    public void setLocaluid(long localuid) {
        this.localuid = localuid;
    }

    public boolean isNeedWatting() {
        return needWatting;
    }

    public void setNeedWatting(boolean needWatting) {
        this.needWatting = needWatting;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean canSelect() {
        // No condition: every part can be selected.
        return true;
    }

    public String getPacketName() {
        return packetName;
    }

    public void setPacketName(String packetName) {
        this.packetName = packetName;
    }

    /**
     * Float division. Example: 512 of 2048 bytes gives 25. With size 0 (unknown), the result is 0.
     */
    public int getProgress() {
        if (getSize() == 0) {
            return 0;
        }
        // The cast truncates toward zero, so 1 of 3 bytes gives 33, not 33.3.
        return (int) ((getDownloadedSize() * 1.0f / getSize()) * 100);
    }
}
