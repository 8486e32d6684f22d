/*
 * Writes events, and alert reminders for them, into the device calendar under a local calendar
 * account that this object finds or creates. Public callers go through requestCalendarPermission,
 * which asks the top activity for calendar permissions and only runs the insert on grant. The
 * insert step resolves the calendar id and batch-inserts all events. It then batch-inserts
 * reminders, matching each result to its source event by position. permissionLiveData reports each
 * grant or denial to observers.
 */
package com.zenletia.galtabex.usercenter.model

import android.Manifest
import android.content.ContentProviderOperation
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.getColorCompat
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.R
import com.zenletia.galtabex.usercenter.bean.CalendarEvent
import java.util.Calendar
import java.util.TimeZone

/**
 * 日历事件处理类
 */
object CalendarEventManager{

    /**
     * Set to true on grant, just before the insert runs, and to false on denial; it is never set
     * if no permission dialog can be shown.
     */
    val permissionLiveData =  SingleLiveEvent<Boolean>()

    /**
     * Used as the calendar name, account name and owner account; lookups match this account name
     * together with the local account type.
     */
    private const val CALENDARS_NAME = "GALTABEX"
    private const val CALENDARS_ACCOUNT_TYPE = CalendarContract.ACCOUNT_TYPE_LOCAL
    private const val CALENDARS_DISPLAY_NAME = "考虫日历"

    private fun checkAndAddCalendarAccount(context: Context): Int {
        val oldId = checkCalendarAccount(context)
        // An existing account id is reused; otherwise the account is inserted and then queried
        // again to read its id, so -1 means both the lookup and the insert failed.
        return if (oldId >= 0) oldId else if (addCalendarAccount(context) >= 0) {
            checkCalendarAccount(context)
        } else {
            -1
        }
    }

    private fun checkCalendarAccount(context: Context): Int {
        val uri = CalendarContract.Calendars.CONTENT_URI
        val selection = "((${CalendarContract.Calendars.ACCOUNT_NAME} = ?) AND (${CalendarContract.Calendars.ACCOUNT_TYPE} = ?))"
        val selectionArgs = arrayOf(CALENDARS_NAME, CALENDARS_ACCOUNT_TYPE)
        context.contentResolver.query(uri, null, selection, selectionArgs, null)?.use {
            // Only the first matching row's _ID is read; use closes the cursor on every path.
            return if (it.count > 0) it.moveToFirst().let { _->
                it.getInt(it.getColumnIndex(CalendarContract.Calendars._ID))
            } else -1
        }

        // Reached only when the query returns a null cursor.
        return -1
    }

    private fun addCalendarAccount(context: Context): Long {
        val timeZone = TimeZone.getDefault()
        val value = ContentValues()
        val calendarColor = getColorCompat(context, R.color.yellow_ffdd00)
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME)

        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_NAME)
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME)
        value.put(CalendarContract.Calendars.VISIBLE, 1)
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, calendarColor)
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.id)
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_NAME)
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)

        // CalendarContract accepts writes to Calendars only as a sync adapter, which needs this
        // flag plus the account name and type in the URI.
        val calendarUri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build()

        val result = context.contentResolver.insert(calendarUri, value)
        // The new row id is parsed from the returned URI; a null URI maps to -1.
        return if (result == null) -1 else ContentUris.parseId(result)
    }

    /**
     * A null event is ignored without any permission request.
     */
    fun addCalendarEvent(event: CalendarEvent?) {
        event?.run {
            requestCalendarPermission {
                addCalendarEventList(arrayListOf(event))
            }
        }

    }

    fun addCalendarEvents(list: ArrayList<CalendarEvent>) {
        requestCalendarPermission {
            addCalendarEventList(list)
        }
    }

    /**
     * If the top activity is not an AbsGaltaBexActivity, or it has no permission delegate, block
     * never runs and permissionLiveData is left unchanged.
     */
    private fun requestCalendarPermission(block: ()->Unit) {
        val topActivity = ActivityStack.getTopActivity()
        if(topActivity is AbsGaltaBexActivity<*>){
            val checkPermissionHelper = topActivity.createPermissionDelegate()
            checkPermissionHelper?.run {
                checkNecessaryPermission(topActivity,
                        arrayOf(
                                Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR
                        ),"当前状态无法同步，请尝试以下方案解决：\n1、在应用管理设置中打开日历获取或修改权限",{
                    permissionLiveData.value = true
                    block()
                },{
                    permissionLiveData.value = false
                })
            }

        }

    }

    /**
     * Runs without any permission check and uses the application context, so it does not depend on
     * a live activity.
     */
    internal fun addCalendarEventList(list: ArrayList<CalendarEvent>?) {
        list?.let {
            val context = KcApplicationDelegate.sApp.applicationContext
            // A negative id means no calendar could be found or created, so nothing is written.
            val calId = checkAndAddCalendarAccount(context)
            if (calId < 0) {
                return
            }

            val batchInsertList = arrayListOf<ContentProviderOperation>()
            list.forEach { calendarEvent ->
                val mCalendar = Calendar.getInstance()
                // A null start or end becomes 0; reading the value back through Calendar returns
                // the same milliseconds.
                mCalendar.timeInMillis = calendarEvent.start ?:0
                val start = mCalendar.time.time

                mCalendar.timeInMillis = calendarEvent.end ?:0
                val end = mCalendar.time.time

                val event = ContentValues().apply {
                    put(CalendarContract.Events.TITLE, calendarEvent.title)
                    // Description and URL are joined with spaces, and a null becomes empty; for
                    // example, "Exam" with no URL gives "Exam" followed by two spaces.
                    put(CalendarContract.Events.DESCRIPTION, (calendarEvent.description ?: "").plus(" ").plus(calendarEvent.url ?: "").plus(" "))
                    put(CalendarContract.Events.CALENDAR_ID, calId)
                    put(CalendarContract.Events.DTSTART, start)
                    put(CalendarContract.Events.DTEND, end)
                    // The alarm flag is set only for a notice time of 0 or more, the same test the
                    // reminder step uses.
                    if ((calendarEvent.noticeTime ?: -1) >= 0) {
                        put(CalendarContract.Events.HAS_ALARM, 1)
                    }
                    put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai")
                }
                val op = ContentProviderOperation.newInsert(CalendarContract.Events.CONTENT_URI)
                        .withValues(event)
                        .build()
                batchInsertList.add(op)
            }
            // applyBatch returns results in operation order, so result i belongs to list[i].
            val results = context.contentResolver.applyBatch(CalendarContract.AUTHORITY, batchInsertList)

            val batchRemindList = arrayListOf<ContentProviderOperation>()
            results.forEachIndexed { index, contentProviderResult ->
                val remindValues = ContentValues().apply {
                    // The event id is parsed from the URI of the event that was just inserted.
                    put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(contentProviderResult.uri))
                    if (index < list.size) {
                        val calendarEvent = list[index]
                        val noticeTime = calendarEvent.noticeTime ?: -1L
                        if (noticeTime >= 0) {
                            put(CalendarContract.Reminders.MINUTES, noticeTime)
                        } else {
                            // This returns from the forEachIndexed lambda, so an event with no
                            // notice time gets no reminder operation.
                            return@forEachIndexed
                        }
                    }
                    // Reminders fire as an alert, with MINUTES taken directly from noticeTime.
                    put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
                }
                val op = ContentProviderOperation.newInsert(CalendarContract.Reminders.CONTENT_URI)
                        .withValues(remindValues)
                        .build()
                batchRemindList.add(op)
            }
            // The reminders go in a second batch because their EVENT_ID values exist only after
            // the first batch has run.
            context.contentResolver.applyBatch(CalendarContract.AUTHORITY, batchRemindList)

        }
    }
}
