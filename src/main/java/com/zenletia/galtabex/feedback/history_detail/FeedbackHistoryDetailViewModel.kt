/*
 * Holds the feedback record taken from the opening Intent and forwards reply requests and
 * follow-up uploads to a repository tied to viewModelScope. The upload methods do nothing until
 * onCreate has stored a record in historyData.
 */
package com.zenletia.galtabex.feedback.history_detail

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.viewModelScope

import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.feedback.history.FeedBackHistoryBean

import java.io.File

class FeedbackHistoryDetailViewModel : BaseViewModel() {

    private val repository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FeedbackHistoryDetailRepository(viewModelScope) }

    var historyData: FeedBackHistoryBean? = null

    override fun onCreate(savedInstanceState: Bundle?, intent: Intent) {
        super.onCreate(savedInstanceState, intent)
        historyData = intent.getSerializableExtra("historyData") as? FeedBackHistoryBean
    }

    fun requestFeedbackReplay(issueId: String? = null) {
        // An explicit issueId takes precedence, then the stored record's id, and finally an empty
        // string when neither exists.
        repository.requestFeedbackReplay(issueId ?: historyData?.id ?: "")
    }

    fun uploadNewQuestionImg(path: String) {
        historyData?.let {
            repository.uploadNewQuestionFile(it.id, File(path), 1)
        }
    }

    fun uploadNewQuestionFile() {
        historyData?.let {
            repository.uploadNewQuestionLog(it.id)
        }
    }

    fun uploadNewQuestionContent(content: String) {
        historyData?.let {
            repository.uploadNewQuestion(it.id, content)
        }
    }
}
