/*
 * Holds the question bank's process-wide state in one singleton: login token, chosen exam type and
 * name, year range, knowledge mode and shared request parameters, plus key, code and file-name
 * constants. Several fields are read through readSpInt and readSpString when the object is first
 * touched. switchMode and isTestMode share currentKnowledgeMode, and answerMode combines it with
 * isPaperBank. logout clears the token, request params, local files, subject data and
 * BankDataRepertory in that order.
 */
package com.galtabex.library.qbank.constant

import com.galtabex.library.base.utils.FileUtils
import com.galtabex.library.qbank.point.ui.SubjectKnowledgePointActivity
import com.galtabex.library.qbank.subject.BankSubjectActivity
import com.galtabex.library.qbank.utils.readSpInt
import com.galtabex.library.qbank.utils.readSpString
import com.galtabex.library.qbank.utils.removeSpKey
import com.galtabex.library.qbank.utils.saveSpInt

object BankConstants {

    var token: String = ""
    var pageFrom: String = "galtabex"
    /**
     * Read once at object initialisation as the decimal string of the stored subject_type int, and
     * declared before yearRange because that initialiser formats this value into its key.
     */
    var examType: String = BankInit.sApp.readSpInt("subject_type").toString()
    var examName: String = BankInit.sApp.readSpString("subject_name")
    /**
     * With examType "3" this reads "year_range_exam_type_3", falling back to 1; later changes to
     * examType do not re-read it.
     */
    var yearRange: Int = BankInit.sApp.readSpInt(String.format("year_range_exam_type_%s", examType), 1)
    var knowledgeId: String = "1"
    var isPaperBank = false

    interface ResultCode {
        companion object {
            // 转移到测试页position
            const val SWITCH_TEST_PAGE_POSITION_RESULT_CODE = 1000

            // 切换到下个考点的动作
            const val STUDY_SWITCH_NEXT_KNOWLEDGE_RESULT_CODE = 1001
        }
    }

    /**
     * Shared mutable map that logout empties and clearSubjectData leaves untouched.
     */
    val requestParams = HashMap<String, String>()

    var action: BankSubjectActivity.QBankAction? = null

    /**
     * Every read reloads login_token and overwrites the token field, so a value assigned to token
     * directly lasts only until the next userToken read.
     */
    val userToken: String get() {
        token = BankInit.sApp.readSpString("login_token")
        return token
    }

    interface KeyExtras {
        companion object {
            const val API_REQUEST_PARAM_QUESTION_ID = "questionId"
            const val API_REQUEST_PARAM_STIME = "stime"
            const val API_REQUEST_PARAM_EXAM_TYPE = "examType"
            const val API_REQUEST_PARAM_KNOWLEDGE_ID = "knowledgeId"
            const val API_REQUEST_PARAM_ANSWERS = "answers"
            const val API_REQUEST_PARAM_FROM = "from"
            const val API_REQUEST_PARAM_SOURCE = "source"
            const val API_REQUEST_PARAM_KNOWLEDGES = "knowledges"
            const val API_REQUEST_PARAM_COST = "cost"
            const val QUESTION_LIST = "questionList"
            const val QUESTION_COST = "questionCost"
            const val QUESTION_SOURCE_ID = "sourceIds"
            const val API_REQUEST_PARAM_SOURCEAGERANGE = "sourceAgeRange"
            const val API_REQUEST_PARAM_SOURCEID = "sourceId"
            const val EXTRA = "extra"
            const val POSITION = "position"
            const val TITLE = "title"
            const val EXAM_NAME = "examName"
            const val ENABLE = "enable"
        }
    }

    interface RequestCode {
        companion object {
            const val SUBJECT_KNOWLEDGE_CREATE_EXAM_REQUEST_CODE = 1000
            const val SUBJECT_SELECTED_REQUEST_CODE = 1001
            const val ANSWER_CARD_REQUEST_CODE = 1002
            const val DELETE_WRONG_QUESTION_REQUEST_CODE = 1003
            const val ANSWER_RESULT_REQUEST_CODE = 1004
            const val QUESTION_SOURCE_REQUEST_CODE = 1005
            // 解析页跳转
            private const val ANSWER_ANALYZE_REQUEST_CODE = 1006
            const val DELETE_COLLECT_QUESTION_REQUEST_CODE = 1007
            const val REAL_QUESTION_GENERATE_REQUEST_CODE = 1008
            const val EXAM_FEEDBACK_BACK_REQUEST_CODE = 1009
        }
    }

    interface FileName {
        companion object {
            // bank knowledge data file
            const val FILE_KNOWLEDGE = "file_bank_knowledge_examtype_%s"

            const val FILE_STUDY_EXAM_KNOWLEDGE_ID = "file_study_exam_knowledge_id_%s"
            /**
             * Matches the start of every name built from FILE_STUDY_EXAM_KNOWLEDGE_ID.
             */
            const val FILE_STUDY_EXAM_KNOWLEDGE_PREFIX = "file_study_exam_knowledge_id_"
            // wrong question
            const val FILE_WRONG_QUESTION = "file_bank_wrong_question_examtype_%s"
            // question source
            const val FILE_QUESTION_SOURCE = "file_bank_question_source_examtype_%s"
            // applyed question
            const val FILE_APPLYED_QUESTION = "bank_applyed_question_examtype_%s"
            const val FILE_UNCOMMIT_QUESTION_GRIDS = "file_uncommit_question_grids"
            // 真题
            const val FILE_REAL_QUESTION_SOURCE = "file_bank_real_question_examtype_%s_sourceid_%s"

            /**
             * Fills the %s with the current examType, so FILE_KNOWLEDGE with examType "3" gives
             * "file_bank_knowledge_examtype_3", and the result changes whenever examType does.
             */
            fun getFileName(format: String): String = String.format(format, examType)
        }
    }

    // 1: 刷题模式, 2: 学习模式
    private var currentKnowledgeMode = BankInit.sApp.readSpInt("current_knowledge_mode", SubjectKnowledgePointActivity.MODE_TEST)

    fun switchMode() {
        // Flips to the other mode based on isTestMode and stores the new value under
        // current_knowledge_mode.
        currentKnowledgeMode = if (isTestMode) SubjectKnowledgePointActivity.MODE_STUDY else SubjectKnowledgePointActivity.MODE_TEST
        BankInit.sApp.saveSpInt("current_knowledge_mode", currentKnowledgeMode)
    }

    val isTestMode: Boolean get() = currentKnowledgeMode == SubjectKnowledgePointActivity.MODE_TEST

    /**
     * isPaperBank takes priority over the knowledge mode; otherwise the label follows isTestMode.
     */
    val answerMode: String get() = if (isPaperBank) {
        "真题库"
    } else if (isTestMode) {
        "刷题模式"
    } else {
        "学习模式"
    }

    fun logout() {
        token = ""
        removeSpKey(BankInit.sApp, "login_token")
        requestParams.clear()
        clearUserData()
        BankDataRepertory.clearAllDataStructure()
    }

    private fun clearUserData() {
        // Deletes every file in filesDir whose name starts with "file_", which excludes names
        // built from FILE_APPLYED_QUESTION's "bank_" prefix.
        BankInit.sApp.filesDir.listFiles().forEach {
            if (it.name.startsWith("file_")) {
                FileUtils.delete(it)
            }
        }
        clearSubjectData()
        removeSpKey(BankInit.sApp, "login_phone")
    }


    fun clearSubjectData() {
        // Only these three fields and two stored keys are reset; yearRange, pageFrom and the
        // knowledge mode keep their values.
        BankConstants.examName = ""
        BankConstants.examType = ""
        BankConstants.knowledgeId = ""
        removeSpKey(BankInit.sApp, "subject_type")
        removeSpKey(BankInit.sApp, "subject_name")
    }

}
