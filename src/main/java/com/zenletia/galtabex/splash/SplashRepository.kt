/*
 * Picks which splash ad to show and keeps a copy of it in a file. It also refreshes local course
 * records with dates from the server. getSplashAdCoroutine runs on the caller-supplied scope: it
 * reads the cached ad, requests a fresh one and publishes the chosen bean through LiveData. The
 * three private helpers read, write or delete the ad file.
 * requestLessonExchangeAndExpiresCoroutine runs on this class's own MainScope, which onDestroy
 * cancels; that does not stop ad work running on the other scope.
 */
package com.zenletia.galtabex.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import com.zenletia.common.utils.Global
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.account.model.LoginModel
import com.zenletia.galtabex.common.model.bean.AdBean
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.lesson.db.CourseDb
import com.zenletia.galtabex.lesson.lessondetail.model.ICourseDBModel
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Course
import com.zenletia.galtabex.utils.FileUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

class SplashRepository(private val viewModelScope: CoroutineScope):CoroutineScope by MainScope() {

    companion object{
        const val SPLASHAD = "splashad"
    }


    /**
     * Returns the LiveData at once, and it holds no value until the coroutine finishes.
     */
    fun getSplashAdCoroutine(): LiveData<AdBean?>{
        val splashAdLiveData = MutableLiveData<AdBean?>()
        viewModelScope.launch {
            // Falls back to the cached ad when the request fails or returns no data
            val res = withContext(Dispatchers.IO) {
                // Read before the request so that a failure or empty response can fall back to it.
                val cacheAd = getCachedAd()
                try{
                    val response = KcNet.getCoroutineRequest().getSplashAd()
                    val splashAd = KcNet.sendCoroutineRequestReturnData<AdBean>(this, response)
                    return@withContext if (splashAd == null) {
                        cacheAd
                    } else if (!splashAd.canUse()) {
                        cleanCache()
                        null
                    } else if (splashAd.adId != cacheAd?.adId) {
                        Fresco.getImagePipeline()
                            .prefetchToDiskCache(ImageRequest.fromUri(splashAd.adUrl), null)
                        saveAdCache(splashAd)
                        splashAd
                    } else {
                        splashAd
                    }
                }catch (e:Exception){
                    return@withContext cacheAd
                }

            }
            // Set after withContext resumes on the launching scope's dispatcher, since setValue
            // must run on the main thread.
            splashAdLiveData.value = res
        }
        return splashAdLiveData
    }


    private suspend fun getCachedAd(): AdBean? {
        return coroutineScope {
            FileUtils.readBeanFromFile(KcApplicationDelegate.sApp.application, SPLASHAD, AdBean::class.java)
        }
    }

    private suspend fun cleanCache(): Boolean {
        return supervisorScope {
            FileUtils.deleteByName(KcApplicationDelegate.sApp.application, SPLASHAD)
        }
    }

    private suspend fun saveAdCache(data: AdBean): Boolean{
        return supervisorScope {
            FileUtils.writeBeanToFile(KcApplicationDelegate.sApp.application, SPLASHAD, data)
        }
    }

    fun onDestroy(){
        cancel()
    }

    fun requestLessonExchangeAndExpiresCoroutine(){
        // Nothing is synced for a user who is not logged in.
        if (!LoginModel.getInstance().hasLogin()) return
        launch {
            val localCourseMaps = HashMap<String,CourseDb>()
            val courses = ICourseDBModel.create().list(Global.getUid())
            // With no local courses there is nothing to update, so the server request is skipped.
            if(courses.isNullOrEmpty()) return@launch
            courses.forEach {
                // Keys are string ids so that server courses can be matched against them by id.
                localCourseMaps[it.courseId.toString()] = it
            }
            try {
                val response=KcNet.getTeachCoroutineRequest().getMyAllCourseCoroutine()
                val serviceCourses = KcNet.sendCoroutineRequestReturnData<List<Course>>(this, response)?: return@launch
                // Flows are cold, so the empty collect at the end is what runs the filter and the
                // updates. Only courses already stored locally are written back, each re-enabled.
                serviceCourses.asFlow()
                    .filter { localCourseMaps.keys.contains(it.courseId) }
                    .map {
                        var localCourse = it.courseId?.let { id ->
                            localCourseMaps[id]
                        }
                        if (localCourse != null) {
                            // Missing server values are stored as 0.
                            localCourse.expirationDate = it.expirationDate ?: 0
                            localCourse.courseBegin = it.courseBegin ?: 0
                            localCourse.courseFinish = it.courseFinish ?: 0
                            localCourse.qqGroup = it.qqGroup
                            localCourse.disabled = false
                            ICourseDBModel.create().updateCourse(localCourse)
                        }
                    }.collect { }
            }catch (e:Exception){
                // Network or parsing errors end the sync silently, and updates already written
                // stay in place.
                return@launch
            }
        }
    }
}
