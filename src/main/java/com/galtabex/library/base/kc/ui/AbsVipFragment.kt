/*
 * Fragment base that inflates a fixed template layout, fills its title bar slot from the wrapper
 * returned by createTitleBarWrapper, and builds the body through AbsVipActivity.createContentView
 * with the bottom bar wrapper. After the body is built it records how many children the body
 * container holds. Empty and error pages are appended after those children, and showContentPage
 * removes every child past that count before showing content again. The body container is looked
 * up as a ConstraintLayout, so the template must provide one under template_body_content_fl.
 */
package com.galtabex.library.base.kc.ui

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.galtabex.library.base.kc.R
import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.utils.getViewByResourceId
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.base.viewmodel.BaseViewModel
import java.util.ArrayList

/**
 * 实现了Vip的背景和标题。
 *
 * 本类实现了lateInit的条件下，禁止子类随便重写[createContentView]方法。
 * 避免[titleBarView]还没初始化，却用了该属性
 *
 * 如模板内容区（template_body_content_fl）不是[ConstraintLayout]则抛异常
 *
 */
abstract class AbsVipFragment<V : BaseViewModel> : AbsFragment<V>(),
        ViewConstraintFunctionInterface {

    /**
     * Final, so every subclass uses the same template root and supplies its own layout only
     * through getBodyContentId.
     */
    final override fun getContentId(): Int = R.layout.template_activity

    /**
     * Final, so subclasses cannot skip createContentView. titleBarView stays uninitialized until
     * it has run.
     */
    final override fun initView(view: View) {
        super.initView(view)
        createContentView()
    }

    /**子类通过该方法提供模板内容区的布局*/
    @LayoutRes
    abstract fun getBodyContentId(): Int

    /**
     * Number of children the body container holds once the body layout is built. Views at this
     * index or later count as temporary pages.
     */
    private var normalChildCount = 0

    /*布局顶部栏*/
    protected lateinit var titleBarView: View
    /**
     * Built lazily on first use inside createContentView, when requireActivity can return the
     * host.
     */
    private val titleBarWrapper: BarViewInterface by lazy {
        createTitleBarWrapper(
            activity = requireActivity()
        )
    }

    private val appBarWrapper: BarViewInterface by lazy {
        createAppBarWrapper()
    }

    private fun createContentView(): View {
        // A layout id of zero or less means no title bar: the slot is hidden and titleBarView is
        // never assigned, so reading it later throws.
        if (titleBarWrapper.getBarLayoutId() > 0) {
            titleBarView = getViewByResourceId(
                    context = requireActivity()
                    , viewResId = titleBarWrapper.getBarLayoutId()
                    , rootView = rootViewGroup.findViewById<RelativeLayout>(R.id.template_title_bar_vs)
                    , attachToRoot = true
            )
            titleBarWrapper.initBarView(titleBarView)
        } else {
            rootViewGroup.findViewById<RelativeLayout>(R.id.template_title_bar_vs).setViewVisibleOrGone(false)
        }

        val contentView = AbsVipActivity.createContentView(
            rootViewGroup
            , appBarWrapper
            , getBodyContentId()
        )

        // Recorded once, before any empty or error view is added. For example, with 2 body
        // children the first overlay goes in at index 2.
        normalChildCount = contentView.findViewById<ConstraintLayout>(R.id.template_body_content_fl).childCount

        return rootViewGroup
    }

    /*一次性使用后，就要清理掉所有的View切换至这个正常的View*/
    override fun showContentPage() {
        // Runs first, so an empty or error page left from an earlier call is gone before content
        // shows.
        clearOverageView()
        super.showContentPage()
    }

    final override fun showEmptyPage(emptyMsgs: ArrayList<String>, imgResId: Int) {
        // Clears any earlier overlay first, so only one empty or error view is attached, always as
        // the last child.
        showContentPage()
        templateBodyContentView.addView(
                createEmptyView(emptyMsgs, getImageResId(imgResId))
                , templateBodyContentView.childCount)
    }

    override fun showErrorPage(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int) {
        showContentPage()
        templateBodyContentView.addView(
                createErrorView(listener, errorMsgs, getImageResId(errorImgRes))
                , templateBodyContentView.childCount)
    }


    private val templateBodyContentView: ViewGroup
        get() = rootViewGroup.findViewById<ConstraintLayout>(R.id.template_body_content_fl)

    /**清理掉非正常View，除了正常View外的都清理掉*/
    private fun clearOverageView() {
        AbsActivity.stopLoadingAnimator(rootViewGroup)
        // With normalChildCount 2 and 3 children, this removes 1 view starting at index 2. When
        // nothing was added, the count is 0 and nothing is removed.
        templateBodyContentView.removeViews(normalChildCount, templateBodyContentView.childCount - normalChildCount)
    }
}
