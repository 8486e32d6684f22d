/*
 * Pairs a lesson id with an md5 string for a request body. The public fields and the getters and
 * setters give the same access, and toString prints both values.
 */
package com.zenletia.galtabex.common.model.bean;

public class LessonNotifyRequestData {
    public String lessonId;
    public String md5;

    public LessonNotifyRequestData() {
    }

    public LessonNotifyRequestData(String lessonId, String md5) {
        this.lessonId = lessonId;
        this.md5 = md5;
    }


    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    @Override
    public String toString() {
        return "LessonNotifyRequestData{" +
                "lessonId='" + lessonId + '\'' +
                ", md5='" + md5 + '\'' +
                '}';
    }
}
