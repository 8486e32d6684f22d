/*
 * Loads the user-center layout by first reading a cached copy from a file, or a built-in default
 * if that read fails. It then asks the server for a newer layout using the cached version number.
 * The local entity is kept in a field between the file read and the network reply. If the reply is
 * empty or fails, that field is returned instead. A usable server reply is written back to the
 * same file off the main thread. A separate method fetches extended user data with one request.
 */
package com.zenletia.galtabex.order.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.zenletia.galtabex.BuildConfig
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.response.ForegroundResponse
import com.zenletia.galtabex.common.network.sendRequest
import com.zenletia.galtabex.usercenter.bean.UserCenterEntity
import com.zenletia.galtabex.usercenter.bean.UserExtendEntity
import com.zenletia.galtabex.utils.FileUtils
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class UserCenterRepository {
    companion object {
        const val USER_CENTER_DATA_FILENAME = "user_center_data"
    }

    /**
     * Set in the map step of getGetUserCenterByVersion before any network call.
     * saveUserCenterEntityCacheAndReturn reads it on failure, so that method must only run after
     * that step.
     */
    private lateinit var localEntity: UserCenterEntity
    fun getGetUserCenterByVersion(): LiveData<UserCenterEntity> {

        // Reads the cache on the io scheduler. If the read throws or yields nothing usable, the
        // error path replaces it with getDefaultData().
        val observable = Observable.create(ObservableOnSubscribe<UserCenterEntity> { emitter ->
            val userCenterEntity = FileUtils.readBeanFromFile(KcApplicationDelegate.sApp, USER_CENTER_DATA_FILENAME, UserCenterEntity::class.java)
            emitter?.onNext(userCenterEntity)
        })
                .onErrorResumeNext(ObservableSource<UserCenterEntity> { observer ->
                    observer?.onNext(getDefaultData())
                }).map(Function<UserCenterEntity, Int> {
                    // The entity is stored here, before the request, so that the fallback in the
                    // subscribe callbacks has something to return even when the network fails.
                    localEntity = it
                    // Debug builds always ask the server with version 0
                    if (BuildConfig.DEBUG) 0 else it.version
                })
                .flatMap(Function<Int, Observable<ForegroundResponse<UserCenterEntity>>> { version -> KcNet.commonRequest.userCenter(version) })

        val userCenterWrapData = MutableLiveData<UserCenterEntity>()
        // The file read and the request run on io, and the result is delivered on the main thread,
        // which setValue on the LiveData requires.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<ForegroundResponse<UserCenterEntity>> { it ->
                    userCenterWrapData.value = it.data?.let { saveUserCenterEntityCacheAndReturn(it) } ?: throw IllegalStateException("")
                }, Consumer {
                    userCenterWrapData.value = saveUserCenterEntityCacheAndReturn()
                })

        return userCenterWrapData
    }

    /**
     * Returns data when it has at least one group and saves it in the background. The save is
     * fire-and-forget and its result is not awaited. A null argument or one with an empty group
     * list returns the cached or default entity instead. For example, a reply whose groupList is
     * [] leaves the file untouched and yields localEntity.
     */
    private fun saveUserCenterEntityCacheAndReturn(data: UserCenterEntity? = null): UserCenterEntity {

        if (data != null && !data.groupList.isNullOrEmpty()) {
            // The write happens in map so that it runs on the io scheduler chosen below rather
            // than on the calling thread.
            Observable.just(data)
                    .map {
                        FileUtils.writeBeanToFile(KcApplicationDelegate.sApp, USER_CENTER_DATA_FILENAME, data)
                    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe()
            return data
        } else {
            return localEntity
        }
    }

    /**
     * Builds the built-in layout: version 4 and three groups weighted 10, 9 and 8, each holding
     * menu items with an id, name, icon, an action given as an embedded JSON string, and
     * visibility flags. This version number is what gets sent to the server when no cache file can
     * be read, except in debug builds.
     */
    fun getDefaultData(): UserCenterEntity {
        val json =
                "{\n" +
                        "\"version\":4,\n" +
                        "\"groupList\":[\n" +
                        "{\n" +
                        "\"weight\":10,\n" +
                        "\"list\":[\n" +
                        "{\n" +
                        "\"id\":1,\n" +
                        "\"name\":\"我的下载\",\n" +
                        "\"icon\":\"https://cdn.example/admin/operational-resource/image_2d0d5e731ddd9ee7295770ff8561c0aa.png\",\n" +
                        "\"action\":\"{\\\"action\\\": \\\"myMaterial\\\",\\\"response\\\": \\\"response\\\",\\\"extra\\\": {}}\",\n" +
                        "\"jumpUrl\":null,\n" +
                        "\"auditingHidden\":false,\n" +
                        "\"endTime\":null\n" +
                        "},\n" +
                        "{\n" +
                        "\"id\":2,\n" +
                        "\"name\":\"我的订单\",\n" +
                        "\"icon\":\"https://cdn.example/admin/operational-resource/image_408265bd5e9e907ec77ae526248ea412.png\",\n" +
                        "\"action\":\"{\\\"action\\\": \\\"myOrder\\\",\\\"response\\\": \\\"response\\\",\\\"extra\\\": {}}\",\n" +
                        "\"jumpUrl\":null,\n" +
                        "\"auditingHidden\":true,\n" +
                        "\"endTime\":null\n" +
                        "},\n" +
                        "{\n" +
                        "\"id\":3,\n" +
                        "\"name\":\"我的收藏\",\n" +
                        "\"icon\":\"https://cdn.example/admin/operational-resource/image_8ea3ffaf3da0edab3c016303b16a0727.png\",\n" +
                        "\"action\":\"{\\\"action\\\": \\\"link\\\",\\\"response\\\": \\\"response\\\",\\\"extra\\\": {\\\"title\\\": \\\"我的收藏\\\",\\\"url\\\": \\\"https://content.example/content/r/myCollectList?_kcr=1\\\",\\\"needShare\\\": false,\\\"needLogin\\\": true}}\",\n" +
                        "\"jumpUrl\":null,\n" +
                        "\"auditingHidden\":false,\n" +
                        "\"endTime\":null\n" +
                        "}\n" +
                        "]\n" +
                        "},\n" +
                        "{\n" +
                        "\"weight\":9,\n" +
                        "\"list\":[\n" +
                        "{\n" +
                        "\"id\":4,\n" +
                        "\"name\":\"我的优惠券\",\n" +
                        "\"icon\":\"https://cdn.example/admin/operational-resource/image_bb5c46a44b0c75661d0f386e860e080e.png\",\n" +
                        "\"action\":\"{\\\"action\\\": \\\"link\\\",\\\"response\\\": \\\"response\\\",\\\"extra\\\": {\\\"title\\\": \\\"我的优惠券\\\",\\\"url\\\": \\\"https://www.example/coupon/list.html\\\",\\\"needShare\\\": false,\\\"needLogin\\\": true}}\",\n" +
                        "\"jumpUrl\":null,\n" +
                        "\"auditingHidden\":false,\n" +
                        "\"endTime\":null\n" +
                        "},\n" +
                        "{\n" +
                        "\"id\":5,\n" +
                        "\"name\":\"我的收益\",\n" +
                        "\"icon\":\"https://cdn.example/admin/operational-resource/image_07e8506a924d39e15649a9995ba5b54f.png\",\n" +
                        "\"action\":\"{\\\"action\\\": \\\"myIncome\\\",\\\"response\\\": \\\"response\\\",\\\"extra\\\": {}}\",\n" +
                        "\"jumpUrl\":null,\n" +
                        "\"auditingHidden\":true,\n" +
                        "\"endTime\":null\n" +
                        "},\n" +
                        "{\n" +
                        "\"id\":6,\n" +
                        "\"name\":\"我的拼团\",\n" +
                        "\"icon\":\"https://cdn.example/admin/operational-resource/image_c896789fecf8c6e71a1a4a25ba5600c8.png\",\n" +
                        "\"action\":\"{\\\"action\\\": \\\"myAssemble\\\",\\\"response\\\": \\\"response\\\",\\\"extra\\\": {}}\",\n" +
                        "\"jumpUrl\":null,\n" +
                        "\"auditingHidden\":false,\n" +
                        "\"endTime\":null\n" +
                        "}\n" +
                        "]\n" +
                        "},\n" +
                        "{\n" +
                        "\"weight\":8,\n" +
                        "\"list\":[\n" +
                        "{\n" +
                        "\"id\":10,\n" +
                        "\"name\":\"开课提醒\",\n" +
                        "\"icon\":\"https://cdn-test.example/admin/operational-resource/image_ec4aa3a9694cfbe24b2340618c8ce9e2.png\",\n" +
                        "\"action\":\"{\\\"action\\\": \\\"messageSetting\\\",\\\"response\\\": \\\"response\\\",\\\"extra\\\": {}}\",\n" +
                        "\"jumpUrl\":null,\n" +
                        "\"auditingHidden\":false,\n" +
                        "\"endTime\":null\n" +
                        "},\n" +
                        "{\n" +
                        "\"id\":9,\n" +
                        "\"name\":\"我的勋章\",\n" +
                        "\"icon\":\"https://cdn.example/admin/promote-fission/image_a9d3535327ee048791267a2bec08fc1a.png\",\n" +
                        "\"action\":\"{\\\"action\\\": \\\"myMedalPage\\\",\\\"response\\\": \\\"response\\\",\\\"extra\\\": {}}\",\n" +
                        "\"jumpUrl\":null,\n" +
                        "\"auditingHidden\":false,\n" +
                        "\"endTime\":null\n" +
                        "},\n" +
                        "{\n" +
                        "\"id\":7,\n" +
                        "\"name\":\"我的准考证\",\n" +
                        "\"icon\":\"https://cdn.example/admin/operational-resource/image_e20f71994b6ab54efe722f720d12ffc3.png\",\n" +
                        "\"action\":\"{\\\"action\\\": \\\"link\\\",\\\"response\\\": \\\"response\\\",\\\"extra\\\": {\\\"title\\\": \\\"我的准考证\\\",\\\"url\\\": \\\"https://www.example/exam/card/my.html\\\",\\\"needShare\\\": false,\\\"needLogin\\\": true}}\",\n" +
                        "\"jumpUrl\":null,\n" +
                        "\"auditingHidden\":false,\n" +
                        "\"endTime\":null\n" +
                        "},\n" +
                        "{\n" +
                        "\"id\":8,\n" +
                        "\"name\":\"地址管理\",\n" +
                        "\"icon\":\"https://cdn.example/admin/operational-resource/image_c11138f50ef87d4be99b410309f2f817.png\",\n" +
                        "\"action\":\"{\\\"action\\\":\\\"addressManager\\\",\\\"response\\\": \\\"response\\\",\\\"extra\\\": {}}\",\n" +
                        "\"jumpUrl\":null,\n" +
                        "\"auditingHidden\":false,\n" +
                        "\"endTime\":null\n" +
                        "}\n" +
                        "]\n" +
                        "}\n" +
                        "]\n" +
                        "}"

        // If parsing fails, an entity with no groups and version 0 is returned. A later server
        // reply then replaces it, provided that reply has groups.
        return try {
            Gson().fromJson(json, UserCenterEntity::class.java)
        } catch (e: Exception) {
            UserCenterEntity(ArrayList(), 0)
        }
    }

    /**
     * Only a success handler is passed to sendRequest. A reply with null data leaves the returned
     * LiveData without a value.
     */
    fun refreshTrendsData(): MutableLiveData<UserExtendEntity?> {
        val liveData = MutableLiveData<UserExtendEntity?>()
        val observable = (KcNet.commonRequest.refreshTrendsData())

        observable.sendRequest({ data, msg ->
            data?.let {
                liveData.value = it
            }
        })

        return liveData
    }
}
