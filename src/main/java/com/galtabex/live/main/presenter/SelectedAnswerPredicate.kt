/*
 * Predicate that passes an answer item exactly when its selected flag is true.
 */
package com.galtabex.live.main.presenter

import com.galtabex.live.main.model.bean.AnswerItem
import io.reactivex.functions.Predicate

internal object SelectedAnswerPredicate : Predicate<AnswerItem> {

    override fun test(answerItem: AnswerItem): Boolean = answerItem.selected

}
