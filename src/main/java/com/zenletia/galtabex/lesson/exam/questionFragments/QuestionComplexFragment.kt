/*
 * Shows a compound exam question, with its stem text and optional image in a scroll view above and
 * its sub-questions paged in a ViewPager below, with a tab indicator bound to the pager. A
 * draggable divider moves a layout guideline that splits the two areas. The split percent is saved
 * in instance state. On the first layout it is fitted to the stem's measured height only while it
 * still holds the default value. Jump requests posted to the activity's view model switch the
 * pager to the matching sub-question, and every page change refreshes the section label.
 */
package com.zenletia.galtabex.lesson.exam.questionFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.utils.htmlStr
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.common.utils.MainHandler
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.ui.image.loadImageWebp
import com.zenletia.galtabex.lesson.exam.adapter.QuestionComplexAdapter
import com.zenletia.galtabex.lesson.exam.adapter.QuestionComplexTabAdapter
import com.zenletia.galtabex.lesson.exam.vm.AfterClassExamViewModel
import kotlinx.android.synthetic.main.after_class_exam_complex_fragment.*
import kotlinx.android.synthetic.main.after_class_exam_complex_fragment.view.*
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import kotlin.math.abs

/**
 * Built through newInstance, which stores the question number under "question_no" in the
 * arguments; the public no-arg constructor lets the fragment manager recreate the fragment.
 */
class QuestionComplexFragment : QuestionTypeBaseFragment() {

    /**
     * Created on first access; jump requests are read from and cleared on this view model.
     */
    private val activityViewModel by lazy {
        createFragmentActivityViewModel(this, AfterClassExamViewModel::class.java)
    }

    /**
     * Built on the child fragment manager rather than the activity's; it receives the sub-question
     * list in onViewCreated.
     */
    private val mQuestionAdapter: QuestionComplexAdapter by lazy {
        QuestionComplexAdapter(childFragmentManager)
    }

    /**
     * Divider position in pixels, tracked across drags; 0f means it has not yet been captured from
     * the divider's top.
     */
    private var initialY = 0f
    /**
     * Raw screen Y of the last pointer position applied to the drag, not of every move event.
     */
    private var lastY = 0f

    private var guidelinePercent = DEFAULT_GUIDE_PERCENT

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.after_class_exam_complex_fragment, container, false)
    }

    /**
     * Returns 0 while the fragment has no view.
     */
    private fun getViewHeight(): Int {
        return view?.measuredHeight ?: 0
    }

    // Dragging the divider view moves the guideline that splits content and sub-questions
    private fun initListener(){
        exam_template_view.setOnTouchListener { _, event ->
            when (event.action){
                MotionEvent.ACTION_DOWN -> {
                    // Starting Y for this drag; only captured once per gesture here and then moved
                    // forward when a move is applied.
                    lastY=event.rawY
                    if (initialY == 0f){
                        initialY = exam_template_view.top.toFloat()
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    val dragOffsetY = event.rawY - lastY
                    val scaledTouchSlop = abs(dragOffsetY)
                    val configuration = ViewConfiguration.get(requireActivity())
                    // lastY only advances when the move passes the touch slop, so small moves add
                    // up until together they exceed it and are then applied at once.
                    if (scaledTouchSlop > configuration.scaledTouchSlop) {
                        initialY += dragOffsetY
                        // Keeps the divider between 10% and 80% of the view height. For example,
                        // with a height of 1000 px, a position of 450 and a drag of +400, the
                        // result 850 is clamped to 800, giving a percent of 0.8.
                        initialY = when {
                            initialY < getViewHeight()*MIN_PERCENT -> getViewHeight()*MIN_PERCENT
                            initialY >= getViewHeight()*MAX_PERCENT -> getViewHeight()* MAX_PERCENT
                            else -> initialY
                        }
                        // The percent is taken against the same view height used for the bounds
                        // above.
                        guidelinePercent = initialY / getViewHeight()
                        exam_template_half_line.setGuidelinePercent(guidelinePercent)
                        lastY = event.rawY
                    }
                }
            }
            // Consuming every event, ACTION_DOWN included, keeps the following move events coming
            // to this listener.
            true
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onViewCreated; a restored non-default value also stops
        // observeScrollViewLayout from refitting it.
        outState.putFloat(GUIDE_LINE_PERCENT,guidelinePercent)
    }

    private fun updateLabelText(index: Int?) {
        // Produces "partName(index/total)", so index 2 of 5 reads as partName(2/5); a null index
        // or count is written as the text null by the string template.
        view?.findViewById<TextView>(R.id.question_type)?.let { it.text = "${mQuestion?.section?.partName}(${index}/${mQuestion?.section?.totalQuestionCount})" }
    }

    private fun setQuestionContent(view: View) {
        view.exam_template_nsv.setViewVisible()
        view.exam_template_content_tv.text = mQuestion?.title?.txt?.htmlStr()
        if (mQuestion?.title?.img?.isNotEmpty() == true){
            // Only reload the image when the url changed
            if (view.tag != mQuestion?.title?.img){
                view.tag = mQuestion?.title?.img
                view.exam_template_question_iv.loadImageWebp(mQuestion?.title?.img, false, true)
            }
        }
        // The image view is gone whenever the url is null or empty, whether or not a load was
        // started.
        view.exam_template_question_iv.setViewVisibleOrGone(!mQuestion?.title?.img.isNullOrEmpty())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restored before observeScrollViewLayout runs, so a saved split survives recreation
        // instead of being refitted.
        savedInstanceState?.apply {
            guidelinePercent = getFloat(GUIDE_LINE_PERCENT)
            exam_template_half_line.setGuidelinePercent(guidelinePercent)
        }
        viewPager.adapter = mQuestionAdapter
        mQuestionAdapter.setData(mQuestion?.subQuestion)
        // Runs after the pager's adapter and data are set, since the tab adapter is built from the
        // pager.
        setupTabIndicatorLayout(indicator)
        setQuestionContent(view)
        initListener()
        updateLabelText(mQuestion?.subQuestion?.get(viewPager.currentItem)?.indexInSection)
        activityViewModel.jumpLiveData.observe(viewLifecycleOwner, Observer {
            // Only the first sub-question whose questionNo matches is used. The value is then
            // reset to null so the same jump is not replayed to a later observer. If nothing
            // matches, the request stays pending.
            if (it != null) {
                mQuestion?.subQuestion?.forEachIndexed { index, question ->
                    if (it == question.questionNo) {
                        // Switches without animation.
                        viewPager.setCurrentItem(index, false)
                        activityViewModel.jumpLiveData.value = null
                        updateLabelText(question.indexInSection)
                        return@Observer
                    }
                }
            }
        })
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                (activity as? IExamController)?.resetAutoPause()
                updateLabelText(mQuestion?.subQuestion?.get(position)?.indexInSection)
            }
        })
        observeScrollViewLayout()
    }

    private fun setupTabIndicatorLayout(indicator: MagicIndicator) {
        indicator.apply {
            navigator =
                    CommonNavigator(requireActivity()).apply {
                        adapter = QuestionComplexTabAdapter(this@QuestionComplexFragment.viewPager)
                    }
        }
        ViewPagerHelper.bind(indicator, viewPager)
    }

    // Fits the guideline to the measured content height once, unless the user has already moved it
    private fun observeScrollViewLayout() {
        // Returns early when the percent was restored or dragged away from the default.
        if (guidelinePercent != DEFAULT_GUIDE_PERCENT) return
        exam_template_nsv.apply {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val listener = this
                    // The listener removes itself inside the posted block. The view is looked up
                    // again there because the fragment's view may be gone by the time it runs.
                    MainHandler.post {
                        view?.exam_template_nsv?.apply {
                            viewTreeObserver.removeOnGlobalLayoutListener(listener)
                            // Skips fitting while the activity is finishing or the scroll view has
                            // no height yet.
                            if ((activity?.isFinishing != true) && (measuredHeight > 0)) {
                                // The ratio is the content height over the container height. For
                                // example, 300 / 1000 = 0.3 is raised to 0.45, while 900 / 1000 =
                                // 0.9 is lowered to 0.8.
                                revisePercent(exam_complex_content_layout.measuredHeight * 1.0f / this@QuestionComplexFragment.exam_template_cl.measuredHeight)
                                this@QuestionComplexFragment.exam_template_half_line.setGuidelinePercent(guidelinePercent)
                            }
                        }

                    }

                }
            })
        }
    }

    /**
     * Clamps into [DEFAULT_GUIDE_PERCENT, MAX_PERCENT], stores the result in guidelinePercent and
     * returns it, so a fitted split never places the guideline above 45%.
     */
    private fun revisePercent(percent: Float): Float {
        guidelinePercent = when {
            percent < DEFAULT_GUIDE_PERCENT -> DEFAULT_GUIDE_PERCENT
            percent > MAX_PERCENT -> MAX_PERCENT
            else -> percent
        }
        return guidelinePercent
    }

    companion object {
        fun newInstance(
                questionNo: String?
        ): QuestionComplexFragment {
            val fragment = QuestionComplexFragment()
            val bundle = Bundle().apply {
                putSerializable("question_no", questionNo)
            }
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Bundle key for the saved split percent.
         */
        private const val GUIDE_LINE_PERCENT = "guidelinePercent"
        /**
         * Upper bound for both dragging and fitting.
         */
        private const val MAX_PERCENT = 0.8f
        /**
         * Lower bound for dragging only; fitting uses DEFAULT_GUIDE_PERCENT as its floor.
         */
        private const val MIN_PERCENT = 0.1f
        /**
         * Initial split, the floor for fitting, and the marker observeScrollViewLayout checks to
         * tell whether the split was changed.
         */
        private const val DEFAULT_GUIDE_PERCENT = 0.45f
    }
}
