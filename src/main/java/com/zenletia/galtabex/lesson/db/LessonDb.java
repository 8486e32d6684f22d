/*
 * Holds one lesson's stored record: identifiers, schedule times, group placement and download
 * progress. It exposes that record through the download, checkable-list and QMUI section-model
 * interfaces. Most members are plain field accessors. Some interface methods map onto shared
 * fields (download URL to lessonUrl, lesson name to title, course title to courseName) or return
 * fixed values. Download state lives in size, downloadedSize and downloadStatus, and getProgress
 * turns it into a percentage. The waiting flag is raised by setWattingTag and cleared by the first
 * needWatting call that reads it.
 */
package com.zenletia.galtabex.lesson.db;

import com.galtabex.library.base.utils.XLoggerUtils;
import com.qmuiteam.qmui.widget.section.QMUISection;
import com.zenletia.common.ExtensionsKt;
import com.zenletia.galtabex.common.ui.CheckAbleItem;

import java.io.Serializable;

public class LessonDb implements IDownloadLesson, CheckAbleItem, QMUISection.Model<LessonDb>, Serializable {

    private static final String TAG = "LessonDb";


    /**
     * Boxed, so get_id returns null until set_id assigns a value.
     */
    private Long _id;
    private long localuid;
    private String lessonId;
    private String courseId;
    /**
     * Boxed and may be null; getWsType reports a null value as 1, so that getter never returns
     * null.
     */
    private Integer wsType;

    private int index;
    private long size;
    private long downloadedSize;
    private int downloadStatus;
    private String md5;
    private int liveType;
    private int lessonType;
    private String title;
    private String teacherName;
    private String classId;
    /**
     * Starts as "0" rather than null, so a record whose sub-class id was never set still reports
     * "0".
     */
    private String subClassId = "0";
    private long begin;
    private long finish;
    private long ctime;
    private long utime;
    private String lessonUrl;
    private int needPersonTrainer = 0;
    private long lessonPosition;
    private String courseName;
    /**
     * Boxed with defaults of 0 and false, but the setters accept null, and the getters then return
     * it unchanged.
     */
    private Integer unread = 0;
    private Boolean lastLearned = false;


    public Boolean getLastLearned() {
        return lastLearned;
    }

    public void setLastLearned(Boolean lastLearned) {
        this.lastLearned = lastLearned;
    }

    public Integer getUnread() {
        return unread;
    }

    public void setUnread(Integer unread) {
        this.unread = unread;
    }

    public int getNeedPersonTrainer() {
        return needPersonTrainer;
    }

    public void setNeedPersonTrainer(int needPersonTrainer) {
        this.needPersonTrainer = needPersonTrainer;
    }


    public String getSubClassId() {
        return subClassId;
    }

    public void setSubClassId(String subClassId) {
        this.subClassId = subClassId;
    }

    /**
     * 分组的 id 中
     */
    private int stageGroupId = -1;
    private String stageGroupName;
    /**
     * Like stageGroupId, this starts at -1 until a setter runs; stageGroupName starts as null.
     */
    private int stageGroupIndex = -1;

    public int getStageGroupId() {
        return stageGroupId;
    }

    public void setStageGroupId(int stageGroupId) {
        this.stageGroupId = stageGroupId;
    }

    public String getStageGroupName() {
        return stageGroupName;
    }

    public void setStageGroupName(String stageGroupName) {
        this.stageGroupName = stageGroupName;
    }

    public int getStageGroupIndex() {
        return stageGroupIndex;
    }

    public void setStageGroupIndex(int stageGroupIndex) {
        this.stageGroupIndex = stageGroupIndex;
    }


    //是否有观看过本节
    private boolean learned;

    public boolean isLearned() {
        return learned;
    }

    public void setLearned(boolean learned) {
        this.learned = learned;
    }

    @Override
    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    @Override
    public String getLessonUrl() {
        return lessonUrl;
    }

    public void setLessonUrl(String lessonUrl) {
        this.lessonUrl = lessonUrl;
    }

    public long getLocaluid() {
        return localuid;
    }

    public void setLocaluid(long localuid) {
        this.localuid = localuid;
    }

    @Override
    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    @Override
    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getTeacherName() {
        return teacherName;
    }


    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }


    @Override
    public long getDownloadedSize() {
        return downloadedSize;
    }

    @Override
    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }


    @Override
    public String getDownloadUrl() {
        // Delegates to getLessonUrl, so the download URL and lessonUrl are always the same value.
        return getLessonUrl();
    }

    @Override
    public int getDownloadStatus() {
        return downloadStatus;
    }

    @Override
    public String getLessonName() {
        // Returns the same title field that getTitle reads.
        return title;
    }

    @Override
    public String getCourseTitle() {
        return courseName;
    }

    @Override
    public void setCourseTitle(String courseTitle) {
        // Writes courseName, the same field setCourseName writes, so whichever setter runs last
        // wins.
        this.courseName = courseTitle;
    }

    @Override
    public boolean isHasNps() {
        // Fixed at true for every lesson; no field backs it.
        return true;
    }

    @Override
    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }


    /**
     * Reads the same learned field as isLearned.
     */
    public boolean getLearned() {
        return this.learned;
    }

    public long getLessonPosition() {
        return lessonPosition;
    }

    public void setLessonPosition(long lessonPosition) {
        this.lessonPosition = lessonPosition;
    }


    @Override
    public long getBegin() {
        return begin;
    }

    public void setBegin(long begin) {
        this.begin = begin;
    }

    @Override
    public long getFinish() {
        return finish;
    }

    public void setFinish(long finish) {
        this.finish = finish;
    }

    public long getUtime() {
        return utime;
    }

    public void setUtime(long utime) {
        this.utime = utime;
    }

    @Override
    public long getCtime() {
        return ctime;
    }


    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public void setWattingTag() {
        // Only raises the flag; it stays raised until the next needWatting call or
        // setNeedWatting(false).
        needWatting = true;
    }

    @Override
    public void setSize(long size) {
        this.size = size;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * No default, so getDisabled returns null until setDisabled runs.
     */
    private Boolean disabled;

    public Boolean getDisabled() {
        return disabled;
    }

    public void setDisabled(Boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * 获取当前进度比重
     */
    public int getProgress() {
        // Percentage truncated toward zero. For example, 2,500 of 10,000 bytes gives 25, and 9,999
        // of 10,000 gives 99. With size 0 (unknown), the result is 0.
        if (getSize() == 0) {
            return 0;
        }
        // No clamp is applied, so a downloadedSize larger than size gives a value above 100.
        return (int) (getDownloadedSize() * 1.0f / getSize() * 100);
    }

    @Override
    public boolean isChecked() {

        return checked;
    }

    @Override
    public void setChecked(boolean isChecked) {
        checked = isChecked;
    }

    @Override
    public boolean canSelect() {
        // Every lesson can be selected; no field affects this.
        return true;
    }

    // 读取等待标记后将其清除
    @Override
    public boolean needWatting() {
        // Logs the flag before and after clearing, so both values appear in the log for each read.
        XLoggerUtils.i("needWatting", "needWatting = " + needWatting);
        boolean result = needWatting;
        // Because the flag is cleared here, a second call returns false until setWattingTag runs
        // again; isNeedWatting reads the flag without clearing it.
        needWatting = false;
        XLoggerUtils.i("needWatting", "result = " + result + " needWatting = " + needWatting);
        return result;
    }

    public boolean isNeedWatting() {
        return this.needWatting;
    }

    public void setNeedWatting(boolean needWatting) {
        this.needWatting = needWatting;
    }

    //下载管理使用
    private boolean checked;
    private boolean needWatting;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    @Override
    public int getLiveType() {
        return liveType;
    }

    @Override
    public int getPlayStatus() {
        // Play status, play time and learned status are fixed at 0 here, independent of
        // lessonPosition or learned.
        return 0;
    }

    @Override
    public long getPlayTime() {
        return 0;
    }

    @Override
    public int getLearnedStatus() {
        return 0;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    private Boolean shared;

    public Boolean getShared() {
        // A null value is reported as false, while setShared still stores null as given.
        if (shared == null) {
            return false;
        }
        return shared;
    }

    public void setShared(Boolean shared) {
        this.shared = shared;
    }

    public Integer getWsType() {
        if (wsType == null) {
            return 1;
        }
        return wsType;
    }

    public void setWsType(Integer wsType) {
        this.wsType = wsType;
    }

    /**
     * 分组的 id 中
     */
    private int groupId = -1;
    /**
     * groupName starts as null, while groupId and groupIndex start at -1 until set.
     */
    private String groupName;
    /**
     * 分组下标
     */
    private int groupIndex = -1;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public int getLessonType() {
        return lessonType;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    @Override
    public String toString() {
        return "LessonDb{" +
                "_id=" + _id +
                ", localuid='" + localuid + '\'' +
                ", lessonId='" + lessonId + '\'' +
                ", courseId='" + courseId + '\'' +
                ", liveType=" + liveType +
                ", lessonType=" + lessonType +
                ", index=" + index +
                ", size=" + size +
                ", downloadedSize=" + downloadedSize +
                ", downloadStatus=" + downloadStatus +
                ", title='" + title + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", classId='" + classId + '\'' +
                ", begin=" + begin +
                ", finish=" + finish +
                ", ctime=" + ctime +
                ", utime=" + utime +
                ", lessonUrl='" + lessonUrl + '\'' +
                ", lessonPosition=" + lessonPosition +
                ", md5='" + md5 + '\'' +
                ", learned='" + learned + '\'' +
                ", disabled=" + disabled +
                ", checked=" + checked +
                ", needWatting=" + needWatting +
                ", courseName='" + courseName + '\'' +
                ", shared=" + shared +
                ", groupId=" + groupId +
                ", groupName" + groupName +
                ", groupIndex=" + groupIndex +
                '}';


    }

    @Override
    public LessonDb cloneForDiff() {
        // Returns whatever ExtensionsKt.deepCopy produces for this object, as the section model's
        // copy used for diffing.
        return ExtensionsKt.deepCopy(this);
    }

    @Override
    public boolean isSameItem(LessonDb lessonDb) {
        // Same object, or two objects with the same non-null lessonId, count as the same item.
        return this == lessonDb || (lessonId != null && lessonId.equals(lessonDb.lessonId));
    }

    @Override
    public boolean isSameContent(LessonDb lessonDb) {
        // Only lessonId is compared, so two copies that differ in progress, status or title still
        // count as the same content.
        return this.lessonId.equals(lessonDb.lessonId);
    }

}
