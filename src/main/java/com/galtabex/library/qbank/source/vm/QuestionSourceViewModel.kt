/*
 * Loads the exam's question sources and starts paper generation for a screen. Sources live in the
 * shared BankDataRepertory.sourceBean, which is filled first from a JSON cache file and then from
 * the network. On success the fresh bean is saved back to that file. Page state goes out through
 * pageLiveData. Each generateBySource call returns its own event that carries the new paper's
 * stime.
 */
package com.galtabex.library.qbank.source.vm

import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.utils.FileUtils
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.galtabex.library.qbank.bean.QuestionSource
import com.galtabex.library.qbank.bean.QuestionSourceBean
import com.galtabex.library.qbank.constant.BankConstants
import com.galtabex.library.qbank.constant.BankDataRepertory
import com.galtabex.library.qbank.constant.BankInit
import com.galtabex.library.qbank.network.BankSuperRetrofit
import com.galtabex.library.qbank.utils.BankRxUtils
import com.galtabex.library.qbank.utils.isNetEnable

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class QuestionSourceViewModel : BaseViewModel() {

    /**
     * 获取缓存的试题来源数据
     */
    private val cacheSourceBean: QuestionSourceBean?
        get() {
            // The file name comes from the format pattern passed to getFileName, and Gson parses
            // the file's text into a QuestionSourceBean.
            val fileContent = FileUtils.readStringFromFile(BankInit.sApp!!,
                    BankConstants.FileName.getFileName("file_bank_question_source_examtype_%s"))
            return BankDataRepertory.gsonObj.fromJson(fileContent, QuestionSourceBean::class.java)
        }

    //region 试题来源获取以及数据操作
    /**
     * 获取试题来源数据
     */
    fun getQuestionSource() {
        // Without network this shows the cached sources, or an error page when there are none.
        if (!BankInit.sApp!!.isNetEnable()) {
            // The file is read only when no bean is in memory, so a bean already held by the
            // repository wins over the cache.
            if (BankDataRepertory.sourceBean == null) {
                BankDataRepertory.sourceBean = cacheSourceBean
            }
            // With no bean, sourceList is empty, so being offline with no cache ends in ERROR
            // rather than EMPTY.
            if (sourceList.isEmpty()) {
                pageLiveData.value = PageLiveData.ERROR
            } else {
                pageLiveData.value = PageLiveData.NORMAL
            }
            return
        }
        if (BankDataRepertory.sourceBean == null) {
            BankDataRepertory.sourceBean = cacheSourceBean
        }
        // The request sends the held bean's stime, or 0 when nothing is held.
        BankSuperRetrofit.commonReqeust
                .getQuestionSource(BankConstants.pageFrom, BankConstants.examType, BankDataRepertory.sourceBean?.stime ?: 0L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ questionSourceApiBean ->
                    if (questionSourceApiBean.results != null && questionSourceApiBean.results.list != null) {
                        // Only a response with both results and list replaces the bean; otherwise
                        // the held bean stays and is checked as is.
                        BankDataRepertory.sourceBean = questionSourceApiBean.results
                        if (BankDataRepertory.sourceBean != null) {
                            // The response's stime is copied onto the bean before saving, so the
                            // cache file and the next request carry it.
                            BankDataRepertory.sourceBean!!.stime = questionSourceApiBean.stime
                        }
                        BankRxUtils.saveBeanToFile(BankDataRepertory.sourceBean, BankConstants.FileName.getFileName("file_bank_question_source_examtype_%s"))
                    }
                    this@QuestionSourceViewModel.checkSourceList()
                }) { throwable ->
                    if (!BankSuperRetrofit.checkValid(throwable)) {
                        // ERROR is set only when checkValid returns false; otherwise the page
                        // state stays as it was.
                        pageLiveData.value = PageLiveData.ERROR
                    }
                }
    }

    /**
     * 检验来源数据
     */
    private fun checkSourceList() {
        // Once a request has succeeded, an empty list shows EMPTY, unlike the offline path's
        // ERROR.
        if (sourceList.isEmpty()) {
            pageLiveData.value = PageLiveData.EMPTY
        } else {
            pageLiveData.value = PageLiveData.NORMAL
        }
    }
    //endregion

    //region 试卷生成以及相关功能
    //获取试题来源列表
    val sourceList: ArrayList<QuestionSource>
        get() = if (BankDataRepertory.sourceBean == null) {
            // A new empty list is made on each read, so items added to it are not kept.
            arrayListOf()
        } else {
            // This returns the bean's own list, so changes to it change the shared bean.
            BankDataRepertory.sourceBean!!.list
        }

    /**
     * 生成试卷
     */
    fun generateBySource(sourceId: Int): SingleLiveEvent<Long> {
        // A new event is created on each call, so callers must observe the returned instance.
        val examQuestionLiveData = SingleLiveEvent<Long>()
        // On failure, pageLiveData only gets CLOSE_DIALOG, and the returned event gets no value.
        BankDataRepertory.generateExamQuestion(sourceId.toString(), BankSuperRetrofit.commonReqeust.generateBySource(BankConstants.examType, sourceId.toString()),
                //生成试卷成功
                { stime ->
                    //将试卷stime发送给外界
                    examQuestionLiveData.value = (stime)
                },
                //生成试卷失败
                { resultCode, resultMessage ->
                    //通知关闭等待框
                    pageLiveData.setValue(PageLiveData.CLOSE_DIALOG)
                })
        return examQuestionLiveData
    }
    //endregion
}
