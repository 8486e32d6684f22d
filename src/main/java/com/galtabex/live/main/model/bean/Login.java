/*
 * Serializable holder for a live room login: room, user, teacher and lesson details, an icon, a
 * file path and a nested Sign with a signature, timestamp and version. The constructor sets every
 * field except filePath, which starts as an empty string.
 */
package com.galtabex.live.main.model.bean;

import java.io.Serializable;

public class Login implements Serializable {
    public String roomId;// 房间号
    public String userId;// 登录的用户ID
    public String userName;// 用户名
    public String teacherName;// 老师名
    public String lessonName;//课程名称
    public Sign sign;//鉴权Klive
    public String icon;
    public String filePath = "";

    /**
     * Parameters come in the order roomId, userId, userName, teacherName, icon, lessonName, sign,
     * which is not the field order, so positional callers must follow this list.
     */
    public Login(String roomId, String userId, String userName, String teacherName,String icon,String lessonName, Sign sign) {
        this.roomId = roomId;
        this.userId = userId;
        this.userName = userName;
        this.teacherName = teacherName;
        this.icon = icon;
        this.sign = sign;
        this.lessonName = lessonName;
    }

    @Override
    public String toString() {
        // Leaves out icon and lessonName, and prints sign through Sign.toString.
        return "Login{" +
                "roomId='" + roomId + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", filePath='" + filePath + '\'' +
                ", klive=" + sign +
                '}';
    }


    /**
     * Must be Serializable too, because serializing a Login writes this non-transient field and
     * would otherwise throw NotSerializableException.
     */
    public static class Sign implements Serializable{
        private String sign;
        private long ts;
        private int ver;

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public long getTs() {
            return ts;
        }

        public void setTs(long ts) {
            this.ts = ts;
        }

        public int getVer() {
            return ver;
        }

        public void setVer(int ver) {
            this.ver = ver;
        }

        @Override
        public String toString() {
            return "Klive{" +
                    "sign='" + sign + '\'' +
                    ", ts=" + ts +
                    ", ver=" + ver +
                    '}';
        }
    }
}
