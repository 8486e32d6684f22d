/*
 * Records tracking events as JSON rows in the local tracker database, then asks
 * TrackerUploadManager to upload them. A shared commonParams map holds device and user fields. It
 * is filled completely when the object first initialises, and part of it is refreshed before every
 * event. Each tracker call does its work inside an RxUtils onThreadCall. That work refreshes the
 * params, reads referrer data from the current parent activity and the newest firstReferrerArray
 * entry, builds the JSON and inserts the row. Upload is scheduled only after that completes.
 * onStart and onStop wrap tracker with an enter flag, and onStart also trims the referrer stack.
 */
package com.zenletia.galtabex.tracker

import android.app.Activity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zenletia.galtabex.database.TrackerDatabase
import com.zenletia.galtabex.database.dao.TrackerDao
import com.zenletia.galtabex.database.entity.TrackerDb
import com.zenletia.galtabex.tracker.config.AppEventInterface
import com.zenletia.galtabex.tracker.config.AppInfo
import com.zenletia.galtabex.tracker.model.PageInfo
import com.zenletia.galtabex.tracker.model.Referrer

object Tracker {

    const val NAME = "name"
    const val CATEGORY = "category"
    const val PAGENAME = "pagename"
    const val ENTER = "enter" // 0 离开 1 进入
    const val REFER_PAGE = "refer_page"
    const val FIRSTREFER = "firstrefer"

    const val PARAMS_EXT = "ext"
    const val TIME = "time"
    const val AD_ID = "ad_id"
    const val APP_VERSION = "app_version"
    const val IMEI = "imei"
    const val IP = "ip"
    const val MANUFACTURER = "manufacturer"
    const val MODEL = "model"
    const val OS = "os"
    const val OS_VERSION = "os_version"
    const val SCREEN_HEIGHT = "screen_height"
    const val SCREEN_WIDTH = "screen_width"
    const val U_ID = "u_id"
    const val DEVICE_ID = "device_id"
    const val IS_LOGIN = "is_login"
    const val CARRIER = "carrier"
    const val NETWORK_TYPE = "network_type"
    const val PLATFORM = "platform"
    const val VENDOR = "vendor"
    const val WIFI = "wifi"
    const val PT = "pt"
    const val BUNDLEID = "bundleid"
    const val DOT_VERSION = "dot_version"
    /**
     * Used only in getJson, to turn the ext map into a JSON string.
     */
    private val gsonObject: Gson by lazy {
        Gson()
    }
    /**
     * Every entry here is copied as a top-level property into each event's JSON.
     */
    private var commonParams = HashMap<String, String>()

    /**
     * Runs on first access to Tracker, so AppInfo.instance must be usable by then.
     */
    init {
        initAppInfo()
    }

    /**
     * Refreshes only the user, login, time, IP and network fields; values such as model, OS and
     * screen size keep what initAppInfo stored.
     */
    fun updateAppInfo(){
        val appInfo = AppInfo.instance
        appInfo.updataAppinfo()
        commonParams[U_ID] = appInfo.u_id
        commonParams[IS_LOGIN] = appInfo.isLogin
        commonParams[DEVICE_ID] = appInfo.device_id
        commonParams[TIME] = appInfo.serverTime
        commonParams[IP] = appInfo.ip
        commonParams[WIFI] = appInfo.wifi
        commonParams[NETWORK_TYPE]= appInfo.network_type
        commonParams[CARRIER]=appInfo.carrier
    }

    // 填充全部公共参数
    private fun initAppInfo() {
        val appInfo = AppInfo.instance
        commonParams[U_ID] = appInfo.uid()
        commonParams[DEVICE_ID] = appInfo.device_id
        commonParams[IS_LOGIN] = appInfo.isLogin
        commonParams[AD_ID] = appInfo.ad_id
        commonParams[TIME] = appInfo.serverTime
        commonParams[APP_VERSION] = appInfo.app_version
        commonParams[IP] = appInfo.getip()
        commonParams[IMEI] = appInfo.imei
        commonParams[MANUFACTURER] = appInfo.manufacturer
        commonParams[MODEL] = appInfo.model
        commonParams[OS] = appInfo.os
        commonParams[OS_VERSION] = appInfo.osVersion
        commonParams[SCREEN_HEIGHT] = appInfo.screenHeight
        commonParams[SCREEN_WIDTH] = appInfo.screenWidth
        commonParams[CARRIER] = appInfo.carrier
        commonParams[NETWORK_TYPE] = appInfo.network_type
        commonParams[PLATFORM] = appInfo.platform
        commonParams[VENDOR] = appInfo.vendor
        commonParams[WIFI] = appInfo.wifi()
        commonParams[PT] = appInfo.pt
        commonParams[BUNDLEID] = appInfo.bundleid
        commonParams[DOT_VERSION] = appInfo.dot_version
    }

    fun tracker(page: PageInfo?, event: AppEventInterface, extraParams: Map<String, String>?=null) {
        // A null page still produces an event: page?.pageName.toString() yields the string "null"
        // as the page name.
        tracker(page?.pageName.toString(), event.getxName(), event.getxCategory(), event.getxIsUpload(), extraParams)
    }

    fun tracker(pageName: String, eventName: String, categoryName: String, isUpload: Boolean, extraParams: Map<String, String>? = null) {

        RxUtils.createRxSubscribe(object : RxUtils.SimpleOnSubscribeProcess<Boolean>() {

            override fun onThreadCall(): Boolean {
                updateAppInfo()
                // The referrer comes from the activity on top at the time the event is processed,
                // not from the pageName argument.
                val activity = AppInfo.commonInterface?.getParentActivity()
                val pageRefer = HashMap<String, String>()
                var referrer : String = ""
                activity?.let {
                    if (it is PageInfoInterface) {
                        it.pageInfo()?.let {
                            // Web-view pages use their URL as the referrer and also put it in ext
                            // as refer_url; other pages use their page name.
                            if (it.isWebView) {
                                pageRefer["refer_url"] = it.pageUrl
                                referrer=it.pageUrl
                            } else {
                                referrer=it.pageName
                            }
                            if (it.isWebView) {
                                pageRefer["refer_url"] = it.pageUrl
                            }
                            if (it.referrer_courseid.isNotEmpty()) {
                                pageRefer["refer_courseid"] = it.referrer_courseid
                            }
                        }
                    }
                }
                var firstrefer : String = ""
                // firstrefer is the refer of the most recently pushed Referrer, or empty when
                // nothing has been pushed.
                firstReferrerArray?.let { arr->
                    if (!arr.isEmpty()){
                        firstrefer=arr.last().refer
                    }
                }
                // Extra params are added after the refer_* keys, so a caller key such as refer_url
                // replaces the computed one.
                extraParams?.let {
                    pageRefer.putAll(it)
                }
                val jsonString = getJson(eventName, categoryName, pageName, pageRefer,referrer,firstrefer)

                // Each event becomes one row marked with TrackerDao.STATUS_SAVE and holding the
                // complete JSON string.
                val d = TrackerDb(
                        0, TrackerDao.Companion.STATUS_SAVE.toString(),
                        jsonString)
                TrackerDatabase.getDefault().getTrackerDao().insertTracker(d)
                return true
            }

            // Upload is requested only after the insert above has finished, so the new row is
            // already in the database when TrackerUploadManager runs.
            override fun onMainThreadComplete(r: Boolean?) {
                super.onMainThreadComplete(r)
                RxUtils.createRxSubscribe(object : RxUtils.SimpleOnSubscribeProcess<Boolean>() {
                    override fun onThreadCall(): Boolean {
                        uploadData(isUpload)
                        return true
                    }
                })
            }
        })
    }

    /**
     * Synchronized on the Tracker object, so upload requests from events close together run one at
     * a time.
     */
    @Synchronized
    private fun uploadData(isUpload: Boolean) {
        TrackerUploadManager.uploadTracker(isUpload)
    }

    /**
     * Stack of (activity class name, referrer) pairs. firstReferrer pushes entries and
     * removeFirstReferrer cuts the stack back.
     */
    var firstReferrerArray = ArrayList<Referrer>()
    /**
     * Returns Tracker so the call can be chained.
     */
    fun firstReferrer(activity: Activity, referrer: String): Tracker {
        val clazz = activity.javaClass.name
        firstReferrerArray.add(Referrer(clazz, referrer))
        return this
    }

    /**
     * ext is serialised before commonParams are merged, so it holds only referral and extra keys.
     * Those keys are then written again as top-level properties, together with the common ones.
     * Common values win over extra keys with the same name. For example, extra {"enter":"1"} gives
     * ext "{\"enter\":\"1\"}" and also a top-level "enter":"1".
     */
    private fun getJson(eventName: String, category: String, pageName: String, pageRefer: HashMap<String, String>,referrer:String,firstrefer:String): String {
        val json = JsonObject()
        json.addProperty(NAME, eventName)
        json.addProperty(CATEGORY, category)
        json.addProperty(PAGENAME, pageName)
        json.addProperty(FIRSTREFER, firstrefer)
        json.addProperty(REFER_PAGE, referrer)
        json.addProperty(PARAMS_EXT, gsonObject.toJson(pageRefer))
        pageRefer.putAll(commonParams)
        for ((key,value) in pageRefer.entries){
            json.addProperty(key, value)
        }
        return json.toString()
    }


    /**
     * Values written under ENTER: "1" for entering a page, "0" for leaving it.
     */
    const val STATUS_ENTER = "1"
    const val STATUS_OUT = "0"

    /**
     * The caller's map is changed in place, because the ENTER key is added to it. Without an
     * argument, each call gets a new empty map.
     */
    @JvmOverloads
    fun onStart(page: PageInfoInterface?, event: AppEventInterface, params: HashMap<String, String> = HashMap()) {
        page ?: return
        params[ENTER] = STATUS_ENTER
        tracker(page.pageInfo(), event, params)
        // After the enter event is queued, the referrer stack is cut back to the entries pushed
        // before this page.
        removeFirstReferrer(page)
    }

    private fun removeFirstReferrer(page: PageInfoInterface) {
        // Matches entries by the page's class name, which equals the name firstReferrer stored
        // when the page is that same activity.
        val pageinfo: String = page.javaClass.name
        removeFirstReferrer(pageinfo)
    }

    /**
     * Finds the last entry for the page and keeps only the entries before it. For example, [A,B,C]
     * with page B gives index 1, leaving [A]. A match only at index 0 leaves the list unchanged.
     */
    private fun removeFirstReferrer(pageinfo: String) {
        if (this.firstReferrerArray.size==0) return
        var removeIndex=-1
        this.firstReferrerArray.forEachIndexed { index, referrer ->
            if (referrer.clazz==pageinfo){
                removeIndex=index
            }
        }
        if (removeIndex>0){
            this.firstReferrerArray= ArrayList(this.firstReferrerArray.subList(0, removeIndex))
        }

    }

    /**
     * Same as onStart but with ENTER "0", and the referrer stack is not changed.
     */
    @JvmOverloads
    fun onStop(page: PageInfoInterface?,event: AppEventInterface, params: HashMap<String,String> = HashMap()) {
        page ?: return
        params[ENTER] = STATUS_OUT
        tracker(page.pageInfo(), event, params)
    }
}
