/*
 * Base for the answer-card fragments. It shares the activity-scoped AnswerCardViewModel and
 * inserts the subclass's sub-card into answer_card_fl. The insert happens in delayInit, and again
 * in showContentPage whenever generated questions exist.
 */
package com.galtabex.library.qbank.answerCard.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.galtabex.library.base.kc.ui.AbsFragment
import com.galtabex.library.qbank.R
import com.galtabex.library.qbank.answerCard.vm.AnswerCardViewModel
import com.galtabex.library.qbank.constant.BankDataRepertory

abstract class CardFragment : AbsFragment<AnswerCardViewModel>() {

    override fun getContentId() = R.layout.bank_answer_card_fragment

    override fun createViewModel() = ViewModelProviders.of(this.requireActivity())[AnswerCardViewModel::class.java]

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        replaceCardFragment()
    }

    private fun replaceCardFragment() {
        // Skips the transaction when the host is already finishing.
        if (!requireActivity().isFinishing) {
            childFragmentManager
                    .beginTransaction()
                    .replace(R.id.answer_card_fl, createSubFragment())
                    .commit()
        }
    }

    override fun showContentPage() {
        super.showContentPage()
        // With an empty question list, the existing sub-card is kept. Otherwise a fresh one
        // replaces it, so a subclass calling this after delayInit builds it twice.
        if (BankDataRepertory.generateQuestionList.size > 0) {
            replaceCardFragment()
        }
    }


    /**
     * Called once per replace, so each call must return a new instance.
     */
    abstract fun createSubFragment(): Fragment
}
