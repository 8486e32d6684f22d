/*
 * Draws three progress bars for taught, learned and class-average rates from lessonInfoLiveData in
 * the PurchasedViewModel. The observer is registered in initView with the fragment as lifecycle
 * owner.
 */
package com.zenletia.galtabex.lesson.purchased.ui.header

import android.view.View
import androidx.lifecycle.Observer
import com.galtabex.library.base.kc.ui.AbsFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.zenletia.galtabex.R
import com.zenletia.galtabex.lesson.purchased.bean.LessonInfoEntity
import com.zenletia.galtabex.lesson.purchased.vm.PurchasedViewModel
import kotlinx.android.synthetic.main.fragment_purchased_progress.view.*

class PurchasedProgressFragment : AbsFragment<PurchasedViewModel>() {

    override fun createViewModel() = createFragmentActivityViewModel(this, PurchasedViewModel::class.java)
    override fun getContentId(): Int = R.layout.fragment_purchased_progress
    override fun initView(view: View) {
        viewModel.lessonInfoLiveData.observe(this, Observer {
            setCourseProgress(it)
        })
    }

    // Each rate is multiplied by 100 and truncated, so 0.456 becomes 45. A null rate shows 0, and
    // a null entity or report leaves all bars unchanged.
    private fun setCourseProgress(lessonInfoEntity: LessonInfoEntity?) {
        lessonInfoEntity?.report?.let {
            view!!.purchased_lesson_teacher_progress.setProgress(((it.taughtRate ?: 0F) * 100).toInt())
            view!!.purchased_lesson_learned_progress.setProgress(((it.learnedRate ?: 0F) * 100).toInt())
            view!!.purchased_lesson_class_progress.setProgress(((it.classAvgRate ?: 0F) * 100).toInt())
        }
    }

}
