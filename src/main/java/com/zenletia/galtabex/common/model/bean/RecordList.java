/*
 * Holds a timestamp and a list of courses, each with a string course id and the integer ids of its
 * lessons.
 */
package com.zenletia.galtabex.common.model.bean;

import java.util.List;

public class RecordList {


    /**
     * stime : 1526123556779
     * list : [{"courseId":"19","lessonIdList":[1,2]},{"courseId":"21","lessonIdList":[1,2]}]
     */

    public long stime;
    /**
     * CourseData has no toString of its own, so printing this list shows class names and hash
     * codes rather than ids.
     */
    public List<CourseData> list;

    @Override
    public String toString() {
        return "RecordList{" +
                "stime=" + stime +
                ", list=" + list +
                '}';
    }

    public static class CourseData {
        /**
         * courseId : 19
         * lessonIdList : [1,2]
         */

        public String courseId;
        public List<Integer> lessonIdList;
    }
}
