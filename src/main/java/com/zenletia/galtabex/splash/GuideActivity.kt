/*
 * Runs a two-step onboarding flow in one fragment container: a study-stage picker, then a
 * test-target picker. GuideViewModel's switchGuideLiveData decides which step is shown. A true
 * value brings in TestTargetFragment with the objective prompt, and false restores the stage
 * prompt. Back navigation first resets that flag and then lets the fragment back stack pop. When
 * finishGuidePageLiveData emits, the activity opens the main screen on the mall tab and closes
 * itself.
 */
package com.zenletia.galtabex.splash

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.kc.ui.AbsVipActivity
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisibleOrInvisible
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.dialog.KcUserPrivateInfoDialog
import com.zenletia.galtabex.objective.ObjectiveManager
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.model.PageInfo

class GuideActivity : AbsVipActivity<GuideViewModel>(), PageInfoInterface {

    companion object {
        /**
         * Back stack name used when TestTargetFragment is added on top of the stage step.
         */
        const val TEST_TARGET_NAME = "test_target"


        const val STUDY_STAGE_NAME = "study_stage"
    }


    /**
     * Mutable tracking descriptor; backStackFragment resets its pageName before logging the
     * previous-button event.
     */
    private val pageInfo = PageInfo(
        pageName = "selectGradePage"
        , pageCHSName = "选择学习阶段"
    )

    override fun pageInfo() = pageInfo


    override fun createAppBarWrapper(): BarViewInterface {
        return object : BarViewInterface {
            override fun getBarLayoutId(): Int =
                R.layout.activity_guide_appbar_layout

            override fun initBarView(view: View) {

            }
        }
    }


    override fun getContentId() = R.layout.common_fragment_container

    override fun getTitleStr() = ""

    override fun getViewModelClazz() = GuideViewModel::class.java


    /**
     * The defaults restore the stage-step prompt and picture, and the objective step passes its
     * own text and image.
     */
    private fun changeTips(txt: String = "请选择你的学习阶段", imgResId: Int = R.drawable.guide_pic2) {
        rootViewGroup.findViewById<TextView>(R.id.guide_tip_tv).text = txt
        rootViewGroup.findViewById<ImageView>(R.id.guide_pic_iv).setImageResource(imgResId)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        KcUserPrivateInfoDialog.checkUserPrivateInfo()
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)

        showContentPage()

        rootViewGroup.findViewById<View>(R.id.title_bar_shadow_view).setViewGone()

        viewModel.switchGuideLiveData.observe(this, object : Observer<Boolean> {
            override fun onChanged(value: Boolean?) {
                // The title bar shows only on the objective step while no grade is stored. For
                // example, true with a stored grade leaves it invisible, because
                // checkNonWriteGrade is then false.
                rootViewGroup.findViewById<View>(R.id.template_title_bar_vs)
                    .setViewVisibleOrInvisible(value == true && ObjectiveManager.checkNonWriteGrade())

                if (value == true) {
                    changeTips("请选择近期备考目标", R.drawable.guide_pic3)

                    supportFragmentManager.beginTransaction().apply {
                        /* 展示下一个页面：已有学段配置时替换当前页，否则添加新的页面并加入回退栈 */

                        if (hasExistGradeConfig()) {
                            // With a stored grade, the stage step is skipped. Replace leaves no
                            // back stack entry, so back exits the activity.
                            replace(com.ganweixueyuan.app.R.id.fragment_container, TestTargetFragment())
                        } else {
                            // The stage fragment stays underneath, and this entry lets back return
                            // to it.
                            add(com.ganweixueyuan.app.R.id.fragment_container, TestTargetFragment()).addToBackStack(TEST_TARGET_NAME)
                        }
                    }.also { supportFragmentManager ->
                        supportFragmentManager.commitAllowingStateLoss()
                    }
                } else {
                    changeTips()
                }

            }
        })

        viewModel.finishGuidePageLiveData.observe(this, object : Observer<Boolean> {
            override fun onChanged(value: Boolean?) {
                // Any emitted value, true or not, leaves the guide for the main screen with the
                // mall tab selected.
                Utils.gotoMain(this@GuideActivity, R.id.mallTab)
                finish()
            }
        })

        // The stage fragment is committed before any transaction the switch observer starts.
        // Because queued commits run in order, a later replace removes it.
        val transaction = supportFragmentManager.beginTransaction()
        val firstFragment = StudyStageFragment()
        transaction.add(com.ganweixueyuan.app.R.id.fragment_container, firstFragment)
            .commitAllowingStateLoss()

        // Moves straight to the objective step when a grade is already stored; otherwise it emits
        // false, which only sets the stage prompt.
        checkAutoSwitchFragment()
    }


    private fun checkAutoSwitchFragment() {
        viewModel.switchNextGuide(hasExistGradeConfig())
    }

    /**
     * True once ObjectiveManager reports that a grade has been written.
     */
    private fun hasExistGradeConfig() = !ObjectiveManager.checkNonWriteGrade()


    /**
     * Resets the step flag first. The superclass then pops the TestTargetFragment entry, or closes
     * the activity when the back stack is empty.
     */
    override fun onBackPressed() {
        backStackFragment()
        super.onBackPressed()
    }

    override fun createBackListener(): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View) {
                // The toolbar back button mirrors system back: it pops when an entry exists and
                // otherwise finishes directly.
                if (backStackFragment()) {
                    super@GuideActivity.onBackPressed()
                } else {
                    this@GuideActivity.finish()
                }

            }
        }
    }


    /**
     * 回退上一层页面
     *
     * @return true 处理后退，false 直接退出activity
     */
    private fun backStackFragment(): Boolean {

        // Only the add path calls addToBackStack, so an entry means there is an objective step to
        // undo.
        return if (supportFragmentManager.backStackEntryCount > 0) {
            /* 回退到上一流程 */

            pageInfo().pageName = "selectGradePage"
            Tracker.tracker(page = pageInfo, AppEvent.previousBtnClick)

            // Emitting false restores the stage prompt and hides the title bar before the fragment
            // is popped.
            viewModel.switchNextGuide(false)

            true
        } else {
            false
        }

    }


}
