/*
 * Loads a knowledge-point tree for the current exam settings, adds done and total question counts
 * to it, and reports progress through pageLiveData as CLOSE_DIALOG or ERROR. On creation it first
 * resends cached answer grids that failed to commit earlier. buildKnowledgeTree then either reuses
 * the in-memory tree with cached counts, or requests the newest tree using the timestamp of the
 * in-memory or file-cached copy. A requested tree passes through replaceNewKnowledgeBean and is
 * then zipped with the collect-book, done and total requests. Question lists for a knowledge id
 * come back in a new SingleLiveEvent on each call, and shared state lives in BankDataRepertory.
 */
package com.galtabex.library.qbank.point.vm

import android.content.Intent
import android.os.Bundle
import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.showNetDisable
import com.galtabex.library.base.utils.FileUtils
import com.galtabex.library.qbank.bean.CollectQuestionBean
import com.galtabex.library.qbank.bean.Done
import com.galtabex.library.qbank.bean.BankList
import com.galtabex.library.qbank.bean.KnowledgePointBean
import com.galtabex.library.qbank.bean.Question
import com.galtabex.library.qbank.bean.Total
import com.galtabex.library.qbank.constant.BankConstants
import com.galtabex.library.qbank.constant.BankConstants.FileName
import com.galtabex.library.qbank.constant.BankConstants.examType
import com.galtabex.library.qbank.constant.BankConstants.pageFrom
import com.galtabex.library.qbank.constant.BankConstants.yearRange
import com.galtabex.library.qbank.constant.BankDataRepertory
import com.galtabex.library.qbank.constant.BankDataRepertory.gsonObj
import com.galtabex.library.qbank.constant.BankInit
import com.galtabex.library.qbank.exam.ui.AbsExamPagerActivity
import com.galtabex.library.qbank.network.BankApi
import com.galtabex.library.qbank.network.BankSuperRetrofit
import com.galtabex.library.qbank.network.BankSuperRetrofit.commonReqeust
import com.galtabex.library.qbank.utils.isNetEnable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class SubjectKnowledgePointViewModel : AbsKnowledgePointViewModel() {

    override fun onCreate(savedInstanceState: Bundle?, intent: Intent) {
        super.onCreate(savedInstanceState, intent)
        // The sync runs only when failed grids are cached and the network check passes. Each grid
        // is tagged with the study-sync source before the whole list is serialized into one JSON
        // payload.
        if (BankDataRepertory.commitFailedQuestionAnswerGrids.isNotEmpty() && BankInit.sApp.isNetEnable(false)) {
            for (grid in BankDataRepertory.commitFailedQuestionAnswerGrids) {
                grid.source = AbsExamPagerActivity.GENERATE_EXAM_TYPE_BY_STUDY_SYNC
            }
            val observe = commonReqeust.syncUnCommittedFailedQuestionAnswerGrids(pageFrom, examType, gsonObj.toJson(BankDataRepertory.commitFailedQuestionAnswerGrids))
            BankSuperRetrofit.sendBankRequest(observe, object : BankSuperRetrofit.RequestListener<Done> {
                override fun onSuccess(data: Done, stime: Long) {
                    // The cache is cleared only on success. After a failure it stays in place, so
                    // the next onCreate tries again.
                    BankDataRepertory.deleteCommitFailedCache()
                }

                override fun onFail(errorcode: Int, message: String?) {

                }
            })
        }
    }

    private fun mergeDoneAndTotal(pageFrom: String, examType: String, yearRange: Int, observe: Observable<KnowledgePointBean>) {
        // zipWith chains the three sources, so the success consumer runs only after the tree, done
        // and total have all emitted. A failure in any one of them goes to the error consumer.
        observe.zipWith(commonReqeust.getDone(pageFrom, examType, yearRange),
                        io.reactivex.functions.BiFunction<KnowledgePointBean, BankApi<Done>, KnowledgePointBean> { bean, response ->
                            BankDataRepertory.doneMap.clear()
                            // The map is cleared before it is refilled, so doneMap holds only the
                            // latest server counts. The else branch of buildKnowledgeTree reuses
                            // this map.
                            BankDataRepertory.doneMap.putAll(response.results.done)
                            bean.mergeDone(response.results.done)
                        }).zipWith(commonReqeust.getTotal(pageFrom, examType, yearRange),
                io.reactivex.functions.BiFunction<KnowledgePointBean, BankApi<Total>, KnowledgePointBean> { bean, response ->
                    BankDataRepertory.totalMap.clear()
                    // totalMap is refreshed the same way as doneMap, and merging it returns the
                    // bean that the subscriber receives.
                    BankDataRepertory.totalMap.putAll(response.results.total)
                    bean.mergeTotal(response.results.total)
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    pageLiveData.value = PageLiveData.CLOSE_DIALOG
                }, Consumer<Throwable> {
                    BankSuperRetrofit.checkValid(it)
                    // ERROR is shown only when no knowledge tree is available. If a tree exists,
                    // the dialog just closes and the tree keeps its earlier counts.
                    if (BankDataRepertory.isKnowledgeEmpty())
                        pageLiveData.value = PageLiveData.ERROR
                    else pageLiveData.value = PageLiveData.CLOSE_DIALOG
                })
    }


    private fun getCacheKnowledgePointBean(): KnowledgePointBean? {
        // The result may be null, and callers treat null as meaning there is no cached tree.
        val file = FileUtils.readStringFromFile(BankInit.sApp, FileName.getFileName("file_bank_knowledge_examtype_%s"))
        return gsonObj.fromJson(file, KnowledgePointBean::class.java)
    }

    /**
     * Prefers the in-memory tree and falls back to the file cache. For example, with neither a
     * memory copy nor a cache file, it returns 0L as the request timestamp.
     */
    private fun getPreKnowledgeSTime(): Long {
        var knowledgeBean = BankDataRepertory.knowledgePointBean
        if (knowledgeBean == null) {
            knowledgeBean = getCacheKnowledgePointBean()
            if (knowledgeBean == null)
                return 0L
        }
        return knowledgeBean.stime
    }

    override fun buildKnowledgeTree(pageFrom: String, examType: String) {
        if (BankDataRepertory.knowledgePointBean == null) {
            var observe = commonReqeust.getNewestKnowledge(pageFrom, examType, getPreKnowledgeSTime())
            BankSuperRetrofit.sendBankRequest(observe, object : BankSuperRetrofit.RequestListener<KnowledgePointBean> {
                override fun onSuccess(data: KnowledgePointBean, stime: Long) {

                    // An empty list is treated as no new tree. stime is left unset and null is
                    // passed on, so replaceNewKnowledgeBean falls back to the file-cached tree.
                    if (data.list.size > 0)
                        data.stime = stime
                    var newKnowledgeBean = if (data.list.isNotEmpty()) data else null
                    // ERROR is set only when there is neither a new tree nor a cached one.
                    // Otherwise the tree still present in the repository is annotated.
                    if (replaceNewKnowledgeBean(newKnowledgeBean) != null)
                        // The collect-book list is fetched alongside the tree. The zip function
                        // stores that list with its response stime and passes the tree through
                        // unchanged, so this step adds only a side effect before the done and
                        // total merge.
                        mergeDoneAndTotal(pageFrom, examType, yearRange, Observable.just(BankDataRepertory.knowledgePointBean!!)
                                .zipWith(commonReqeust.getCollectBookList(BankConstants.examType, BankConstants.pageFrom),
                                        BiFunction<KnowledgePointBean, BankApi<CollectQuestionBean>, KnowledgePointBean> { bean, response ->
                                            if (response.results != null) {
                                                response.results.stime = response.stime
                                                BankDataRepertory.saveCollectQuestionBean(response.results)
                                            }
                                            bean
                                        }))
                    else pageLiveData.value = PageLiveData.ERROR
                }

                override fun onFail(errorcode: Int, message: String?) {
                    pageLiveData.value = PageLiveData.ERROR
                }
            })
        } else {
            //将缓存的做题数和总题数合并到知识树
            BankDataRepertory?.knowledgePointBean?.mergeDone(BankDataRepertory.doneMap)?.mergeTotal(BankDataRepertory.totalMap)
            // When a tree is already in memory, no request is made. The cached done and total maps
            // are merged in and the dialog closes at once.
            pageLiveData.value = PageLiveData.CLOSE_DIALOG
        }
    }

    /**
     * A non-null tree is saved to file and becomes the repository tree. A null argument replaces
     * the repository tree with the file-cached one, which may also be null, so the caller checks
     * the returned value.
     */
    private fun replaceNewKnowledgeBean(data: KnowledgePointBean?): KnowledgePointBean? {
        //如果新题库知识树出现变化更新本地
        BankDataRepertory.knowledgePointBean = data?.apply {
            BankDataRepertory.saveKnowledgeToFile(this)
        } ?: getCacheKnowledgePointBean()
        //获取最终知识树结果
        return BankDataRepertory.knowledgePointBean
    }

    /**
     *  根据包含试题总数的知识点Id生成试题（根据知识点试题生成题目）
     */
    fun buildExamQuestions(knowledgeId: String): SingleLiveEvent<String> {
        //试题生成完成后发送pageFrom
        val examQuestionLiveData = SingleLiveEvent<String>()
        // isTestMode selects which question endpoint is used, and both take the same arguments.
        var observe =
                if (BankConstants.isTestMode)
                    commonReqeust.getExamPagerQuestions(pageFrom, examType, knowledgeId, yearRange)
                else
                    commonReqeust.getExamPagerQuestionsByKnowledge(pageFrom, examType, knowledgeId, yearRange)
        // On success, the returned event receives pageFrom. On failure, a network-unavailable
        // notice is shown and postValue closes the dialog, while the event itself never fires.
        BankDataRepertory.generateExamQuestion(knowledgeId, observe, { timeStamp: Long ->
            examQuestionLiveData.value = pageFrom
        }, { i: Int, s: String? ->
            BankInit.sApp.showNetDisable()
            pageLiveData.postValue(PageLiveData.CLOSE_DIALOG)
        })
        return examQuestionLiveData
    }

    /**
     * Unlike buildExamQuestions, this returns the question list itself. A null value signals
     * failure, so observers must check for null.
     */
    fun buildNextKnowledgeIdQuestions(knowledgeId: String): SingleLiveEvent<BankList<Question>> {
        //请求失败时发送null
        val examQuestionLiveData = SingleLiveEvent<BankList<Question>>()
        var observe = commonReqeust.getExamPagerQuestionsByKnowledge(pageFrom, examType, knowledgeId, yearRange)
        BankSuperRetrofit.sendBankRequest(observe, object : BankSuperRetrofit.RequestListener<BankList<Question>> {
            override fun onSuccess(data: BankList<Question>, stime: Long) {
                examQuestionLiveData.value = data
            }

            override fun onFail(errorcode: Int, message: String?) {
                examQuestionLiveData.value = null
            }
        })
        return examQuestionLiveData
    }

    /**
     * 刷新题目的做题和总题数
     */
    fun updateDoneAndTotalNumber(pageFrom: String = BankConstants.pageFrom, examType: String = BankConstants.examType, yearRange: Int = BankConstants.yearRange) {
        // Without a tree there is nothing to annotate, so the dialog simply closes. Otherwise only
        // the counts are refreshed on the current tree, without fetching the tree again.
        if (BankDataRepertory.knowledgePointBean != null)
            mergeDoneAndTotal(pageFrom, examType, yearRange, Observable.just(BankDataRepertory.knowledgePointBean!!))
        else pageLiveData.value = PageLiveData.CLOSE_DIALOG
    }

    /**
     * Delegates entirely to the repository, which holds all the shared tree, count and cache state
     * used above.
     */
    fun clearAllDataStructure() {
        BankDataRepertory.clearAllDataStructure()
    }
}
