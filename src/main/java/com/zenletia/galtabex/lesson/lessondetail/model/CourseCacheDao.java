/*
 * Keeps per-user course rows in the app database through CourseDao, building them from Course
 * beans and keeping them in step with the lessons and data parts stored under each course. Course
 * rows are written by add and updateExpireCourse. Their download status and their downloaded size
 * and count are recomputed from lesson rows read via ILessonDBModel and part rows read via
 * IPartDbModel. LessonDbModel triggers that recomputation after deleting lessons. The DAO is
 * fetched from AppDatabase.getDefault() on each call, so no database handle is held.
 */
package com.zenletia.galtabex.lesson.lessondetail.model;

import android.database.sqlite.SQLiteFullException;

import com.galtabex.library.base.utils.XLoggerUtils;
import com.zenletia.common.utils.Global;
import com.zenletia.galtabex.dataPacket.packet.db.IPartDbModel;
import com.zenletia.galtabex.database.AppDatabase;
import com.zenletia.galtabex.database.dao.CourseDao;
import com.zenletia.galtabex.lesson.db.CourseDb;
import com.zenletia.galtabex.lesson.db.DataPartDb;
import com.zenletia.galtabex.lesson.db.LessonDb;
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Course;

import java.util.List;

/**
 * 缓存Dao
 */

public class CourseCacheDao implements ICourseDBModel{
    private static final String TAG = "CourseCacheDao";

    /**
     * Created on the first getInstance call and then shared by every caller, including
     * ICourseDBModel.Factory.
     */
    private static CourseCacheDao sInstance;

    public static ICourseDBModel getInstance() {
        if (sInstance == null) {
            sInstance = new CourseCacheDao();
        }
        return sInstance;
    }

    @Override
    public boolean add(Long localUid, Course course) {
        CourseDb courseDb = course2Map(localUid, course);
        // When a row already exists for this user and course, it is rewritten with the fresh
        // mapping only if needPersonTrainer differs, so other changed fields are not saved on this
        // path. Both branches report true.
        if (getCourseDbDao().getCountByUidAndCourseID(localUid, courseDb.getCourseId()) > 0) {
            CourseDb temp = getCourseDbDao().getByUidAndCourseID(localUid, String.valueOf(courseDb.getCourseId()));
            //专属班改变
            if(temp.getNeedPersonTrainer()!=course.getNeedPersonTrainer()) {
                getCourseDbDao().save(courseDb);
            }
            return true;
        } else {
            getCourseDbDao().save(courseDb);
            return true;
        }
    }

    @Override
    public CourseDb getCourseById (String courseId) {
        return getCourseDbDao().getByUidAndCourseID(Global.getUid(), courseId);
    }
    /**
     * Copies a Course bean into a new CourseDb row, and a null course gives null. The course id
     * must be a numeric string, since Integer.parseInt throws NumberFormatException otherwise. New
     * rows start at download status 3 and get the same timestamp for ctime and utime.
     */
    private CourseDb course2Map(Long uid,Course course) {
        if (course == null){
            return null;
        }
        CourseDb courseMap = new CourseDb();
        courseMap.setLocalUid(uid);
        courseMap.setCourseId(Integer.parseInt(course.getCourseId()));
        courseMap.setTitle(course.getTitle());
        courseMap.setPic(course.getPic());
        courseMap.setType(course.getType());
        courseMap.setLessonCount(course.getLessonCount());
        courseMap.setDownloadStatus(3);
        long currTime = System.currentTimeMillis();
        courseMap.setCtime(currTime);
        courseMap.setUtime(currTime);
        courseMap.setCourseBegin(course.getCourseBegin());
        courseMap.setCourseFinish(course.getCourseFinish());
        courseMap.setExpirationDate(course.getExpirationDate());
        courseMap.setQqGroup(course.getQqGroup());
        courseMap.setWsType(course.getWsType());
        courseMap.setNeedPersonTrainer(course.getNeedPersonTrainer());
        return courseMap;
    }

    CourseDao getCourseDbDao() {
        return AppDatabase.getDefault().getCourseDao();
    }

    @Override
    public List<CourseDb> list(long localUid) {
        return getCourseDbDao().getListByUidOrderByCtimeDesc(localUid);
    }

    @Override
    public void updateExpireCourse(long localUid, String courseId,Course course) {
        // Only the expiration date, group, begin and finish fields are copied onto the stored row;
        // every other column keeps its stored value.
        CourseDb courseDb= getCourseDbDao().getByUidAndCourseID(localUid,courseId);
        courseDb.setExpirationDate(course.getExpirationDate());
        courseDb.setQqGroup(course.getQqGroup());
        courseDb.setCourseBegin(course.getCourseBegin());
        courseDb.setCourseFinish(course.getCourseFinish());
        getCourseDbDao().save(courseDb);
    }


    @Override
    public void updateStatus(long localUid, String courseId, boolean isUpdateUTime) {
        // The course status becomes the largest status among its lessons, starting from 1, so a
        // course with no lessons gets 1. For example, lessons at 1, 3 and 2 give 3. Nothing is
        // saved when the course row is absent.
        List<LessonDb> lessonList = ILessonDBModel.Factory.create().list(localUid, courseId);
        int status = 1;
        for (LessonDb item : lessonList) {
            Integer itemStatus = item.getDownloadStatus();
            if (itemStatus > status) {
                status = itemStatus;
            }
        }
        CourseDb courseDb = getCourseDbDao().getByUidAndCourseID(localUid, courseId);
        if (null != courseDb) {
            courseDb.setDownloadStatus(status);
            if (isUpdateUTime) {
                courseDb.setUtime(System.currentTimeMillis());
            }
            getCourseDbDao().save(courseDb);
        }
    }

    @Override
    public void updateSizeAndCount(long localUid, String courseId) {
        // Only lessons and parts at status 1 count. For example, two such lessons of 100 and 200
        // bytes plus one such part of 50 bytes give size 350 and count 3. Parts are looked up by
        // course id alone, without the user id.
        long totalSize = 0;
        int totalCount = 0;
        List<LessonDb> lessonList = ILessonDBModel.Factory.create().list(localUid, courseId);
        for (LessonDb item : lessonList) {
            if (item.getDownloadStatus() == 1) {
                totalSize += item.getSize();
                ++totalCount;
            }
        }
        List<DataPartDb> partList = IPartDbModel.Factory.create().getPartListByCourseId(courseId);
        for (DataPartDb item : partList) {
            if (item.getDownloadStatus() == 1) {
                totalSize += item.getSize();
                ++totalCount;
            }
        }
        CourseDb courseDb = getCourseDbDao().getByUidAndCourseID(localUid, courseId);
        if (null != courseDb) {
            courseDb.setDownloadedSize(totalSize);
            courseDb.setDownloadedCount(totalCount);
            getCourseDbDao().save(courseDb);
        }
    }

    @Override
    public void startAll(long localUid) {
        XLoggerUtils.i(TAG,"pauseAll localUid: " + localUid);
        // Every course row of this user whose status is not 1 goes to status 3, and all of them
        // are written in one batch save.
        List<CourseDb> list = getCourseDbsNotDone(localUid);
        for (CourseDb db : list) {
            db.setDownloadStatus(3);
        }
        getCourseDbDao().save(list);
    }

    /**
     * Rows of this user whose download status is anything but 1.
     */
    List<CourseDb> getCourseDbsNotDone(long localUid) {
        return getCourseDbDao().getListByStatueNotEqualse(localUid, 1);
    }


    @Override
    public int waitingAll(long localUid) {
        try {

            XLoggerUtils.i(TAG,"pauseAll localUid: " + localUid);
            List<CourseDb> list = getCourseDbsNotDone(localUid);
            for (CourseDb db : list) {
                db.setDownloadStatus(2);
            }
            getCourseDbDao().save(list);
        } catch (SQLiteFullException e) {
            e.printStackTrace();
            XLoggerUtils.i("LessonDbModel",e.toString());
            return  -1;
        }
        return -1;
    }


    @Override
    public List<CourseDb> getDownloadedCourses() {
        // Uses the current global user id rather than a parameter.
        return getCourseDbDao().getDownloadListOrderByCtimeDesc(Global.getUid());
    }

    @Override
    public void updateCourseLists(List<CourseDb> data) {
        // Each row is saved in its own call rather than as one batch.
        for (CourseDb item : data) {
            updateCourse(item);
        }
    }

    @Override
    public void updateCourse(CourseDb courseDb) {
        getCourseDbDao().save(courseDb);
    }
}
