/*
 * Holds the question bank's in-memory state as a singleton and keeps parts of it in step with
 * local files and server requests. Screens read and change fields directly: knowledge points, done
 * counts, wrong questions, collected questions and applied question ids. The save methods write
 * these back through BankRxUtils, and the lazy fields read their files on first access.
 * getErrorQuestionData fetches the wrong-question set once and then serves it from memory until
 * clearAllDataStructure empties it. generateExamQuestion fills generateQuestionList and
 * readCacheKnowledgeQuestionsFromFile fills tmpQuestionList; switchKnowledgeIdAndQuestions must
 * come after that read, since it swaps tmpQuestionList's items into generateQuestionList.
 */
package com.galtabex.library.qbank.constant

import android.graphics.Path
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.base.utils.FileUtils
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.galtabex.library.qbank.bean.AnswerGrid
import com.galtabex.library.qbank.bean.BankList
import com.galtabex.library.qbank.bean.CollectQuestionBean
import com.galtabex.library.qbank.bean.Done
import com.galtabex.library.qbank.bean.ErrorQuestionBean
import com.galtabex.library.qbank.bean.KnowledgePointBean
import com.galtabex.library.qbank.bean.NodeData
import com.galtabex.library.qbank.bean.Question
import com.galtabex.library.qbank.bean.QuestionSourceBean
import com.galtabex.library.qbank.bean.SimpleQuestion
import com.galtabex.library.qbank.network.BankApi
import com.galtabex.library.qbank.network.BankSuperRetrofit
import com.galtabex.library.qbank.utils.BankRxUtils
import com.galtabex.library.qbank.utils.OnSubscribeProcess
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

object BankDataRepertory {
    // The Java-style handle that some Kotlin callers name.
    val INSTANCE: BankDataRepertory get() = this
    /**
     * Shared parser for the file caches read here, built on first use.
     */
    val gsonObj: Gson by lazy { GsonBuilder().create() }
    var knowledgePointBean: KnowledgePointBean? = null
    private var errorQuestionBean: ErrorQuestionBean? = null
    var collectQuestionBean: CollectQuestionBean? = null
    var sourceBean: QuestionSourceBean? = null
    /**
     * Done counts per key, summed across addDoneNumber calls and merged into knowledgePointBean.
     */
    val doneMap = HashMap<String, Int>()
    val totalMap = HashMap<String, Int>()
    /**
     * Ids added by addAppliedQuestionId, loaded from the applied-ids file on first access. If the
     * parse gives null, as Gson does for empty input, the list starts empty.
     */
    private val requestSpeakQuestionList by lazy {
        gsonObj.fromJson<ArrayList<String>>(FileUtils.readStringFromFile(BankInit.sApp, BankConstants.FileName.getFileName("bank_applyed_question_examtype_%s")), ArrayList::class.java) ?: ArrayList()
    }
    /**
     * Draft strokes keyed by question position, held only in memory and emptied by clearDraftPath
     * and clearAllDataStructure.
     */
    private val draftPath: HashMap<Int, ArrayList<Path>> by lazy {
        HashMap<Int, ArrayList<Path>>()
    }

    val generateQuestionList = ArrayList<Question>()
    /**
     * Lets only one generateExamQuestion request run at a time; both callbacks set it back to
     * true.
     */
    private var allowGenerateQuestionFlag = true
    val tmpQuestionList: ArrayList<Question> by lazy { ArrayList<Question>() }
    private val commitFailedCacheFileName = BankConstants.FileName.getFileName("file_uncommit_question_grids")
    /**
     * Answer grids that could not be submitted, loaded from the cache file on first access; an
     * empty file gives an empty list.
     */
    val commitFailedQuestionAnswerGrids: ArrayList<AnswerGrid> by lazy {
        val gsonStr = FileUtils.readStringFromFile(BankInit.sApp, commitFailedCacheFileName)
        val list = ArrayList<AnswerGrid>()
        if (gsonStr.isNotEmpty()) {
            list.addAll(gsonObj.fromJson<ArrayList<AnswerGrid>>(gsonStr, object : TypeToken<ArrayList<AnswerGrid>>() {}.type))
        }
        list
    }

    /**
     * Adds each key's count from data.done to doneMap. A new key takes the value and an existing
     * one adds to its total, so {a:2} followed by {a:3} leaves a=5. Returns knowledgePointBean
     * merged with the totals, or null if no knowledge bean is loaded.
     */
    fun addDoneNumber(data: Done): KnowledgePointBean? {

        data.done.forEach {
            if (doneMap.keys.contains(it.key)) {
                doneMap.set(it.key, doneMap[it.key]?.plus(it.value) ?: 0)
            } else {
                doneMap.set(it.key, it.value)
            }
        }
        return knowledgePointBean?.mergeDone(doneMap)
    }

    /**
     * A null bean writes nothing.
     */
    fun saveKnowledgeToFile(bean: KnowledgePointBean?) {
        bean?.let {
            BankRxUtils.saveBeanToFile(it, BankConstants.FileName.getFileName("file_bank_knowledge_examtype_%s"))
        }
    }

    /**
     * Returns a new list holding the same nodes, so callers can change it without changing the
     * bean's list; it is empty when nothing is loaded.
     */
    fun getKnowledgeList(): ArrayList<NodeData> {
        val list = ArrayList<NodeData>()
        knowledgePointBean?.let { list.addAll(it.list) }
        return list
    }

    /**
     * True when no bean is loaded or its list is empty.
     */
    fun isKnowledgeEmpty(): Boolean {
        return knowledgePointBean?.list?.isEmpty() ?: true
    }

    /*内部题目接口*/

    fun saveErrorQuestionToFile() {
        // Writes the in-memory wrong-question set, including additions from
        // backHandedErrorQuestionToMap, to the same file getCacheErrorQuestionBean reads.
        BankRxUtils.saveBeanToFile(errorQuestionBean, BankConstants.FileName.getFileName("file_bank_wrong_question_examtype_%s"))
    }

    /**
     * Parses the cached wrong-question file and gives null when the file content is empty.
     */
    internal fun getCacheErrorQuestionBean(): ErrorQuestionBean? {
        return gsonObj.fromJson(FileUtils.readStringFromFile(BankInit.sApp, BankConstants.FileName.getFileName("file_bank_wrong_question_examtype_%s")), ErrorQuestionBean::class.java)
    }

    /**
     * Serves the in-memory set at once when it is present. Otherwise it needs loaded knowledge
     * points, asks the server for changes since getErrorSTime on an io thread, and reports on the
     * main thread.
     */
    fun getErrorQuestionData(viewModel: BaseViewModel, listener: BankSuperRetrofit.RequestListener<ErrorQuestionBean>) {

        if (errorQuestionBean != null) {
            listener.onSuccess(errorQuestionBean!!, getErrorSTime())
            return
        }

        // Without knowledge points no request is sent, and the listener gets onFail(-1, "").
        if (isKnowledgeEmpty()) {
            listener.onFail(-1, "")
            return
        }
        // Zipping with the already-loaded knowledge bean only pairs it with the single server
        // response; the combining function does not use it.
        Observable.just(knowledgePointBean!!)
                .zipWith(
                        BankSuperRetrofit.commonReqeust.getErrorQuestions(
                                BankConstants.pageFrom, BankConstants.examType, getErrorSTime()),
                        BiFunction<KnowledgePointBean, BankApi<ErrorQuestionBean>, ErrorQuestionBean> { knowledgePointBean, response ->
                            errorQuestionBean = BankDataRepertory.getCacheErrorQuestionBean()
                            // The cached file is loaded first, so a response without results
                            // returns the cached set. When results are present they replace it and
                            // take the response's stime.
                            if (response.results != null) {
                                errorQuestionBean = response.results
                                errorQuestionBean?.stime = response.stime
                                // An empty result deletes the cache file, so the next cached read
                                // gives null; otherwise the new set is written over it.
                                if (errorQuestionBean?.errorQuestion == null || errorQuestionBean?.errorQuestion?.isEmpty() == true) {
                                    FileUtils.deleteByName(BankInit.sApp,
                                            BankConstants.FileName.getFileName("file_bank_wrong_question_examtype_%s"))
                                } else {
                                    BankRxUtils.saveBeanToFile(errorQuestionBean,
                                            BankConstants.FileName.getFileName("file_bank_wrong_question_examtype_%s"))
                                }
                            }
                            errorQuestionBean!!
                        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer<ErrorQuestionBean> {
                            listener.onSuccess(it, it.stime)
                        },
                        Consumer<Throwable> {
                            // Any error, including a failed request, ends in onFail(-1, "") after
                            // checkValid is given the throwable.
                            BankSuperRetrofit.checkValid(it)
                            listener.onFail(-1, "")
                        }
                )
    }

    /**
     * Adds each wrongly answered question to the in-memory wrong-question map. Questions with no
     * answer, or whose grid passes checkAnswerGridAgree, are skipped. A question already listed
     * under a key is not added again. Does nothing when no set is loaded, and writes no file.
     */
    fun backHandedErrorQuestionToMap(errorQuestions: ArrayList<Question>, serverTime: Long) {

        errorQuestionBean ?: return
        val errorQuestionMap = errorQuestionBean!!.errorQuestion

        errorQuestions.forEach { item ->
            if (item.answerGrid.answer.size > 0 && !item.answerGrid.checkAnswerGridAgree()) {
                val simpleQuestion = SimpleQuestion(item.answerGrid.answer,
                        item.questionId, serverTime, item.answerGrid.cost)

                item.knowledge.forEach {

                    // Index 2 of each knowledge entry gives the map key, so every entry needs at
                    // least three elements.
                    it[2].let {
                        val id = it.id.toString()
                        if (errorQuestionMap.keys.contains(id)) {
                            if (hasNotError(item.questionId, errorQuestionMap[id] ?: ArrayList()))
                                errorQuestionMap[id]?.add(simpleQuestion)
                        } else {
                            errorQuestionMap.put(id, ArrayList<SimpleQuestion>().apply {
                                add(simpleQuestion)
                            })
                        }
                    }

                }
            }
        }
    }

    /**
     * Scans the whole list and returns false as soon as any entry has the same questionId.
     */
    private fun hasNotError(questionId: String, list: ArrayList<SimpleQuestion>): Boolean {
        list.forEach {
            if (it.questionId == questionId)
                return false
        }
        return true
    }

    /**
     * Prefers the in-memory stime, then the cached file's stime, then 0 when neither exists.
     */
    private fun getErrorSTime(): Long = errorQuestionBean?.stime ?: getCacheErrorQuestionBean()?.stime
    ?: 0

    /**
     * True only when a wrong-question set is loaded and its map has entries.
     */
    val errorKnowledge: Boolean get() {
        if (errorQuestionBean == null) return false
        if (errorQuestionBean?.errorQuestion?.isEmpty() == true) return false
        return true
    }

    /**
     * Files the question under the id at index 2 of each knowledge entry, creating the bean with
     * stime 0 on first use. Unlike backHandedErrorQuestionToMap it does not check for duplicates,
     * so calling it twice lists the question twice under a key.
     */
    fun addCollectQuestion(question: Question, stime: Long) {

        question.knowledge.forEach {
            val key = it[2].id.toString()
            val collectQuestion = SimpleQuestion(question.answerGrid.answer,
                    question.questionId, stime, question.answerGrid.cost)
            if (collectQuestionBean?.list?.keys?.contains(key) == true) {
                collectQuestionBean!!.list[key]?.add(collectQuestion)
            } else {
                val list = ArrayList<SimpleQuestion>().apply { add(collectQuestion) }
                if (collectQuestionBean == null)
                    collectQuestionBean = CollectQuestionBean(HashMap<String, ArrayList<SimpleQuestion>>(), 0L)
                collectQuestionBean?.list?.put(key, list)
            }
        }
    }

    /**
     * Removes every entry with this questionId from each of its knowledge keys; the iterator
     * allows deleting while looping. Keys left empty stay in the map.
     */
    fun removeCollectQuestion(question: Question) {
        question.knowledge.forEach {
            it.get(2).let {
                val key = it.id.toString()
                if (collectQuestionBean?.list?.keys?.contains(key) == true) {
                    val iter = collectQuestionBean!!.list[key]!!.iterator()
                    while (iter.hasNext()) {
                        val next = iter.next()
                        if (next.questionId == question.questionId) {
                            iter.remove()
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the in-memory bean only when data has at least one key. Null or empty data keeps
     * the current bean, which is returned either way.
     */
    fun saveCollectQuestionBean(data: CollectQuestionBean?): CollectQuestionBean? {
        data?.let {
            if (!data.list.isEmpty()) this.collectQuestionBean = it
        }
        return collectQuestionBean
    }

    /**
     * Searches every key's list, so a question filed under several keys is found through any of
     * them.
     */
    fun checkQuestionIsCollectedByQuestionId(questionId: String): Boolean {

        collectQuestionBean?.list?.let {
            it.entries.forEach {
                it.value.forEach { item ->
                    if (item.questionId == questionId) {
                        return true
                    }
                }
            }
        }

        return false
    }

    fun checkQuestionIsAppliedByQuestionId(questionId: String): Boolean {
        return requestSpeakQuestionList.contains(questionId)
    }

    /**
     * Changes memory only; saveAppliedQuestionIds writes the list to its file.
     */
    fun addAppliedQuestionId(questionId: String) {
        requestSpeakQuestionList.add(questionId)
    }

    fun saveAppliedQuestionIds() {
        // An empty list is never written, so the file keeps whatever it held before.
        if (requestSpeakQuestionList.isNotEmpty()) {
            BankRxUtils.saveBeanToFile(requestSpeakQuestionList,
                    BankConstants.FileName.getFileName("bank_applyed_question_examtype_%s"))
        }
    }

    /**
     * 按位置记录草稿的笔迹数据
     */
    fun savePathByPosition(position: Int, paths: ArrayList<Path>) {
        // An existing position keeps its list object and copies the new paths into it. A new
        // position stores the caller's list itself, so later changes the caller makes to it show
        // here.
        if (draftPath.keys.contains(position)) {
            draftPath[position]?.clear()
            draftPath[position]?.addAll(paths)
        } else {
            draftPath[position] = paths
        }
    }

    /**
     * An unknown position gets a fresh empty list that is not stored.
     */
    fun getPreDraftPaths(position: Int) = if (draftPath.keys.contains(position)) draftPath[position]!! else ArrayList<Path>()

    fun clearDraftPath() {
        draftPath.clear()
    }

    /**
     * While a request is running, any further call fails at once with (-1, ""). On success the
     * list is replaced before successListener runs, so the callback sees the new questions.
     */
    fun generateExamQuestion(id: String, observable: Observable<BankApi<BankList<Question>>>,
                             successListener: (stime: Long) -> Unit, failListener: (errorCode: Int, errorInfo: String) -> Unit = { _, _ -> }) {
        if (!allowGenerateQuestionFlag) {
            failListener(-1, "")
            return
        }
        allowGenerateQuestionFlag = false
        BankSuperRetrofit.sendBankRequest(observable, object : BankSuperRetrofit.RequestListener<BankList<Question>> {
            override fun onSuccess(t: BankList<Question>, stime: Long) {
                generateQuestionList.clear()
                generateQuestionList.addAll(t)
                successListener(stime)
                allowGenerateQuestionFlag = true
            }

            override fun onFail(errorcode: Int, message: String?) {
                failListener(errorcode, message ?: "")
                allowGenerateQuestionFlag = true
            }
        })
    }

    /**
     * Builds a new list on every read, holding the same grid objects as the generated questions.
     */
    val generateQuestionGrids: ArrayList<AnswerGrid> get() {
        val grids = ArrayList<AnswerGrid>()
        generateQuestionList.forEach { grids.add(it.answerGrid) }
        return grids
    }

    /**
     * Replaces tmpQuestionList with the questions cached for knowledgeId, leaving it empty when
     * the file is empty. Returns that same shared list rather than a copy.
     */
    fun readCacheKnowledgeQuestionsFromFile(knowledgeId: String): ArrayList<Question> {
        tmpQuestionList.clear()
        val gsonStr = FileUtils.readStringFromFile(BankInit.sApp, String.format("file_study_exam_knowledge_id_%s", knowledgeId))
        if (gsonStr.isNotEmpty()) {
            tmpQuestionList.addAll(gsonObj.fromJson<ArrayList<Question>>(gsonStr, object : TypeToken<ArrayList<Question>>() {}.type))
        }
        return tmpQuestionList
    }

    val tmpNextKnowledgeQuestionGrids: ArrayList<AnswerGrid> get() {
        val nextKnowledgeIdQuestionsAnswerGrid = ArrayList<AnswerGrid>()
        tmpQuestionList.forEach { nextKnowledgeIdQuestionsAnswerGrid.add(it.answerGrid) }
        return nextKnowledgeIdQuestionsAnswerGrid
    }

    fun switchKnowledgeIdAndQuestions(knowledgeId: String): SingleLiveEvent<Boolean> {
        val result = SingleLiveEvent<Boolean>()
        // Fails at once for a non-positive id, for the current id, or when tmpQuestionList holds
        // no questions; toInt throws on a non-numeric id.
        if (knowledgeId.toInt() <= 0 || knowledgeId == BankConstants.knowledgeId || tmpQuestionList.isEmpty()) {
            result.value = false
            return result
        }
        BankRxUtils.createRxSubscribe(object : OnSubscribeProcess<Boolean> {
            // Saves the current generateQuestionList under the old knowledgeId before switching.
            // The swap happens on the main thread only after this write succeeds. On error or a
            // failed write, nothing is switched and result is set to false.
            override fun onThreadCall(): Boolean = FileUtils.writeStringToFile(BankInit.sApp,
                    BankRxUtils.gson.toJson(generateQuestionList),
                    BankConstants.FileName.getFileName(String.format("file_study_exam_knowledge_id_%s", BankConstants.knowledgeId)))

            override fun onMainThreadComplete(r: Boolean) {
                if (!r) {
                    result.value = false
                    return
                }
                // The id changes first. generateQuestionList then takes tmpQuestionList's items,
                // so the two lists remain separate objects.
                BankConstants.knowledgeId = knowledgeId
                generateQuestionList.clear()
                generateQuestionList.addAll(tmpQuestionList)
                result.value = true
            }

            override fun onError(r: Throwable) {
                result.value = false
            }
        })
        return result
    }

    /**
     * Keeps one grid per questionId: a grid whose questionId is already listed is dropped and the
     * first one stays. The whole list is saved after each add.
     */
    fun addUnCommittedQuestion(answerGrid: AnswerGrid) {
        commitFailedQuestionAnswerGrids.forEach {
            if (it.questionId == answerGrid.questionId) return
        }
        commitFailedQuestionAnswerGrids.add(answerGrid)
        BankRxUtils.saveBeanToFile(commitFailedQuestionAnswerGrids, "file_uncommit_question_grids")
    }

    /**
     * Deletes only the file; commitFailedQuestionAnswerGrids keeps its entries in memory.
     */
    fun deleteCommitFailedCache() {
        FileUtils.deleteByName(BankInit.sApp, commitFailedCacheFileName)
    }


    /**
     * 清空内存中的数据，不改动本地缓存
     */
    fun clearAllDataStructure() {
        // The applied-id list, the failed-grid list, tmpQuestionList and allowGenerateQuestionFlag
        // are left as they are.
        knowledgePointBean = null
        errorQuestionBean = null
        collectQuestionBean = null
        sourceBean = null
        doneMap.clear()
        totalMap.clear()
        draftPath.clear()
        generateQuestionList.clear()
    }
}
