/*
 * Commits the single answer from the stream when a positive tick arrives, then locks further
 * commits.
 */
package com.galtabex.live.main.presenter

import com.galtabex.live.main.model.bean.AnswerItem
import io.reactivex.Observable
import io.reactivex.functions.Consumer

internal class AnswerCommitTrigger(private val presenter: PlayerPresenter,
                                   private val answerObservable: Observable<AnswerItem>) :
        Consumer<Long> {


    override fun accept(integer: Long) {
        if (integer > 0) {
            // An empty or multi-item stream fails singleOrError, and the empty error callback
            // swallows that failure, so nothing is committed or flagged.
            answerObservable.singleOrError()
                    .doOnSuccess { answerItem ->
                        presenter.model.commitAnswer(answerItem)
                        presenter.view?.unEnableCommit()
                        presenter.hasAnswered = true
                    }.subscribe({ }, { })
        }
    }

}
