/*
 * Mirrors the server's lesson schedule into one app-owned local calendar on the device, with an
 * alert reminder for each lesson. A one-time prompt or a silent background call both lead to
 * sync(), which fetches lessons and hands them to writeCalendarData. That step deletes this
 * account's events starting from local midnight today, finds or creates the account, then inserts
 * events in one batch and their reminders in a second. Shared preferences hold the enabled flag,
 * the prompt-shown flag and the last success time; the object also keeps the prompt dialog so
 * sync() can close it.
 */
package com.zenletia.galtabex.usercenter.model

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ContentProviderOperation
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.CalendarContract

import androidx.core.content.ContextCompat

import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.getColorCompat
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.lesson.afterClass.ui.CalendarUndoDialog
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.usercenter.bean.LessonCalendarEntity
import com.zenletia.galtabex.utils.RxUtils
import com.zenletia.galtabex.utils.SpUtils

import java.util.Calendar
import java.util.TimeZone

/**
 * Mirrors the server's lesson schedule into a local calendar account named Galtabex (type LOCAL)
 * on the device. Every read or write of events is scoped to that account.
 */
object LessonCalendarSyncManager {
    /**
     * Passed to checkNecessaryPermission as the text for the permission request.
     */
    const val REMIND_NO_PERMISSION = "当前状态无法同步，请尝试以下方案解决：\n1、在应用管理设置中打开日历获取或修改权限"
    /**
     * Name and type together identify the calendar account in every query, insert and delete
     * below.
     */
    private const val CALENDARS_ACCOUNT_TYPE = "LOCAL"
    private const val CALENDARS_NAME = "Galtabex"
    /**
     * Set to true after calendar permissions are granted, just before sync() runs, and to false
     * when they are denied.
     */
    val permissionRequestLiveData = SingleLiveEvent<Boolean>()

    /**
     * The check of the shown flag and its save both run under the object's lock, so overlapping
     * calls show the prompt once. The activity must implement PageInfoInterface, or the tracker
     * casts throw.
     */
    @Synchronized
    public fun showSyncDialog(activity: Activity) {
        if (!isCalendarRemindShowed()) {
            mSyncDialog = CalendarUndoDialog.Builder(activity)
                .setTitle("是否同步课表到手机日历？")
                .setSubTitle("用日历做整体规划更有效率喔！")
                .setLeftButtonText("取消")
                .setRightButtonText("立即同步")
                .setAutoDismiss(false)
                .setRightButtonListener {
                    // A non-silent sync always goes through the permission request first.
                    LessonCalendarSyncManager.syncLessonCalendarData(false, false)
                    Tracker.tracker((activity as PageInfoInterface).pageInfo(), AppEvent.calendarSyncNowClick)
                }
                .setLeftButtonListener {
                    Tracker.tracker((activity as PageInfoInterface).pageInfo(), AppEvent.calendarSyncCancelClick)
                    // Needed because auto-dismiss is off.
                    mSyncDialog?.dismiss()
                }
                .create()

            mSyncDialog?.show()
            // The flag is saved when the prompt appears, not when a button is pressed, so
            // cancelling still prevents it from being shown again.
            setNeedShowDialog()
            Tracker.tracker((activity as PageInfoInterface).pageInfo(), AppEvent.calendarSyncWindowShow)
        }
    }

    private fun isCalendarRemindShowed(): Boolean {
        return SpUtils.readBoolean("calendarSyncReminderShowed")
    }

    private fun setNeedShowDialog() {
        SpUtils.save("calendarSyncReminderShowed", true)
    }

    /**
     * Kept so that sync() can dismiss the prompt from outside the builder callbacks.
     */
    private var mSyncDialog: Dialog? = null

    /**
     * 设置是否同步
     */
    public fun setCalendarSyncEnable(enable: Boolean) {
        SpUtils.save("calendarSync", enable)
        // Turning sync off deletes every event of the account (start time 0) and then the account,
        // but only while both permissions are held. Without them only the flag changes.
        if (enable == false) {
            if (hasSyncPermission()) {
                deleteAllCalendarEvent(KcApplicationDelegate.sApp)
                deleteCalendarAccount(KcApplicationDelegate.sApp)
            }
        }
    }

    /**
     * 是否同步
     */
    public fun getCalendarSyncEnable(): Boolean {
        return SpUtils.readBoolean("calendarSync")
    }

    private fun getLastSuccessTime(): Long {
        return SpUtils.readLong("calendarSyncSuccessTime")
    }

    internal fun setLastSuccessTime() {
        SpUtils.save("calendarSyncSuccessTime", System.currentTimeMillis())
    }

    /**
     * Both permissions are required: syncing reads events to delete them and writes new ones.
     */
    private fun hasSyncPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            KcApplicationDelegate.sApp,
            Manifest.permission.WRITE_CALENDAR
        ) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
            KcApplicationDelegate.sApp,
            Manifest.permission.READ_CALENDAR
        ) == PackageManager.PERMISSION_GRANTED
    }


    /**
     * 同步数据到系统日历
     * @param silence 是否静默同步
     * @param forceInSilence 是否强制同步无视每日限制
     */
    public fun syncLessonCalendarData(silence: Boolean, forceInSilence: Boolean) {
        // The non-silent path needs the top activity to be an AbsGaltaBexActivity; otherwise the
        // call does nothing.
        val activity: Activity? = ActivityStack.getTopActivity()
        var base = activity as? AbsGaltaBexActivity<*>

        // The silent path shows no UI. It needs the enabled flag and both permissions, and then
        // either forceInSilence or no successful sync yet today.
        if (silence) {
            if (getCalendarSyncEnable() == false) return
            if (hasSyncPermission() == false) return
            if (forceInSilence || canSync()) {
                sync()
            }
        } else if (base != null) {
            base?.createPermissionDelegate()?.also {
                it.checkNecessaryPermission(base!!, arrayOf(
                    Manifest.permission.WRITE_CALENDAR,
                    Manifest.permission.READ_CALENDAR
                ), REMIND_NO_PERMISSION, {
                    // The sequence is emit true, fetch, then store the flag.
                    // setCalendarSyncEnable(true) only saves the flag, because its cleanup branch
                    // runs only for false.
                    permissionRequestLiveData.setValue(true)
                    sync()
                    setCalendarSyncEnable(true)
                }, {
                    permissionRequestLiveData.setValue(false)

                })
            }
        }
    }

    /**
     * 最后同步的日期不是今日时可同步
     */
    private fun canSync(): Boolean {
        // Compares year and day of year in the default time zone. Example: last success at 23:50
        // on day 100 and now 00:10 on day 101 gives different days, so this returns true. Two
        // times on day 100 of the same year return false.
        val lastTime = getLastSuccessTime()
        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(lastTime)
        val lastYear = calendar.get(Calendar.YEAR)
        val lastDayOfYear = calendar.get(Calendar.DAY_OF_YEAR)

        calendar.setTimeInMillis(System.currentTimeMillis())
        val nowYear = calendar.get(Calendar.YEAR)
        val nowDayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
        return !(lastDayOfYear == nowDayOfYear && lastYear == nowYear)
    }

    /**
     * The success time is stored as soon as the response arrives, while writeCalendarData is still
     * working. A failed request stores nothing, so a later silent sync on the same day can try
     * again.
     */
    internal fun sync() {
        mSyncDialog?.dismiss()
        KCSuperRetrofit.sendKCRequest(KcNet.getTeachingRequest().syncCalendar(),
            object : RequestListener<ArrayList<LessonCalendarEntity>> {
                override fun onSuccess(data: ArrayList<LessonCalendarEntity>?) {
                    writeCalendarData(data)
                    setLastSuccessTime()
                }

                override fun onFail(errorcode: Int, message: String?) {
                }
            })
    }


    /**
     * A null list leaves the calendar untouched. The delete and insert run in order inside
     * onThreadCall of the RxUtils subscription.
     */
    internal fun writeCalendarData(list: ArrayList<LessonCalendarEntity>?) {
        if (list != null) {
            RxUtils.createRxSubscribe(object : RxUtils.SimpleOnSubscribeProcess<Void?>() {
                override fun onThreadCall(): Void? {
                    // Builds local midnight today as the cut-off. Events that started before today
                    // are kept; anything from 00:00 onward, including a lesson earlier today, is
                    // removed and rewritten from the server list.
                    val calendar = Calendar.getInstance()
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    deleteAllCalendarEvent(KcApplicationDelegate.sApp, calendar.timeInMillis)
                    addCalendarEvent(KcApplicationDelegate.sApp, list)
                    return super.onThreadCall()
                }
            })
        }
    }

    /**
     * 检查是否已经添加了日历账户，如果没有添加先添加一个日历账户再查询
     * 获取账户成功返回账户id，否则返回-1
     * @param context
     */
    private fun checkAndAddCalendarAccount(context: Context) = checkCalendarAccount(context).let {
        if (it >= 0) {
            it
        } else {
            val addAccountRes = addCalendarAccount(context)
            if (addAccountRes >= 0) {
                checkCalendarAccount(context)
            } else {
                -1
            }
        }
    }

    /**
     * 检查是否存在账户
     * */
    private fun checkCalendarAccount(context: Context): Int {
        // Takes the _ID of the first row matching this account's name and type. Returns -1 when
        // there are no rows or the query gives no cursor; use closes the cursor on every path.
        context.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI, null,
            "(${CalendarContract.Calendars.ACCOUNT_NAME} = ?) AND (${CalendarContract.Calendars.ACCOUNT_TYPE} = ?)",
            arrayOf(CALENDARS_NAME, CALENDARS_ACCOUNT_TYPE), null
        )?.use {
            with(it) {
                return count.let { count ->
                    if (count > 0) {
                        moveToFirst()
                        getInt(getColumnIndex(CalendarContract.Calendars._ID))
                    } else {
                        -1
                    }
                }
            }
        } ?: return -1
    }

    /**
     * 组装AccountContentvalues
     * */
    private fun createContentValues(c: Context): ContentValues {
        // The account takes the device's default time zone and a fixed app colour.
        val timeZone = TimeZone.getDefault()
        var displayColor = c.getColorCompat(R.color.yellow_ffdd00)
        return ContentValues().apply {
            put(CalendarContract.Calendars.NAME, CALENDARS_NAME)
            put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_NAME)
            put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_NAME)
            put(CalendarContract.Calendars.VISIBLE, 1)
            put(CalendarContract.Calendars.CALENDAR_COLOR, displayColor)
            put(
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                CalendarContract.Calendars.CAL_ACCESS_OWNER
            )
            put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.id)
            put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_NAME)
            put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)
        }
    }

    /**
     * 创建日历账户对应的Uri
     * */
    private fun createCalendarUri(): Uri {
        // The Calendar provider only lets a sync adapter insert or delete Calendars rows. That
        // requires CALLER_IS_SYNCADAPTER plus the account name and type on the URI.
        return CalendarContract.Calendars.CONTENT_URI
            .buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_NAME)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
            .build()
    }

    /**
     * 添加日历账户
     * 账户添加成功返回当前account对应的id，如果失败返回-1
     * @param context
     */
    private fun addCalendarAccount(context: Context): Long {
        // The provider returns the new row's URI, and its last segment is the calendar id.
        val result = context.contentResolver.insert(createCalendarUri(), createContentValues(context))
        return if (result == null) {
            -1
        } else {
            ContentUris.parseId(result)
        }
    }

    /**
     * 删除日历账户
     * @param context
     */
    private fun deleteCalendarAccount(context: Context): Int {
        // The selection is null, so this removes every calendar the URI's account owns and returns
        // how many rows were deleted.
        return context.contentResolver.delete(createCalendarUri(), null, null)
    }

    /**
     * 添加日历事件
     * @param context
     */
    internal fun addCalendarEvent(context: Context?, list: ArrayList<LessonCalendarEntity>?) {
        if (context == null) return
        if (list == null) return
        // If no account can be found or created, no events are written.
        val calId = checkAndAddCalendarAccount(context)
        if (calId < 0) {
            return
        }
        val batchInsertList = ArrayList<ContentProviderOperation>()
        list.forEach { data ->
            val mCalendar = Calendar.getInstance()
            // A missing begin or finish becomes epoch 0. Going through Calendar returns the same
            // millisecond value that was set.
            mCalendar.setTimeInMillis(data.begin ?: 0)
            val start = mCalendar.getTime().getTime() // 起始时间

            mCalendar.setTimeInMillis(data.finish ?: 0)
            val end = mCalendar.getTime().getTime() // 结束时间
            val event = ContentValues()

            event.put(CalendarContract.Events.TITLE, data.title)
            event.put(
                CalendarContract.Events.DESCRIPTION,
                "${data.remark}\n${data.url}"
            )
            //所属账户
            event.put(CalendarContract.Events.CALENDAR_ID, calId)
            //开始时间
            event.put(CalendarContract.Events.DTSTART, start)
            //结束时间
            event.put(CalendarContract.Events.DTEND, end)
            //有闹钟提醒
            event.put(CalendarContract.Events.HAS_ALARM, 1)
            // The same zone name is stored on every event; DTSTART and DTEND remain absolute UTC
            // milliseconds.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai")
            val option = ContentProviderOperation.newInsert(CalendarContract.Events.CONTENT_URI)
                .withValues(event).build()
            batchInsertList.add(option)
        }

        // applyBatch returns one result per operation in the same order. So result i belongs to
        // list[i], and its URI carries the new event id.
        val result = context.contentResolver.applyBatch(CalendarContract.AUTHORITY, batchInsertList)
        val batchRemindList = ArrayList<ContentProviderOperation>()
        // Reminders need event ids that exist only after the first batch, hence a second batch.
        result.forEachIndexed { index, item ->
            val values = ContentValues()
            values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(item.uri))
            if (index < list.size) {
                // earlyNotice is the number of minutes before the start when the alert fires.
                values.put(CalendarContract.Reminders.MINUTES, list[index].earlyNotice)
            }
            values.put(
                CalendarContract.Reminders.METHOD,
                CalendarContract.Reminders.METHOD_ALERT
            )
            val option = ContentProviderOperation.newInsert(CalendarContract.Reminders.CONTENT_URI)
                .withValues(values).build()
            batchRemindList.add(option)
        }
        context.contentResolver.applyBatch(CalendarContract.AUTHORITY, batchRemindList)
    }

    /**
     * 删除该账户下开始时间不早于startTime的日历事件
     * @param context
     */
    internal fun deleteAllCalendarEvent(context: Context?, startTime: Long = 0) {
        // The default startTime of 0 selects every event of the account, which is how disabling
        // sync clears it all.
        if (context == null) return
        val calendarId = checkCalendarAccount(context)
        var section =
            "((${CalendarContract.Events.CALENDAR_ID} = ?) AND (${CalendarContract.Events.DTSTART} >= ?))"
        context.contentResolver.query(
            CalendarContract.Events.CONTENT_URI,
            arrayOf(
                CalendarContract.Events._ID, // 0
                CalendarContract.Events.TITLE, // 1
                CalendarContract.Events.DTSTART
            ), // 2
            section, arrayOf(
                calendarId.toString(),
                startTime.toString()
            ), null
        )?.let {
            // Collects one delete per matching event id. On an empty cursor, moveToFirst leaves it
            // after the last row, so the list stays empty.
            val list = ArrayList<ContentProviderOperation>()
            val idIndex = it.getColumnIndex(CalendarContract.Events._ID)
            try {
                it.moveToFirst()
                while (!it.isAfterLast()) {
                    val uri = ContentUris.withAppendedId(
                        CalendarContract.Events.CONTENT_URI,
                        it.getLong(idIndex)
                    )
                    list.add(ContentProviderOperation.newDelete(uri).build())
                    it.moveToNext()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                it.close()
            }
            context.contentResolver.applyBatch(CalendarContract.AUTHORITY, list)
        }
    }
}
