/*
 * Each constant pairs a category, a Chinese description and an upload flag. ClassroomTracker sends
 * the constant's name as the event string, so renaming a constant changes the reported event. The
 * description is used only in the log line of ClassroomTracker.tracker. The isUpload flag defaults
 * to false and is forwarded unchanged to the tracking service.
 */
package com.galtabex.classroom.tracker

/**
 * Only the playback and live entry, heartbeat and exit constants set isUpload to true.
 */
enum class TrackerEvent(val category: ClassroomEventCategory, val desc: String, val isUpload: Boolean = false) {

    selectLiveNode(ClassroomEventCategory.appClick, "线路切换"),

    switchShowTeacherCamera(ClassroomEventCategory.appClick, "显示老师头像"),
    rotateScreen(ClassroomEventCategory.appClick, "切换横竖屏"),
    /**
     * playbackIn, playbackHeartBeat and playbackOut mark a playback session's start, periodic
     * pulse and end, and are flagged for upload.
     */
    playbackIn(ClassroomEventCategory.appOther, "进入回放", true),
    playbackHeartBeat(ClassroomEventCategory.appOther, "回放定时心跳", true),
    playbackOut(ClassroomEventCategory.appOther, "回放退出", true),
    playbackSpeed(ClassroomEventCategory.appClick, "回放倍速"),
    playbackSeek(ClassroomEventCategory.appOther, "回放拖拽"),
    clickHotspot(ClassroomEventCategory.appClick, "点击大纲"),
    clickHotspotItem(ClassroomEventCategory.appClick, "点击大纲项"),
    backgroundPlay(ClassroomEventCategory.appClick, "点击更改后台播放"),
    announcementList(ClassroomEventCategory.appShow, "公告列表展示"),
    announcementItemClick(ClassroomEventCategory.appClick, "点击公告项"),
    announcementFloatClick(ClassroomEventCategory.appClick, "点击公告弹层"),
    announcementFloatClose(ClassroomEventCategory.appClick, "点击公告弹层关闭"),
    onlyTeacher(ClassroomEventCategory.appClick, "点击只看老师助教"),
    downloadClick(ClassroomEventCategory.appClick, "下载按钮"),
    captureClick(ClassroomEventCategory.appClick, "截图按钮"),
    /**
     * The live enter and exit pair is flagged for upload, like the playback session events.
     */
    liveIn(ClassroomEventCategory.appOther, "进入直播", true),
    liveOut(ClassroomEventCategory.appOther, "退出直播", true),
    playbackPlayerControl(ClassroomEventCategory.appClick, "回放播放暂停"),
    /**
     * The permission-denial events use appOther rather than appClick because they record an
     * outcome, not a tap.
     */
    micPermissionFailed(ClassroomEventCategory.appOther, "连麦时麦克风权限被拒绝"),
    micPermissionReFailed(ClassroomEventCategory.appOther, "连麦时再次提醒无麦克风权限时"),
    cameraPermissionFailed(ClassroomEventCategory.appOther, "连麦时摄像头权限被拒绝"),
    cameraPermissionReFailed(ClassroomEventCategory.appOther, "连麦时再次提醒无摄像头权限时"),
    npsWindowShow(ClassroomEventCategory.appShow, "展示NPS提示框"),
    closeNpsWindowClick(ClassroomEventCategory.appClick, "点击NPS提示框关闭按钮"),
    writeNpsClick(ClassroomEventCategory.appClick, "点击了填问卷按钮"),
    classExitClick(ClassroomEventCategory.appClick, "点击了退出教室按钮"),
    questionClick(ClassroomEventCategory.appClick, "点击了我有疑问"),
    /**
     * These names are separate events from announcementList and announcementItemClick and are sent
     * exactly as spelled.
     */
    annoucementListView(ClassroomEventCategory.appClick, "用户查看全部公告"),
    annoucementClick(ClassroomEventCategory.appClick, "公告跳转"),
    clickSPUrecommendingBubble(ClassroomEventCategory.appClick, "用户点击推荐商品气泡"),
    viewSPUBag(ClassroomEventCategory.appClick, "用户查看大家的中奖信息"),
    /**
     * The only constant starting with a capital letter; it is reported as PIPBtnClick.
     */
    PIPBtnClick(ClassroomEventCategory.appClick,"用户点击画中画按钮"),
    simplifiedBtnClick(ClassroomEventCategory.appClick,"用户点击清屏按钮")

}
