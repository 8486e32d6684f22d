/*
 * Handles the conversation on one feedback issue: it fetches replies and posts new text, files or
 * zipped logs as replies. No result is returned to the caller; outcomes are published on
 * LiveDataBus, with replies under the FeedbackReplayItemEntity class key and uploads under the two
 * companion keys. A file is first uploaded through FeedbackOSSUtil, then the value its callback
 * receives is sent as the reply content. Text replies use type 0, files default to type 1 and logs
 * use type 2.
 */
package com.zenletia.galtabex.feedback.history_detail

import com.galtabex.library.base.kc.loadmore.entity.CommonListEntity
import com.zenletia.galtabex.LiveDataBus
import com.zenletia.galtabex.account.model.bean.Message
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.common.network.response.ForegroundResponse
import com.zenletia.galtabex.feedback.FeedBackRepository
import com.zenletia.galtabex.feedback.oss.FeedbackOSSUtil
import com.zenletia.galtabex.feedback.request.feedbackCoroutineRequest
import com.zenletia.galtabex.feedback.utils.KcFileLogger
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File

class FeedbackHistoryDetailRepository(val viewModelScope: CoroutineScope) {

    /**
     * Built with the same scope and used only for its feedBackApiService.
     */
    private val feedBackRepository by lazy { FeedBackRepository(viewModelScope) }

    private val ossUtil by lazy { FeedbackOSSUtil() }

    fun requestFeedbackReplay(issueId: String) {
        viewModelScope.launch {
            val feedbackReplay = try {
                KcNet.sendCoroutineRequestReturnData<CommonListEntity<FeedbackReplayItemEntity>>(
                    this,
                    feedbackCoroutineRequest.getFeedbackReply(
                        issueId
                    )
                )
            } catch (e: Exception) {
                // A failed request still posts to the bus, but with null, so subscribers must
                // treat null as the failure case.
                null
            }
            LiveDataBus.sendLiveData(FeedbackReplayItemEntity::class.toString(), feedbackReplay)
        }
    }

    fun uploadNewQuestionFile(issueId: String, file: File, type: Int = 1) {
        ossUtil.uploadFile(file) {
            val observable = createFeedbackReplayObservable(issueId, type, it)
            KCSuperRetrofit
                .sendKCRequest(observable, object : RequestListener<Message> {
                    override fun onSuccess(data: Message) {
                        uploadSuccess()
                    }

                    override fun onFail(errorcode: Int, message: String?) {
                        // Error code 1 counts as success, here and in uploadNewQuestion.
                        if (errorcode == 1) {
                            uploadSuccess()
                        } else {
                            // No server message is passed here, so file failures always show the
                            // fixed fallback text.
                            uploadFailed()
                        }
                    }
                })
        }
    }

    fun uploadNewQuestion(issueId: String, content: String?) {
        KCSuperRetrofit
            .sendKCRequest(createFeedbackReplayObservable(issueId, 0, content),
                object : RequestListener<Message> {
                    override fun onSuccess(data: Message) {
                        uploadSuccess()
                    }

                    override fun onFail(errorcode: Int, message: String?) {
                        if (errorcode == 1) {
                            uploadSuccess()
                        } else {
                            // Unlike the file path, text failures forward the server message when
                            // one is present.
                            uploadFailed(message)
                        }
                    }
                })
    }


    /**
     * When errorMsg is null, the fixed fallback message is sent instead.
     */
    private fun uploadFailed(errorMsg: String? = null) {
        LiveDataBus.sendLiveData(
            UPLOAD_NEW_QUESTION_FAILED,
            errorMsg ?: "反馈发生异常"
        )
    }

    private fun uploadSuccess(msg: String = "反馈成功") {
        LiveDataBus.sendLiveData(
            UPLOAD_NEW_QUESTION_SUCCESS,
            msg
        )
    }

    /**
     * type defaults to 1, but each caller passes it explicitly.
     */
    private fun createFeedbackReplayObservable(
        issueId: String,
        type: Int = 1,
        content: String?
    ): Observable<ForegroundResponse<Message>> {
        return feedBackRepository.feedBackApiService.uploadFeedbackReplay(
            FeedbackReplayBody(
                issueId,
                type,
                content
            )
        )
    }

    fun uploadNewQuestionLog(issueId: String) {
        // map is used only for its side effect: each zipped log file starts its own upload and
        // posts its own success or failure event, so three files produce three events.
        Observable.fromIterable(KcFileLogger.getInstance().getZippedLogFileList())
            .map { uploadNewQuestionFile(issueId, it, 2) }
            .subscribe()
    }

    companion object {
        const val UPLOAD_NEW_QUESTION_FAILED = "upload_new_question_failed"
        const val UPLOAD_NEW_QUESTION_SUCCESS = "upload_new_question_success"
    }
}
