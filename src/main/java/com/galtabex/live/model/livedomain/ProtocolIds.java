/*
 * Gives every message of the live-class protocol a numeric id and, in the static initializer,
 * builds lookup tables over those ids. sPbmapping links each registered id to the protobuf Parser
 * for its message class, covering up ids, down ids, local ids and a block of literal 400xx ids.
 * Three lists group ids by purpose: question ids, video ids, and the playback list, which copies
 * in the other two. All tables are filled once when the class initializes; ids with no entry, such
 * as MSG_INVALID, give null from sPbmapping.get.
 */
package com.galtabex.live.model.livedomain;

import com.google.protobuf.Parser;
import com.galtabex.live.model.proto.message.ChipMeta;
import com.galtabex.live.model.proto.message.DownAnnouncement;
import com.galtabex.live.model.proto.message.DownAudioBlock;
import com.galtabex.live.model.proto.message.DownClassConfig;
import com.galtabex.live.model.proto.message.DownDiscuss;
import com.galtabex.live.model.proto.message.DownDiscussGag;
import com.galtabex.live.model.proto.message.DownDrawLine;
import com.galtabex.live.model.proto.message.DownDrawText;
import com.galtabex.live.model.proto.message.DownEOF;
import com.galtabex.live.model.proto.message.DownError;
import com.galtabex.live.model.proto.message.DownExternal;
import com.galtabex.live.model.proto.message.DownLaserPointer;
import com.galtabex.live.model.proto.message.DownLiveOver;
import com.galtabex.live.model.proto.message.DownLocalLogin;
import com.galtabex.live.model.proto.message.DownLoginResponse;
import com.galtabex.live.model.proto.message.DownLogout;
import com.galtabex.live.model.proto.message.DownMediaMetaResponse;
import com.galtabex.live.model.proto.message.DownOnlineAudience;
import com.galtabex.live.model.proto.message.DownPPTPage;
import com.galtabex.live.model.proto.message.DownPlaybackResponse;
import com.galtabex.live.model.proto.message.DownQuestionAnswer;
import com.galtabex.live.model.proto.message.DownQuestionClose;
import com.galtabex.live.model.proto.message.DownQuestionCreate;
import com.galtabex.live.model.proto.message.DownSpeakAllow;
import com.galtabex.live.model.proto.message.DownSpeakAsk;
import com.galtabex.live.model.proto.message.DownSpeakClose;
import com.galtabex.live.model.proto.message.DownSpeakConfirm;
import com.galtabex.live.model.proto.message.DownSpeakCreate;
import com.galtabex.live.model.proto.message.DownSpeakOver;
import com.galtabex.live.model.proto.message.DownSpeakWait;
import com.galtabex.live.model.proto.message.DownUserVideoChange;
import com.galtabex.live.model.proto.message.DownUserVideoEnd;
import com.galtabex.live.model.proto.message.DownUserVideoStart;
import com.galtabex.live.model.proto.message.DownVideoBlock;
import com.galtabex.live.model.proto.message.DownVideoEnd;
import com.galtabex.live.model.proto.message.DownVideoStart;
import com.galtabex.live.model.proto.message.DownWipeLineArea;
import com.galtabex.live.model.proto.message.DownWipeOff;
import com.galtabex.live.model.proto.message.FileIndex;
import com.galtabex.live.model.proto.message.NativeError;
import com.galtabex.live.model.proto.message.UpAnnouncement;
import com.galtabex.live.model.proto.message.UpAudioBlock;
import com.galtabex.live.model.proto.message.UpClassConfig;
import com.galtabex.live.model.proto.message.UpDiscuss;
import com.galtabex.live.model.proto.message.UpDiscussGag;
import com.galtabex.live.model.proto.message.UpDrawLine;
import com.galtabex.live.model.proto.message.UpDrawText;
import com.galtabex.live.model.proto.message.UpExternal;
import com.galtabex.live.model.proto.message.UpHeartBeat;
import com.galtabex.live.model.proto.message.UpLaserPointer;
import com.galtabex.live.model.proto.message.UpLogin;
import com.galtabex.live.model.proto.message.UpLogout;
import com.galtabex.live.model.proto.message.UpMediaMeta;
import com.galtabex.live.model.proto.message.UpPPTPage;
import com.galtabex.live.model.proto.message.UpPlayback;
import com.galtabex.live.model.proto.message.UpQuestionAnswer;
import com.galtabex.live.model.proto.message.UpQuestionClose;
import com.galtabex.live.model.proto.message.UpQuestionCreate;
import com.galtabex.live.model.proto.message.UpSpeakAllow;
import com.galtabex.live.model.proto.message.UpSpeakAsk;
import com.galtabex.live.model.proto.message.UpSpeakClose;
import com.galtabex.live.model.proto.message.UpSpeakCreate;
import com.galtabex.live.model.proto.message.UpSpeakOver;
import com.galtabex.live.model.proto.message.UpUserVideoEnd;
import com.galtabex.live.model.proto.message.UpUserVideoStart;
import com.galtabex.live.model.proto.message.UpVideoBlock;
import com.galtabex.live.model.proto.message.UpVideoEnd;
import com.galtabex.live.model.proto.message.UpVideoStart;
import com.galtabex.live.model.proto.message.UpWipeLineArea;
import com.galtabex.live.model.proto.message.UpWipeOff;
import com.galtabex.live.model.proto.teacher.message.DownCameraList;
import com.galtabex.live.model.proto.teacher.message.DownCompressPdf;
import com.galtabex.live.model.proto.teacher.message.DownComputerInfo;
import com.galtabex.live.model.proto.teacher.message.DownConnect;
import com.galtabex.live.model.proto.teacher.message.DownDeviceVolume;
import com.galtabex.live.model.proto.teacher.message.DownMicSetting;
import com.galtabex.live.model.proto.teacher.message.DownPlayMp3;
import com.galtabex.live.model.proto.teacher.message.DownTeacherVideo;
import com.galtabex.live.model.proto.teacher.message.DownVolume;
import com.galtabex.live.model.proto.teacher.message.DownVolumeTest;
import com.galtabex.live.model.proto.teacher.message.DownWindowList;
import com.galtabex.live.model.proto.teacher.message.TeacherLocalPing;
import com.galtabex.live.model.proto.teacher.message.TeacherLocalPong;
import com.galtabex.live.model.proto.teacher.message.UpCameraList;
import com.galtabex.live.model.proto.teacher.message.UpCameraStart;
import com.galtabex.live.model.proto.teacher.message.UpCompressPdf;
import com.galtabex.live.model.proto.teacher.message.UpConnect;
import com.galtabex.live.model.proto.teacher.message.UpControlMp3;
import com.galtabex.live.model.proto.teacher.message.UpDeviceVolume;
import com.galtabex.live.model.proto.teacher.message.UpDisconnectLocal;
import com.galtabex.live.model.proto.teacher.message.UpMicSetting;
import com.galtabex.live.model.proto.teacher.message.UpPlayMp3;
import com.galtabex.live.model.proto.teacher.message.UpSeekMp3;
import com.galtabex.live.model.proto.teacher.message.UpShareScreen;
import com.galtabex.live.model.proto.teacher.message.UpVolumeTest;
import com.galtabex.live.model.proto.teacher.message.UpWindowList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each up id and the down id of the same name differ by exactly 30000, for example 1001 and 31001,
 * 10 and 30010, 20001 and 50001. Nothing here computes one from the other, so a new pair needs
 * both constants written out and both parsers registered.
 */
public class ProtocolIds {
    /**
     * Zero is never put into sPbmapping, so looking it up returns null rather than a parser.
     */
    public static final int MSG_INVALID = 0;
    public static final int MSG_UP_HEART_BEAT = 1;
    /**
     * Declared apart from its neighbours but numbered with the 12xx discussion ids; pairs with
     * MSG_DOWN_ANNOUNCEMENT, 31202.
     */
    public static final int MSG_UP_ANNOUNCEMENT = 1202;
    /**
     * Login pairs with MSG_DOWN_LOGIN_RESPONSE at 30101 even though the names differ; logout pairs
     * with MSG_DOWN_LOGOUT at 30102.
     */
    public static final int MSG_UP_LOGIN = 101;
    public static final int MSG_UP_LOGOUT = 102;
    //课件
    public static final int MSG_UP_PPT_PAGE = 1001;//幻灯片翻页
    public static final int MSG_DOWN_PPT_PAGE = 31001;//幻灯片翻页
    /**
     * Has no up counterpart among these constants; its parser is DownOnlineAudience.
     */
    public static final int MSG_DOWN_ONLINE_AUDIENCE = 31201;//在线列表有人上线和下线
    public static final int MSG_DOWN_ANNOUNCEMENT = 31202;//公告
    public static final int MSG_UP_DRAW_LINE = 1101;//画线
    public static final int MSG_DOWN_DRAW_LINE = 31101;//画线
    public static final int MSG_UP_DRAW_TEXT = 1102;//输入文字
    public static final int MSG_DOWN_DRAW_TEXT = 31102;//输入文字
    /**
     * All five down drawing ids, 31101 to 31105, are among sPlaybackInterceptIds.
     */
    public static final int MSG_UP_WIPE_OFF = 1103;//擦除
    public static final int MSG_UP_WIPE_LINE_AREA = 1104;//局部擦除
    public static final int MSG_UP_LASER_POINTER = 1105;//激光笔
    public static final int MSG_DOWN_WIPE_OFF = 31103;//擦除
    public static final int MSG_DOWN_WIPE_LINE_AREA = 31104;//局部擦除
    public static final int MSG_DOWN_LASER_POINTER = 31105;//激光笔

    //提问
    public static final int MSG_UP_QUESTION_CREATE = 1301;//提问创建
    public static final int MSG_DOWN_QUESTION_CREATE = 31301;//提问接收
    public static final int MSG_UP_QUESTION_ANSWER = 1302;//提问回答
    public static final int MSG_DOWN_QUESTION_ANSWER = 31302;//提问回答
    public static final int MSG_UP_QUESTION_CLOSE = 1303;//提问关闭
    public static final int MSG_DOWN_QUESTION_CLOSE = 31303;//提问关闭
    public static final int MSG_UP_DISCUSS = 1203;//上行讨论
    public static final int MSG_DOWN_DISCUSS = 31203;//下行讨论
    public static final int MSG_UP_DISCUSS_GAG = 1204;//上行禁言
    public static final int MSG_DOWN_DISCUSS_GAG = 31204;//下行禁言
    /**
     * Room config ids 1401 and 31401 are registered with the UpClassConfig and DownClassConfig
     * parsers, so search by those names when following them.
     */
    public static final int MSG_UP_ROOM_CONFIG = 1401;//上行教室配置
    public static final int MSG_UP_SPEAK_CREATE = 1501;//语音申请 加入队列
    public static final int MSG_UP_SPEAK_CLOSE = 1502;//上行语音关闭
    public static final int MSG_UP_SPEAK_ALLOW = 1504;//老师允许或拒绝学生上课发言
    /**
     * Values run 1501 to 1505 in order even though ALLOW is declared before ASK; the down ids
     * mirror them at 31501 to 31505.
     */
    public static final int MSG_UP_SPEAK_ASK = 1503;//老师获取的发言列表
    public static final int MSG_UP_SPEAK_OVER = 1505;
    public static final int MSG_DOWN_SPEAK_CREATE = 31501;
    public static final int MSG_DOWN_SPEAK_CLOSE = 31502;
    public static final int MSG_DOWN_SPEAK_ASK = 31503;
    public static final int MSG_DOWN_SPEAK_ALLOW = 31504;
    public static final int MSG_DOWN_SPEAK_OVER = 31505;
    /**
     * CONFERM and WAIT have no up ids; 31506 is parsed as DownSpeakConfirm and 31507 as
     * DownSpeakWait.
     */
    public static final int MSG_DOWN_SPEAK_CONFERM = 31506;
    public static final int MSG_DOWN_SPEAK_WAIT = 31507;

    //音视频
    public static final int MSG_UP_AUDIO_BLOCK = 10;//pb 音频数据块
    public static final int MSG_DOWN_AUDIO_BLOCK = 30010;//pb 音频数据块
    /**
     * 30001 is 30000 above MSG_UP_HEART_BEAT but is registered with DownError, so the offset rule
     * applies only to ids whose names match.
     */
    public static final int MSG_DOWN_ERROR = 30001;

    /**
     * Video up ids run 30 to 35 and their down ids 30030 to 30035, keeping the 30000 offset.
     */
    public static final int MSG_UP_VIDIO_BLOCK = 30;//上行视频
    public static final int MSG_DOWN_VIDIO_BLOCK = 30030;//下行视频
    public static final int MSG_DOWN_VIDIO_START = 30031;//下行视频 创建
    public static final int MSG_DOWN_VIDIO_END = 30032;//下行视频 关闭
    public static final int MSG_DOWN_USER_VIDEO_BLOCK = 30033;//下行视频 用户视频
    public static final int MSG_DOWN_USER_VIDEO_START = 30034;//下行视频 用户视频 开始
    /**
     * 31607 lies outside the 3003x range of the other video ids, has no up id, and is parsed as
     * DownUserVideoChange; it is still one of the sVideoIds.
     */
    public static final int MSG_DOWN_VIDEO_CHANGE = 31607;//下行视频 视频切换
    public static final int MSG_UP_VIDIO_START = 31;//上行视频 创建
    public static final int MSG_UP_VIDIO_END = 32;//上行视频 关闭
    public static final int MSG_UP_USER_VIDEO_BLOCK = 33;//上行视频 用户视频
    public static final int MSG_UP_USER_VIDEO_START = 34;//上行视频 用户视频 开始
    public static final int MSG_UP_USER_VIDEO_END = 35;//上行视频 用户视频 关闭
    public static final int MSG_DOWN_USER_VIDEO_END = 30035;//下行视频 用户视频 结束

    public static final int MSG_DOWN_LOGIN_RESPONSE = 30101;//登录响应
    public static final int MSG_DOWN_LOGOUT = 30102;//登出

    //============回放使用=============
    public static final int MSG_UP_PLAYBACK = 20001;//向网关提交fileindex
    public static final int MSG_DOWN_PLAYBACK_RESPONSE = 50001;//网关已接收提交的fileindex
    public static final int MSG_UP_MEDIA_META = 20002;//向网关提交回放mediafile meda info
    public static final int MSG_DOWN_MEDIA_META_RESPONSE = 50002;//网关已接收mediafile的meta info
    //=============
    public static final int MSG_CHIP_META_DATA = 65532;

    /**
     * EOF and live-over have down ids only, 30020 and 30021, each with its own parser.
     */
    public static final int MSG_DOWN_EOF = 30020;// 回放结束
    public static final int MSG_DOWN_LIVE_OVER = 30021;// 直播结束
    public static final int MSG_DOWN_LOCAL_LOGIN = 65534;//本地登录
    public static final int MSG_NATIVE_ERROR = 65533;//本地通用错误提示

    //-----辅助视频相关协议
    public static final int MSG_UP_EXTERNAL = 1700;// 上行辅助视频
    public static final int MSG_DOWN_EXTERNAL = 31700;// 下行辅助视频

    /**
     * Of the two external down ids, only this paired one, 31701, is copied into
     * sPlaybackInterceptIds; 31700 is not.
     */
    public static final int MSG_UP_PAIR_EXTERNAL = 1701;// 上行配对辅助视频
    public static final int MSG_DOWN_PAIR_EXTERNAL = 31701;// 下行配对辅助视频

    public static final int MSG_DOWN_ROOM_CONFIG = 31401;//服务端直播配置
    //------本地自定义

    public static final int LOCAL_FILE_INDEX = 65535;

    /**
     * Derived from LOCAL_FILE_INDEX, so it follows any change to that constant; both are 65535.
     */
    public static final int LOCAL_ID_START = LOCAL_FILE_INDEX;

    /**
     * final fixes only the reference; the static block fills it with 19 ids, 11 named one by one
     * plus the 3 question and 5 video ids, none repeated. Elements are boxed Integers compared by
     * value, so contains(31302) finds the entry added for MSG_DOWN_QUESTION_ANSWER.
     */
    public final static List<Integer> sPlaybackInterceptIds = new ArrayList<>();//回放用
    /**
     * Holds the three down question ids, 31301 to 31303.
     */
    public final static List<Integer> sQuestionIds = new ArrayList<>();//提问id
    /**
     * Holds five down video ids: start, end, block, change and user block.
     */
    public final static List<Integer> sVideoIds = new ArrayList<>();//直播视频流id

    /**
     * The wildcard type means a parsed result comes back untyped and must be cast to the message
     * class registered for that id. HashMap.put replaces an existing value without warning, so
     * reusing an id would silently drop the earlier parser; every key below is put once.
     */
    public final static HashMap<Integer, Parser<?>> sPbmapping = new HashMap<>();

    static {

        // Static field initializers run before this block in textual order, so the map and the
        // three lists already exist when it fills them.
        sPbmapping.put(MSG_UP_HEART_BEAT, UpHeartBeat.parser());
        sPbmapping.put(MSG_UP_AUDIO_BLOCK, UpAudioBlock.parser());
        sPbmapping.put(MSG_UP_LOGIN, UpLogin.parser());
        sPbmapping.put(MSG_UP_LOGOUT, UpLogout.parser());
        sPbmapping.put(MSG_UP_PPT_PAGE, UpPPTPage.parser());
        sPbmapping.put(MSG_UP_ANNOUNCEMENT, UpAnnouncement.parser());
        sPbmapping.put(MSG_UP_DRAW_LINE, UpDrawLine.parser());
        sPbmapping.put(MSG_UP_DRAW_TEXT, UpDrawText.parser());
        sPbmapping.put(MSG_UP_WIPE_OFF, UpWipeOff.parser());

        sPbmapping.put(MSG_UP_DISCUSS, UpDiscuss.parser());
        sPbmapping.put(MSG_UP_QUESTION_CREATE, UpQuestionCreate.parser());
        sPbmapping.put(MSG_UP_QUESTION_ANSWER, UpQuestionAnswer.parser());
        sPbmapping.put(MSG_UP_QUESTION_CLOSE, UpQuestionClose.parser());
        sPbmapping.put(MSG_UP_ROOM_CONFIG, UpClassConfig.parser());

        sPbmapping.put(MSG_UP_PLAYBACK, UpPlayback.parser());
        sPbmapping.put(MSG_UP_MEDIA_META, UpMediaMeta.parser());
        // Up and down ids share one map, so placing a down id among the up entries changes
        // nothing; a HashMap keeps no insertion order.
        sPbmapping.put(MSG_DOWN_ERROR, DownError.parser());

        sPbmapping.put(MSG_DOWN_AUDIO_BLOCK, DownAudioBlock.parser());
        sPbmapping.put(MSG_DOWN_LOGIN_RESPONSE, DownLoginResponse.parser());
        sPbmapping.put(MSG_DOWN_LOGOUT, DownLogout.parser());
        sPbmapping.put(MSG_DOWN_PPT_PAGE, DownPPTPage.parser());
        sPbmapping.put(MSG_DOWN_ONLINE_AUDIENCE, DownOnlineAudience.parser());
        sPbmapping.put(MSG_DOWN_ANNOUNCEMENT, DownAnnouncement.parser());
        sPbmapping.put(MSG_DOWN_DRAW_LINE, DownDrawLine.parser());
        sPbmapping.put(MSG_DOWN_DRAW_TEXT, DownDrawText.parser());
        sPbmapping.put(MSG_DOWN_WIPE_OFF, DownWipeOff.parser());
        sPbmapping.put(MSG_DOWN_DISCUSS, DownDiscuss.parser());
        sPbmapping.put(MSG_DOWN_QUESTION_CREATE, DownQuestionCreate.parser());
        sPbmapping.put(MSG_DOWN_QUESTION_ANSWER, DownQuestionAnswer.parser());
        sPbmapping.put(MSG_DOWN_QUESTION_CLOSE, DownQuestionClose.parser());
        sPbmapping.put(MSG_DOWN_ROOM_CONFIG, DownClassConfig.parser());
        sPbmapping.put(MSG_DOWN_MEDIA_META_RESPONSE, DownMediaMetaResponse.parser());
        sPbmapping.put(MSG_DOWN_PLAYBACK_RESPONSE, DownPlaybackResponse.parser());
        // The local file index id 65535 is parsed as FileIndex, like any protocol message.
        sPbmapping.put(LOCAL_FILE_INDEX, FileIndex.parser());
        sPbmapping.put(MSG_DOWN_EOF, DownEOF.parser());
        sPbmapping.put(MSG_DOWN_LIVE_OVER, DownLiveOver.parser());
        sPbmapping.put(MSG_DOWN_LOCAL_LOGIN, DownLocalLogin.parser());
        sPbmapping.put(MSG_NATIVE_ERROR, NativeError.parser());
        sPbmapping.put(MSG_DOWN_SPEAK_CREATE, DownSpeakCreate.parser());
        sPbmapping.put(MSG_DOWN_SPEAK_CLOSE, DownSpeakClose.parser());
        sPbmapping.put(MSG_DOWN_SPEAK_ASK, DownSpeakAsk.parser());
        sPbmapping.put(MSG_DOWN_SPEAK_ALLOW, DownSpeakAllow.parser());
        sPbmapping.put(MSG_DOWN_SPEAK_OVER, DownSpeakOver.parser());
        sPbmapping.put(MSG_UP_SPEAK_CREATE, UpSpeakCreate.parser());
        sPbmapping.put(MSG_UP_SPEAK_CLOSE, UpSpeakClose.parser());
        sPbmapping.put(MSG_UP_SPEAK_ASK, UpSpeakAsk.parser());
        sPbmapping.put(MSG_UP_SPEAK_ALLOW, UpSpeakAllow.parser());
        sPbmapping.put(MSG_UP_SPEAK_OVER, UpSpeakOver.parser());
        //视频
        sPbmapping.put(MSG_UP_VIDIO_START, UpVideoStart.parser());
        sPbmapping.put(MSG_UP_VIDIO_END, UpVideoEnd.parser());
        sPbmapping.put(MSG_UP_VIDIO_BLOCK, UpVideoBlock.parser());

        sPbmapping.put(MSG_DOWN_VIDIO_START, DownVideoStart.parser());
        sPbmapping.put(MSG_DOWN_VIDIO_END, DownVideoEnd.parser());
        sPbmapping.put(MSG_DOWN_VIDIO_BLOCK, DownVideoBlock.parser());

        sPbmapping.put(MSG_UP_DISCUSS_GAG, UpDiscussGag.parser());
        sPbmapping.put(MSG_DOWN_DISCUSS_GAG, DownDiscussGag.parser());
        sPbmapping.put(MSG_DOWN_SPEAK_CONFERM, DownSpeakConfirm.parser());
        sPbmapping.put(MSG_CHIP_META_DATA, ChipMeta.parser());
        sPbmapping.put(MSG_UP_WIPE_LINE_AREA, UpWipeLineArea.parser());
        sPbmapping.put(MSG_DOWN_WIPE_LINE_AREA, DownWipeLineArea.parser());
        sPbmapping.put(MSG_UP_USER_VIDEO_START, UpUserVideoStart.parser());
        sPbmapping.put(MSG_DOWN_USER_VIDEO_START, DownUserVideoStart.parser());
        sPbmapping.put(MSG_UP_USER_VIDEO_END, UpUserVideoEnd.parser());
        sPbmapping.put(MSG_DOWN_USER_VIDEO_END, DownUserVideoEnd.parser());
        sPbmapping.put(MSG_DOWN_VIDEO_CHANGE, DownUserVideoChange.parser());
        sPbmapping.put(MSG_DOWN_SPEAK_WAIT, DownSpeakWait.parser());
        sPbmapping.put(MSG_DOWN_LASER_POINTER, DownLaserPointer.parser());
        sPbmapping.put(MSG_UP_LASER_POINTER, UpLaserPointer.parser());

        // 辅助视频
        sPbmapping.put(MSG_UP_EXTERNAL, UpExternal.parser());
        // The paired external ids reuse the plain ones' parsers: 1700 and 1701 both give
        // UpExternal, 31700 and 31701 both DownExternal, so the id, not the message class, tells
        // the two apart.
        sPbmapping.put(MSG_UP_PAIR_EXTERNAL, UpExternal.parser());
        sPbmapping.put(MSG_DOWN_EXTERNAL, DownExternal.parser());
        sPbmapping.put(MSG_DOWN_PAIR_EXTERNAL, DownExternal.parser());

        // 提问id
        sQuestionIds.add(MSG_DOWN_QUESTION_CREATE);
        // These three ids are later copied whole into sPlaybackInterceptIds.
        sQuestionIds.add(MSG_DOWN_QUESTION_ANSWER);
        sQuestionIds.add(MSG_DOWN_QUESTION_CLOSE);

        // These five are also copied into sPlaybackInterceptIds below.
        sVideoIds.add(MSG_DOWN_VIDIO_START);
        sVideoIds.add(MSG_DOWN_VIDIO_END);
        sVideoIds.add(MSG_DOWN_VIDIO_BLOCK);
        sVideoIds.add(MSG_DOWN_VIDEO_CHANGE);
        sVideoIds.add(MSG_DOWN_USER_VIDEO_BLOCK);

        // Eleven ids are added directly; the two other lists follow after them, for 19 in all.
        sPlaybackInterceptIds.add(MSG_DOWN_DRAW_TEXT);
        sPlaybackInterceptIds.add(MSG_DOWN_PPT_PAGE);
        sPlaybackInterceptIds.add(MSG_DOWN_DRAW_LINE);
        sPlaybackInterceptIds.add(MSG_DOWN_AUDIO_BLOCK);
        sPlaybackInterceptIds.add(MSG_DOWN_DISCUSS);
        sPlaybackInterceptIds.add(MSG_DOWN_WIPE_OFF);
        sPlaybackInterceptIds.add(MSG_DOWN_ROOM_CONFIG);
        sPlaybackInterceptIds.add(MSG_DOWN_ANNOUNCEMENT);
        sPlaybackInterceptIds.add(MSG_DOWN_WIPE_LINE_AREA);
        sPlaybackInterceptIds.add(MSG_DOWN_PAIR_EXTERNAL);
        sPlaybackInterceptIds.add(MSG_DOWN_LASER_POINTER);
        // addAll copies whatever the source list holds at this moment, so these two calls must
        // stay after the question and video lists are filled. Moved above them, they would add
        // nothing, leaving the playback list at 11 ids; ids added to those lists later are not
        // reflected here either.
        sPlaybackInterceptIds.addAll(sQuestionIds);
        sPlaybackInterceptIds.addAll(sVideoIds);

        // 教师端本地协议
        sPbmapping.put(40000, UpConnect.parser());
        // These ids use literal numbers with no named constants; all 26 values from 40000 to 40025
        // appear once, and their order of insertion, such as 40006 before 40005, does not matter
        // to a HashMap.
        sPbmapping.put(40001, DownConnect.parser());
        sPbmapping.put(40002, DownTeacherVideo.parser());
        sPbmapping.put(40003, UpCameraList.parser());
        sPbmapping.put(40004, DownCameraList.parser());
        sPbmapping.put(40006, UpShareScreen.parser());
        sPbmapping.put(40005, UpCameraStart.parser());

        sPbmapping.put(40009, UpWindowList.parser());
        sPbmapping.put(40010, DownWindowList.parser());
        sPbmapping.put(40011, UpDisconnectLocal.parser());
        sPbmapping.put(40012, TeacherLocalPing.parser());
        sPbmapping.put(40013, TeacherLocalPong.parser());

        sPbmapping.put(40007, DownComputerInfo.parser());
        sPbmapping.put(40008, DownVolume.parser());
        sPbmapping.put(40014, UpCompressPdf.parser());
        sPbmapping.put(40015, DownCompressPdf.parser());
        sPbmapping.put(40016, UpMicSetting.parser());
        sPbmapping.put(40017, DownMicSetting.parser());
        // The up ids 40018 to 40020 are registered with UpPlayMp3, UpSeekMp3 and UpControlMp3,
        // against the one DownPlayMp3 at 40021.
        sPbmapping.put(40018, UpPlayMp3.parser());
        sPbmapping.put(40019, UpSeekMp3.parser());
        sPbmapping.put(40020, UpControlMp3.parser());
        sPbmapping.put(40021, DownPlayMp3.parser());
        sPbmapping.put(40022, UpDeviceVolume.parser());
        sPbmapping.put(40023, DownDeviceVolume.parser());
        sPbmapping.put(40024, UpVolumeTest.parser());
        // 40025 closes the range; a new local id must take an unused key, since put would
        // otherwise replace one of the parsers above.
        sPbmapping.put(40025, DownVolumeTest.parser());
    }
}
