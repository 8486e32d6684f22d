/*
 * Rx Consumer that clears the selected flag on each AnswerItem it receives, changing the item in
 * place.
 */
package com.galtabex.live.main.presenter

import com.galtabex.live.main.model.bean.AnswerItem
import io.reactivex.functions.Consumer

/**
 * 取消已选中的答案
 */
object AnswerDeselector : Consumer<AnswerItem> {
    override fun accept(answerItem: AnswerItem) {
        answerItem.selected = false
    }
}
