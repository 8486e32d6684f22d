/*
 * Shows one wrong word at a time from the list held by WrongWordsCacheManager, fetching each
 * word's details and caching them in wordsMap, keyed by word text. requestWord either serves a
 * cached word at once or pushes params into wordGetParams. The switchMap chain in wordGetLiveData
 * then calls the repository, and it only runs while wordGetLiveData is observed. requestIndex and
 * requestCurrent decide whether a late response becomes currentWord, and nextQuestion and
 * lastQuestion move currentWordIndex by one.
 */
package com.zenletia.galtabex.lesson.practice.vm

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.R
import com.zenletia.galtabex.lesson.practice.model.WordInfo
import com.zenletia.galtabex.lesson.practice.repository.AfterClassWrongWordsRepository
import com.zenletia.galtabex.lesson.practice.repository.WrongWordsCacheManager
import java.util.HashMap

class AfterClassWrongWordsViewModel : BaseViewModel() {
    /**
     * 错题repository
     */
    private val repository = AfterClassWrongWordsRepository()
    /**
     * 错词入参liveData
     */
    private val wordGetParams = MutableLiveData<Map<String, String>>()
    /**
     * 当前词liveData
     */
    val currentWord = MutableLiveData<WordInfo>()

    /**
     * 当前词liveData的index
     */
    var currentWordIndex = 0
    /**
     * 最新一次请求的index
     */
    var requestIndex = 0
    /**
     * 最新一次请求的结果是否仍应显示
     */
    private var requestCurrent = false
    /**
     * 获取词的liveData
     */
    val wordGetLiveData: LiveData<Unit>
    /**
     * 缓存
     */
    private val wordsMap = HashMap<String?, WordInfo?>()


    init {

        wordGetLiveData =
            wordGetParams
                .switchMap { map ->
                    //获取错词信息并缓存
                    repository.getWrongWord(map)
                }
                .map {
                    // A state that is neither NORMAL nor ERROR is ignored. ERROR switches the page
                    // to the error view only when no word is shown yet.
                    when {
                        //如果是网络错误，并且当前词是空，显示错误提示，否则隐藏
                        it.state == PageLiveData.ERROR && currentWord.value == null -> pageLiveData.value =
                            it.state
                        //请求成功
                        it.state == PageLiveData.NORMAL -> {
                            //更新当前词的索引
                            if (requestCurrent) currentWordIndex = requestIndex
                            //下载成功的话，就刷新界面
                            pageLiveData.value = it.state
                            //进行缓存
                            wordsMap[it.data?.word] = it.data
                            //更新当前词
                            if (requestCurrent) currentWord.value = it.data
                        }
                        //如果请求失败，并且有了当前词，则只是提示失败，不降级
                        it.state == PageLiveData.ERROR -> {
                            pageLiveData.value = PageLiveData.NORMAL
                        }
                    }
                }
    }

    /**
     * 请求一个新的词，有缓存就直接使用，没有就请求
     */
    fun requestWord(activity: Activity, index: Int) {
        val params = HashMap<String, String>()
        //从缓存的清单中获取
        val wrongWordsList = WrongWordsCacheManager.getWrongWords()
        // An index past the end of the cached list is ignored.
        if (index < wrongWordsList.size) {
            val wordItem = wrongWordsList[index]
            val toWord = wordItem.word
            if (currentWord.value == null) {
                // On the first load the index is set before the fetch returns, so next and last
                // navigation can work from it.
                currentWordIndex = index
            }
            if (toWord != null && wordsMap[toWord] != null) {
                //如果有缓存，那么直接使用缓存
                requestCurrent = false
                currentWordIndex = index
                currentWord.value = wordsMap[toWord]
            } else {
                //否则要请求，记录当前请求的index
                requestIndex = index
                // For example, requesting uncached index 3 sets requestIndex to 3. If the user
                // then moves to cached index 2, requestCurrent turns false, so the later response
                // for 3 is only cached and currentWord stays at 2.
                requestCurrent = true
                //如果已经有当前词，先显示loading
                if (currentWord.value != null) {
                    showKCLoadingDialog(activity, R.string.dialog_loading_message)
                }
                // A null word is sent as an empty string.
                params["word"] = wordItem.word ?: ""
                params["wordType"] = wordItem.wordType.toString()
                wordGetParams.value = params
            }
        }
    }

    fun nextQuestion(activity: Activity) {
        //如果是最后一个错词，那么加载下一页
        val wrongWordsList = WrongWordsCacheManager.getWrongWords()
        // With 10 words, index 9 gives 9 >= 9, so the next page is requested. An empty list, where
        // size 0 gives a bound of -1, also takes this branch.
        if (currentWordIndex >= wrongWordsList.size - 1) {
            //展示loading
            showKCLoadingDialog(activity, R.string.dialog_loading_message)
            //请求下一页数据
            WrongWordsCacheManager.requestNextPage()
        } else {
            requestWord(activity, currentWordIndex + 1)
        }
    }

    fun lastQuestion(activity: Activity) {
        // At index 0 nothing happens.
        if (currentWordIndex > 0) {
            requestWord(activity, currentWordIndex - 1)
        }
    }

    override fun onDestroy() {
        // A null token removes every pending callback and message on the inherited handler before
        // teardown.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
