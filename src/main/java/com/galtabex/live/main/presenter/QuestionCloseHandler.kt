/*
 * Handles the question-close signal. When the answer adapter has items, it clears each selection
 * in one RxJava chain, then resets the answer state and commit button and refreshes the list.
 */
package com.galtabex.live.main.presenter

import com.galtabex.live.model.proto.message.DownQuestionClose
import io.reactivex.Observable

/**
 * 收到结束答题指令
 */
internal class QuestionCloseHandler(private val presenter: PlayerPresenter) : Function1<DownQuestionClose,Unit> {
    override fun invoke(it: DownQuestionClose) {
        // The non-empty check keeps the buffer count above zero, which buffer requires.
        if (presenter.mAnswerAdatper != null && presenter.mAnswerAdatper?.datas?.isNotEmpty() == true) {
            Observable.fromIterable(presenter.mAnswerAdatper?.datas)
                    .map { item ->
                        item.selected = false
                        item
                    }
                    .buffer(presenter.mAnswerAdatper?.datas?.size ?: 0)
                    .doOnNext { answer ->
                        presenter.hasAnswered = false
                        // Commit is enabled only when the model is online. Otherwise it is
                        // disabled.
                        if (presenter.model.isOnline) {
                            presenter.view?.enableCommit()
                        } else {
                            presenter.view?.unEnableCommit()
                        }
                        presenter.mAnswerAdatper?.notifyDataSetChanged()
                    }.subscribe()
        }
        // The panel is hidden even when there were no answers to reset.
        presenter.view?.hideAnswerPanel()
    }
}
