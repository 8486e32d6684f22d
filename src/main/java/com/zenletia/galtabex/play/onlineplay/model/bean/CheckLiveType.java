/*
 * Data holder describing how a live session should be played. It carries a numeric liveType that
 * should match one of the six constants, a room id, a start time and sign data through accessors.
 * Public fields add playback, sharing and background-play flags, recorded video entries, the live
 * status and an access token.
 */
package com.zenletia.galtabex.play.onlineplay.model.bean;

import com.galtabex.classroom.model.bean.VideoRecordBean;
import com.galtabex.live.main.model.bean.Login;

import java.util.List;

public class CheckLiveType {
    /**
     * Codes for liveType; setLiveType stores any int without checking it against these.
     */
    public static final int DUO_BEI        = 0;
    public static final int KAO_CHONG      = 1;
    public static final int FUN_TALK_SMALL = 2;
    public static final int FUN_TALK_BIG   = 3;
    public static final int VIDEO_RECORD   = 4;
    public static final int RTMP           = 5;
    private Login.Sign klive;

    public Login.Sign getKlive() {
        return klive;
    }

    public void setKlive(Login.Sign klive) {
        this.klive = klive;
    }

    /**直播类型，取值见上方常量**/
    private int liveType;

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    private String roomId;
    private long stime;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public long getStime() {
        return stime;
    }

    public void setStime(long stime) {
        this.stime = stime;
    }


    /**是否开启边播边存功能**/
    public boolean backgroundPlay = false;
    /**是否有回放视频**/
    public int isPlayback;
    /**是否开启分享功能**/
    public int needShowShareButton;
    /**点播视频信息**/
    public List<VideoRecordBean> videoRecordInfo;
    /**直播状态**/
    public int liveStatus;
    public String accessToken;


}
