/*
 * Loads a course's wrong-word list and lets the user delete entries from it. getWrongWords
 * publishes request params, which the shared helper combines with pageLiveData to call the
 * repository. Each loaded list is written into wrongWordList, and deleteWord then edits that list
 * in place and re-publishes it.
 */
package com.zenletia.galtabex.lesson.practice.vm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.galtabex.classroom.common.dismissLoadingDialog
import com.galtabex.classroom.common.showLoadingDialog
import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.base.kc.ToastUtils
import com.galtabex.library.base.utils.transformMultipleParamAndSplitLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.lesson.practice.model.DeleteWordBody
import com.zenletia.galtabex.lesson.practice.model.WrongWordItem
import com.zenletia.galtabex.lesson.practice.repository.AfterClassWrongWordsRepository
import io.reactivex.Observable
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

class AfterClassWrongWordsListViewModel : BaseViewModel() {
    /**
     * 获取错题本的入参
     */
    private val wrongWordsParams = SingleLiveEvent<Map<String, String>>()
    val wrongWordsRequestList: LiveData<ArrayList<WrongWordItem>>

    /**
     * 错题列表
     */
    val wrongWordList = MutableLiveData<ArrayList<WrongWordItem>>()
    /**
     * 错题repository
     */
    private val repository = AfterClassWrongWordsRepository()

    init {
        // The loader callback turns each params map into a repository call, and the second
        // callback copies each loaded list into wrongWordList so that deletions can edit it.
        wrongWordsRequestList = transformMultipleParamAndSplitLiveData(
            this@AfterClassWrongWordsListViewModel,
            wrongWordsParams,
            pageLiveData, { map ->
                repository.getWrongWordsList(map)
            }, { list ->
                wrongWordList.value = list
            }
        )
    }


    /**
     * 获取错题的接口
     */
    fun getWrongWords(courseId: String) {
        val params = HashMap<String, String>()
        params["courseId"] = courseId
        // Setting the value is what starts a new load, and each call builds a fresh map that holds
        // only courseId.
        wrongWordsParams.value = params
    }

    /**
     * 删除错词的接口
     */
    fun deleteWord(context: Context, courseId: String, word: WrongWordItem): LiveData<Unit> {
        showLoadingDialog()
        val body = DeleteWordBody(courseId, word.wordType, word.word)
        // The mapping, including dismissing the dialog, runs only once the returned LiveData is
        // observed and the delete result arrives.
        return repository.deleteWord(body).map { result ->
            if (result) {
                val iterator = wrongWordList.value?.iterator()
                while (iterator?.hasNext() == true) {
                    // Only the first entry equal to word is removed, and then the loop stops.
                    if (iterator.next() == word) {
                        iterator.remove()
                        break
                    }
                }
                // The removal edits the list in place, which does not notify observers;
                // reassigning the same list makes them redraw.
                wrongWordList.value = wrongWordList.value
            } else {
                ToastUtils.show(msg = "删除失败，请重试")
            }
            dismissLoadingDialog()
        }
    }

    fun notifyAdapter(notify:()->Unit){
        // Each call creates its own Observable that emits once, so the subscriber invokes notify a
        // single time per call.
        Observable.create<Any> { emit -> emit.onNext(notify) }.throttleFirst(50, TimeUnit.MILLISECONDS).subscribe { notify() }
    }
}
