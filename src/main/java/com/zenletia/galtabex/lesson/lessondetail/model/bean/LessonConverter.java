/*
 * Maps lesson beans to LessonDb rows tagged with the current user id from Global, either one at a
 * time or as a list whose timestamps encode the input order. Group id and name come through
 * Lesson's routed getters, so rows store the assist stage values when needPersonTrainer is 1.
 */
package com.zenletia.galtabex.lesson.lessondetail.model.bean;

import com.zenletia.common.utils.Global;
import com.zenletia.galtabex.lesson.db.LessonDb;

import java.util.ArrayList;
import java.util.List;

public class LessonConverter {
    private static final String TAG = "LessonConverter";

    /**
     * 将接口bean转换为数据库指定bean
     */
    public static LessonDb convertToDatabaseValue(Lesson in){
        LessonDb db=new LessonDb();

        db.setLocaluid(Global.getUid());
        db.setCourseId(in.getCourseId());
        db.setLessonId(in.getLessonId());
        db.setClassId(in.getClassId());
        db.setTitle(in.getTitle());
        db.setTeacherName(in.getTeacherName());
        db.setIndex(in.getIndex());
        db.setDownloadStatus(in.getDownloadStatus());
        db.setSize(in.getAndroidSize());
        db.setBegin(in.getBegin());
        db.setFinish(in.getFinish());
        db.setLiveType(in.getLiveType());
        db.setLessonType(in.getLessonType());
        // A single conversion stamps both times with the same clock reading, and convertToLessonDb
        // overwrites them.
        long mtime = System.currentTimeMillis();
        db.setCtime(mtime);
        db.setUtime(mtime);
        db.setLessonUrl(in.getLessonUrl());
        db.setMd5(in.getMd5());
        db.setShared(in.getNeedShowShareButton());
        db.setGroupId(in.getGroupId());
        db.setGroupName(in.getGroupName());
        db.setGroupIndex(in.getGroupIndex());
        db.setStageGroupId(in.getStageGroupId());
        db.setStageGroupName(in.getStageGroupName());
        db.setStageGroupIndex(in.getStageGroupIndex());
        db.setNeedPersonTrainer(in.getNeedPersonTrainer());
        db.setSubClassId(in.getSubClassId());

        return db;
    }

    /**
     * 将接口bean列表转换为数据库bean列表
     */
    public static List<LessonDb> convertToLessonDb(List<Lesson> in) {

        List<LessonDb> dbs = new ArrayList<>();

        // Starting at mtime, each lesson takes two consecutive values. With mtime 1000 and three
        // lessons, the rows get ctime/utime 1000/1001, 1002/1003 and 1004/1005, so sorting by
        // ctime restores list order. An empty list gives an empty list, and a null list throws
        // NullPointerException.
        long mtime = System.currentTimeMillis();
        for (Lesson value : in) {
            LessonDb db = convertToDatabaseValue(value);
            //时间逐个递增，保持列表顺序
            db.setCtime(mtime++);
            db.setUtime(mtime++);
            dbs.add(db);
        }

        return dbs;
    }
}
