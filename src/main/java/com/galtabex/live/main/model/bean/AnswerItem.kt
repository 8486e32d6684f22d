package com.galtabex.live.main.model.bean

/**
 * One option of an in-class quiz (A, B, C ...): index counts from 0, text is its letter; selected
 * is the student's pick and selectCount how many picked it once the teacher shows the answers.
 */
class AnswerItem(val index: Int, val text: String) {
    var selected: Boolean = false
    var selectCount: String = ""

    override fun toString(): String {
        return "AnswerItem(index=$index, text='$text', selected=$selected, selectCount='$selectCount')"
    }
}
