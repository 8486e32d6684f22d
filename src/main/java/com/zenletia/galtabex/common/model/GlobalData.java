/*
 * Stores a per-user, per-day flag for whether there is a lesson today in SharedPreferences, under
 * a key built from a prefix, the user id and the local date. getInstance builds a new object on
 * every call, so listeners registered on one instance are not notified by setHasTodayLesson on
 * another.
 */
package com.zenletia.galtabex.common.model;

import com.galtabex.library.base.utils.XLoggerUtils;
import com.zenletia.common.utils.Global;
import com.zenletia.galtabex.utils.SpUtils;

import hirondelle.date4j.DateTime;

import java.util.TimeZone;

public class GlobalData extends ObserveAbleModel implements IGlobalData{

    public static final String TODAY_LESSON = "today_lesson";
    private static final String TAG = "GlobalData";

    private GlobalData() {
    }

    static IGlobalData getInstance() {
        return new GlobalData();
    }



    @Override
    public boolean hasTodayLesson() {
        DateTime date = DateTime.today(TimeZone.getDefault());
        boolean has = SpUtils.readBoolean(getKey(date));
        XLoggerUtils.i(TAG,"has = "+has);
        return has;
    }

    @Override
    public void setHasTodayLesson(boolean has) {
        boolean canModify;
        DateTime date = DateTime.today(TimeZone.getDefault());
        String key = getKey(date);
        // false may always be written, but true only when today's key is not yet present; with a
        // user id of -1 nothing is written. For example, after false is stored, a later true is
        // refused because the key already exists.
        canModify = (!has || !SpUtils.getSp().contains(key)) && Global.getUid() != -1;
        if (canModify) {
            XLoggerUtils.i(TAG,"modified");
            SpUtils.save(key, has);
        }
        // Listeners are notified whether or not the value was written.
        notifyListeners();
        XLoggerUtils.i(TAG,"has = "+has+" saved = "+hasTodayLesson()+" canModify = "+canModify);
    }


    private String getKey(DateTime date) {
        // The key joins the prefix, the user id and an eight-digit year-month-day, so each user
        // gets a fresh key each day.
        return TODAY_LESSON + Global.getUid() + date.format("YYYYMMDD");
    }
}
