/*
 * Wraps the home-screen network calls, each returning a fresh LiveData that the caller observes
 * for a DataState result. Every method builds a call on the shared Request.Home service and hands
 * it to KCSuperRetrofit.sendKCRequest or sendRequest with a listener. That listener maps success
 * or failure onto DataState. Apart from the service, no state is kept between calls, so each call
 * yields its own LiveData. getFirstPage alone chains two requests, fetching the tab header before
 * the course list.
 */
package com.zenletia.galtabex.main.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galtabex.library.base.kc.loadmore.entity.CommonListEntity
import com.zenletia.galtabex.DataState
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.Request
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.common.network.sendRequest
import com.zenletia.galtabex.main.home.HomeMainEntity
import com.zenletia.galtabex.mall.model.HomeCourseListEntity

class MainTabRepository {
    /**
     * Created once per repository from the shared KcNet Retrofit instance and reused by every
     * request below.
     */
    private val apiService = KcNet.retrofit.create(Request.Home::class.java)
    fun getAdInfo(): LiveData<DataState<TabHeader?>> {
        val result = MutableLiveData<DataState<TabHeader?>>()
        KCSuperRetrofit.sendKCRequest(apiService.adInfo, object : RequestListener<TabHeader?> {
            override fun onSuccess(data: TabHeader?) {
                // A null body counts as an error, so observers only see success with a non-null
                // TabHeader.
                if (data != null) result.setValue(DataState.success(data))
                else result.setValue(DataState.error())
            }

            override fun onFail(errorcode: Int, message: String?) {
                result.setValue(DataState.error())
            }
        })
        return result
    }

    fun getHomeInfo(objectives: String?): LiveData<DataState<CommonListEntity<HomeMainEntity>?>> {
        val result = MutableLiveData<DataState<CommonListEntity<HomeMainEntity>?>>()
        KCSuperRetrofit.sendKCRequest(apiService.getHomeInfo(objectives), object : RequestListener<CommonListEntity<HomeMainEntity>?> {
            override fun onSuccess(data: CommonListEntity<HomeMainEntity>?) {
                // Each entry's loadAdList runs before the value is published, so observers get
                // entries already prepared; a null body still reaches them as success(null) rather
                // than as an error.
                data?.let { req ->
                    req.list.forEach {
                        it.loadAdList()
                    }
                }
                result.setValue(DataState.success(data))
            }

            override fun onFail(errorcode: Int, message: String?) {
                result.setValue(DataState.error())
            }
        })
        return result
    }

    fun getTabs(): LiveData<DataState<List<HomeTab>?>> {
        val result = MutableLiveData<DataState<List<HomeTab>?>>()
        // Observers see loading first, until one of the callbacks replaces it.
        result.postValue(DataState.loading())
        KCSuperRetrofit.sendKCRequest(apiService.getHomeTabs(), object : RequestListener<CommonListEntity<HomeTab>?> {
            override fun onSuccess(data: CommonListEntity<HomeTab>?) {
                // A missing list is an error while an empty list maps to empty, so the UI can tell
                // a failed load from a tab set with no entries.
                if( data?.list == null) result.setValue(DataState.error())
                else if (data.list.isNullOrEmpty()) result.setValue(DataState.empty())
                else result.setValue(DataState.success(data.list))
            }

            override fun onFail(errorcode: Int, message: String?) {
                result.setValue(DataState.error())
            }
        })
        return result
    }

    fun getCourse(wsType: Int, pageNumber: Int, isGroup: Boolean): LiveData<DataState<HomeCourseListEntity?>> {
        val result = MutableLiveData<DataState<HomeCourseListEntity?>>()
        // For getCourse(3, 2, false) the map holds firstClass=3 and pageNum=2 and is sent to
        // getCommodities.
        val map = HashMap<String, String>()
        map["firstClass"] = wsType.toString()
        map["pageNum"] = pageNumber.toString()

        // isGroup chooses the grouped-commodity endpoint; both endpoints take the same query map.
        val homeApi = if (isGroup) apiService.getCommodityGroup(map)
        else apiService.getCommodities(map)
        KCSuperRetrofit.sendKCRequest(homeApi, object : RequestListener<HomeCourseListEntity?> {
            override fun onSuccess(data: HomeCourseListEntity?) {
                if(null != data) {
                    // The page number in the response is overwritten with the requested one, so
                    // observers know which page this data belongs to.
                    data.page.pageNum = pageNumber
                    result.setValue(DataState.success(data))
                }
                else result.setValue(DataState.error())
            }

            override fun onFail(errorcode: Int, message: String?) {
                result.setValue(DataState.error())
            }
        })
        return result
    }

    fun getFirstPage(wsType: Int, isGroup: Boolean): LiveData<DataState<Pair<TabHeader, HomeCourseListEntity>?>> {
        val map = HashMap<String, String>()
        map["firstClass"] = wsType.toString()
        // Only the first page is requested here, matching the pageNum of 1 stamped on the result
        // below.
        map["pageNum"] = "1"

        var liveData = MutableLiveData<DataState<Pair<TabHeader, HomeCourseListEntity>?>>()

        val headerObservable = apiService.getTabHeader(wsType)
        liveData.setValue(DataState.loading())

        // Runs only after a header has arrived; it reverses the header's recs before pairing, then
        // publishes header and course list together as one Pair.
        val loadCourse: (TabHeader) -> Unit = { header ->
            header.recs = header.recs.reversed()
            val courseListByTab = if (isGroup) apiService.getCommodityGroup(map) else apiService.getCommodities(map)

            KCSuperRetrofit.sendKCRequest(courseListByTab, object : RequestListener<HomeCourseListEntity?> {
                override fun onSuccess(data: HomeCourseListEntity?) {
                    if (null != data) {
                        data.page.pageNum = 1
                        liveData.postValue(DataState.success(Pair(header, data)))
                    } else {
                        liveData.setValue(DataState.error())
                    }
                }

                override fun onFail(errorcode: Int, message: String?) {
                    liveData.setValue(DataState.error())
                }

            })
        }

        // A failed header request and a null header both end in error, and in either case the
        // course request is never sent.
        headerObservable.sendRequest({ data: TabHeader?, _: String? ->
            // Without a header, report an error and skip loading the course list
            data ?: liveData.setValue(DataState.error()).run { return@sendRequest }
            // data is non-null here because the null branch above returns.
            loadCourse.invoke(data!!)
        }, { e: Throwable?, _: String? ->
            liveData.setValue(DataState.error())
        })
        return liveData
    }

    /**
     * Unlike the other methods, this one returns the MutableLiveData type itself; null data maps
     * to error.
     */
    fun installTip(): MutableLiveData<DataState<InstallTip?>> {
        val result = MutableLiveData<DataState<InstallTip?>>()
        KCSuperRetrofit.sendKCRequest(apiService.installTip(), object : RequestListener<InstallTip?> {
            override fun onSuccess(data: InstallTip?) {
                data?.apply {
                    result.setValue(DataState.success(this))
                } ?: result.setValue(DataState.error())
            }

            override fun onFail(errorcode: Int, message: String?) {
                result.setValue(DataState.error())
            }
        })
        return result
    }
}
