/*
 * Holds one lesson's data and serves it to three consumers: download handling through
 * IDownloadLesson, the checkable download dialog through isChecked and canSelect, and QMUI section
 * lists through cloneForDiff, isSameItem and isSameContent. Identity everywhere rests on lessonId.
 * The group id and name accessors are routed through needPersonTrainer, so that flag decides which
 * pair of fields is read and written. Several progress and size callbacks of the download
 * interface do nothing here.
 */
package com.zenletia.galtabex.lesson.lessondetail.model.bean;

import com.qmuiteam.qmui.widget.section.QMUISection;
import com.zenletia.galtabex.common.ui.CheckAbleItem;
import com.zenletia.galtabex.lesson.db.IDownloadLesson;
import com.zenletia.galtabex.lesson.lessondetail.model.ILessonDBModel;

import java.io.Serializable;

public class Lesson implements LessonStatus, Serializable, IDownloadLesson, CheckAbleItem, QMUISection.Model<Lesson>, Cloneable {
    private static final String TAG = Lesson.class.getSimpleName();

    protected long begin;               //开始时间
    protected long finish;              //结束时间
    protected long androidSize;            //课件的大小
    protected String classId;           //班级id
    protected String courseId;          //课程id
    protected int index;         //排序ID
    protected String lessonId;          //课件ID
    protected String lessonUrl;         //URL
    protected String teacherName;       //老师名字
    protected String title;             //标题Title
    protected String md5;               //校验的md5值
    protected boolean checked;
    protected String courseTitle;     //课程的名字
    /**
     * Nullable. getLiveType reports null as 0, and setLiveType always stores a boxed value.
     */
    private Integer liveType;       //直播课类型
    private Integer lessonType;    //课件类型
    protected int wsType;
    protected int type;

    private boolean allowDownLoad = false;
    /**
     * Written by two setDownloadStatus overloads. The Integer overload unboxes, so passing null
     * throws NullPointerException.
     */
    protected int downloadStatus;
    public int getAuditionId() {
        return auditionId;
    }

    public void setAuditionId(int auditionId) {
        this.auditionId = auditionId;
    }

    private int auditionId = 0;
    private Integer liveTypeId;
    /**
     * Read and written through getGroupId and setGroupId only when needPersonTrainer is not 1.
     */
    private Integer groupId = Integer.valueOf(-1);     //任务ID
    private Integer groupIndex = Integer.valueOf(-1);  //任务排序

    private Integer stageGroupId = Integer.valueOf(-1);     //任务组ID
    private Integer stageGroupIndex = Integer.valueOf(-1);     //任务组排序
    private String stageGroupName;  //任务组名字

    /**
     * Takes the place of groupId whenever needPersonTrainer is 1, and assistStageTitle likewise
     * takes the place of groupName.
     */
    private Integer assistStageId = Integer.valueOf(-1);  //任务group_id
    private String assistStageTitle;                           //任务group_name

    /**
     * Must stay non-null, because the group accessors compare it with == 1, which unboxes it.
     */
    private Integer needPersonTrainer = Integer.valueOf(0);      //1：真人陪练

    private String groupName;   //任务名字

    /**
     * Must stay non-null, because getLearnedStatus unboxes it to int.
     */
    protected Integer learnedStatus = Integer.valueOf(0);//学习状态

    /**
     * 组件动画播放状态
     */
    private int playStatus;
    private long playTime;             //播放进度，ms

    /**
     * 是否显示分享按钮，1 为显示
     */
    private Integer needShowShareButton;

    private String subClassId;

    public String getAssistStageTitle() {
        return assistStageTitle;
    }

    public void setAssistStageTitle(String assistStageTitle) {
        this.assistStageTitle = assistStageTitle;
    }

    public Integer getAssistStageId() {
        return assistStageId;
    }

    public void setAssistStageId(Integer assistStageId) {
        this.assistStageId = assistStageId;
    }

    private String parcelUrl;
    private String parcelSize;
    private String parcelMd5;


    public String getParcelUrl() {
        return parcelUrl;
    }

    public void setParcelUrl(String parcelUrl) {
        this.parcelUrl = parcelUrl;
    }

    public String getParcelSize() {
        return parcelSize;
    }

    public void setParcelSize(String parcelSize) {
        this.parcelSize = parcelSize;
    }

    public String getParcelMd5() {
        return parcelMd5;
    }

    public void setParcelMd5(String parcelMd5) {
        this.parcelMd5 = parcelMd5;
    }

    public String getSubClassId() {
        return subClassId;
    }

    public void setSubClassId(String subClassId) {
        this.subClassId = subClassId;
    }

    public Integer getNeedPersonTrainer() {
        return needPersonTrainer;
    }

    public void setNeedPersonTrainer(Integer needPersonTrainer) {
        this.needPersonTrainer = needPersonTrainer;
    }

    public Integer getStageGroupId() {
        return stageGroupId;
    }

    public void setStageGroupId(Integer stageGroupId) {
        this.stageGroupId = stageGroupId;
    }

    public String getStageGroupName() {
        return stageGroupName;
    }

    public void setStageGroupName(String stageGroupName) {
        this.stageGroupName = stageGroupName;
    }

    /**
     * A null index reads as 0 here, unlike getGroupIndex, which reports -1 for null.
     */
    public int getStageGroupIndex() {
        if (stageGroupIndex == null) {
            return 0;
        }
        return stageGroupIndex;
    }

    public void setStageGroupIndex(Integer stageGroupIndex) {
        this.stageGroupIndex = stageGroupIndex;
    }

    public int getWsType() {
        return wsType;
    }

    public void setWsType(int wsType) {
        this.wsType = wsType;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * Reads and writes the same courseTitle field as getCourseTitle and setCourseTitle.
     */
    public String getCouseTitle() {
        return courseTitle;
    }

    public void setCouseTitle(String couseTitle) {
        this.courseTitle = couseTitle;
    }

    /**
     * Lesson keeps no downloaded byte count or creation time, so both report 0 whatever
     * setDownloadedSize receives.
     */
    public long getDownloadedSize() {
        return 0;
    }

    public long getCtime() {
        return 0;
    }


    public long getBegin() {
        return begin;
    }

    public void setBegin(long begin) {
        this.begin = begin;
    }

    public long getFinish() {
        return finish;
    }

    public void setFinish(long finish) {
        this.finish = finish;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }


    /**
     * index is a primitive, so getIndex boxes it and setIndex throws NullPointerException on null.
     */
    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    @Override
    public int getLearnedStatus() {
        return learnedStatus;
    }

    public void setLearnedStatus(Integer learned) {
        this.learnedStatus = learned;
    }


    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    /**
     * Also exposed as getSize. setAndroidSize unboxes, so null throws, and setSize leaves this
     * value unchanged.
     */
    public Long getAndroidSize() {
        return androidSize;
    }

    public void setAndroidSize(Long androidSize) {
        this.androidSize = androidSize;
    }

    public String getLessonUrl() {
        return lessonUrl;
    }

    public void setLessonUrl(String lessonUrl) {
        this.lessonUrl = lessonUrl;
    }

    /**
     * The download address is the lesson URL itself.
     */
    public String getDownloadUrl() {
        return getLessonUrl();
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadedSize(long soFarBytes) {
        // Lesson 不需要实现
    }

    public void setDownloadStatus(int status) {
        downloadStatus = status;
    }

    public void setSize(long size) {
        // Lesson 不需要实现
    }

    public long getSize() {
        return androidSize;
    }

    public void setWattingTag() {
        // Lesson 不需要实现
    }

    public boolean needWatting() {
        return false;
    }

    public String getLessonName() {
        return this.title;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    /**
     * Overload of setDownloadStatus(int). A call with an int argument picks the int version, and
     * an Integer argument picks this one.
     */
    public void setDownloadStatus(Integer downloadStatus) {
        this.downloadStatus = downloadStatus;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getLessonType() {
        return lessonType;
    }

    public void setLessonType(Integer lessonType) {
        this.lessonType = lessonType;
    }

    /**
     * Covers only the core and download fields, leaving out group, stage, parcel, play and flag
     * fields.
     */
    @Override
    public String toString() {
        return "Lesson{" +
                "begin=" + begin +
                ", finish=" + finish +
                ", androidSize=" + androidSize +
                ", classId='" + classId + '\'' +
                ", courseId='" + courseId + '\'' +
                ", index=" + index +
                ", lessonId='" + lessonId + '\'' +
                ", lessonUrl='" + lessonUrl + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", title='" + title + '\'' +
                ", md5='" + md5 + '\'' +
                ", checked=" + checked +
                ", couseTitle='" + courseTitle + '\'' +
                ", liveType=" + liveType +
                ", lessonType=" + lessonType +
                ", wsType=" + wsType +
                ", type=" + type +
                ", learned=" + learnedStatus +
                ", downloadStatus=" + downloadStatus +
                '}';
    }

    /**
     * Two lessons are equal only when their runtime classes match and both lessonIds are non-null
     * and equal. So a Lesson never equals a DetailLesson with the same id, and two distinct
     * objects without an id are never equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Lesson lesson = (Lesson) o;
        return lessonId != null && lessonId.equals(lesson.lessonId);
    }

    /**
     * Falls back to the identity hash when lessonId is null, matching equals. Changing lessonId
     * while the object sits in a hash-based collection changes its hash.
     */
    @Override
    public int hashCode() {
        return lessonId != null ? lessonId.hashCode() : super.hashCode();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean isChecked) {
        checked=isChecked;
    }

    @Override
    public boolean canSelect() {
        // 当可以在下载对话框选择这个课件下载时应该返回true，
        // 即在数据库中查询，当数据库里如果没有这个课件时，
        // 说明还没开始下载，这里应当返回true
        return ILessonDBModel.Factory.create().getLessonById(getLessonId()) == null;
    }

    /**
     * 直播课类型，未设置时为0
     */
    public int getLiveType() {
        if (liveType == null) {
            return 0;
        }
        return liveType;
    }

    /**
     * 课件播放状态
     */
    public int getPlayStatus() {
        return playStatus;
    }

    /**
     * 课件播放的进度
     */
    public long getPlayTime() {
        return playTime;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    /**
     * Looks only at the passed lesson's live type, not at this object's own. Types 2 and 3 give
     * true.
     */
    public boolean isTalkFunLesson(IDownloadLesson lesson) {
        if (lesson.getLiveType() == 2 || lesson.getLiveType() == 3) {
            return true;
        }
        return false;
    }

    public Boolean getNeedShowShareButton() {
        // Returns a boxed Boolean that is true only for the value 1, and false for null or any
        // other value.
        if (needShowShareButton == null) {
            return false;
        }
        return needShowShareButton == 1 ? true : false;
    }

    public void setNeedShowShareButton(Integer needShowShareButton) {
        this.needShowShareButton = needShowShareButton;
    }

    /**
     * 是否关联了nps
     */
    private boolean hasNps;

    public boolean isHasNps() {
        return hasNps;
    }

    public void setHasNps(boolean hasNps) {
        this.hasNps = hasNps;
    }

    /**
     * 真人陪练课件返回assistStageId，否则返回groupId
     */
    public Integer getGroupId() {
        // Example: with needPersonTrainer 1, assistStageId 7 and groupId 3, this returns 7, and
        // with the flag 0 it returns 3. Set needPersonTrainer before the group id and name, since
        // the flag decides which field the setters write.
        if (needPersonTrainer == 1) {
            return assistStageId;
        }
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        // Writes the field that getGroupId reads for the current flag, so a set followed by a get
        // round-trips as long as the flag does not change in between.
        if (needPersonTrainer == 1) {
            this.assistStageId = groupId;
        } else {
            this.groupId = groupId;
        }
    }

    public String getGroupName() {
        // Uses the same needPersonTrainer routing as getGroupId, choosing between assistStageTitle
        // and groupName.
        if (needPersonTrainer == 1) {
            return assistStageTitle;
        }
        return groupName;
    }

    public void setGroupName(String groupName) {
        if (needPersonTrainer == 1) {
            this.assistStageTitle = groupName;
        } else {
            this.groupName = groupName;
        }
    }

    public Integer getGroupIndex() {
        // Not routed by needPersonTrainer.
        if (groupIndex == null) {
            return -1;
        }
        return groupIndex;
    }

    public void setAllowDownLoad(boolean allowDownLoad) {
        this.allowDownLoad = allowDownLoad;
    }

    public boolean isAllowDownLoad() {
        return allowDownLoad;
    }

    public Integer getLiveTypeId() {
        return liveTypeId;
    }

    public void setLiveTypeId(Integer liveTypeId) {
        this.liveTypeId = liveTypeId;
    }

    public void setGroupIndex(Integer groupIndex) {
        this.groupIndex = groupIndex;
    }

    /**
     * 复制一份用于列表差异比较
     */
    @Override
    public Lesson cloneForDiff() {
        // Object.clone makes a shallow copy. Every field is a primitive, String or Integer, so the
        // copy shares no mutable state with the original. The null return is reached only if clone
        // throws, which happens only for a class that is not Cloneable, and Lesson implements
        // Cloneable.
        try {
            return (Lesson) clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean isSameItem(Lesson lesson) {
        // An item with no lessonId matches nothing. The argument must be non-null.
        if (lessonId == null) {
            return false;
        }
        return lessonId.equals(lesson.lessonId);
    }

    @Override
    public boolean isSameContent(Lesson lesson) {
        // Only the title counts as content, so changes to download status, checked state or any
        // other field do not mark an item as changed in the list diff.
        return title == null ? lesson.title == null : title.equals(lesson.title);
    }
}
