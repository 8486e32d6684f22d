/*
 * Builds the activity screen from a template: a top title bar, an optional app bar and the
 * subclass content layout are inflated into stubs of the root view. While isVipNotNormalPageStyle
 * returns true, empty and error states become extra children appended to the body content
 * container after the subclass content, instead of going through the base class handling.
 * normalChildCount is recorded once the content is inflated and marks where the subclass's
 * children end, so clearOverageView strips only the appended views. The empty and error views are
 * created once and reused on every later show.
 */
package com.galtabex.library.base.kc.ui

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.galtabex.library.base.kc.R
import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.kc.limit.CoordinatorLayoutTitleInterface
import com.galtabex.library.base.utils.getViewByResourceId
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.base.utils.setViewVisibleOrInvisible
import com.galtabex.library.base.viewmodel.BaseViewModel

abstract class AbsVipActivity<V: BaseViewModel> : AbsActivity<V>(), CoordinatorLayoutTitleInterface {


    private val appBarWrapper: BarViewInterface?  by lazy { createAppBarWrapper() }
    private var uniqueEmptyView: View? = null
    private var uniqueErrorView: View? = null
    private var normalChildCount: Int = 0

    /**
     * Final so every subclass uses the template whose stubs and container ids the rest of this
     * class looks up.
     */
    final override fun getRootLayoutId(): Int = R.layout.template_activity

    /**
     * Both the superclass and the interface define getTop; this picks the interface's
     * implementation.
     */
    override fun getTop(): Int =  super<CoordinatorLayoutTitleInterface>.getTop()

    override  fun createContentView(): View {
        // A positive layout id means a title bar is inflated into its container and handed to
        // titleBarWrapper; otherwise that container is set gone.
        if (titleBarWrapper.getBarLayoutId() > 0) {
            titleBarView = getViewByResourceId(titleBarWrapper.getBarLayoutId(),
                    rootViewGroup.findViewById<RelativeLayout>(R.id.template_title_bar_vs), true)
            titleBarWrapper.initBarView(titleBarView)
        } else {
            rootViewGroup.findViewById<RelativeLayout>(R.id.template_title_bar_vs).setViewVisibleOrGone(false)
        }
        // This is where appBarWrapper is first read, which runs createAppBarWrapper through the
        // lazy delegate.
        val createContentView = createContentView(rootViewGroup, appBarWrapper, getContentId())
        val contentFL = createContentView.findViewById<ConstraintLayout>(R.id.template_body_content_fl)
        // Taken right after the subclass layout is attached, so a count of 2 means indices 0 and 1
        // belong to the page and anything from index 2 up is an appended state view.
        normalChildCount = contentFL.childCount //子视图数量
        return rootViewGroup
    }


    override fun createEmptyView(emptyMsgs: ArrayList<String>, imgResId: Int): View {
        return if (isVipNotNormalPageStyle()) {
            if (uniqueEmptyView == null) {
                // Only the first call's messages and image are used, and later calls return the
                // cached view unchanged; an empty message list is replaced by createEmptyMsgs().
                uniqueEmptyView = createEmptyView(templateBodyContentView, if(emptyMsgs.isEmpty()) createEmptyMsgs() else emptyMsgs, imgResId)
            }
            uniqueEmptyView!!
        } else {
            super.createEmptyView(emptyMsgs, imgResId)
        }
    }

    override fun createErrorView(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, imgResId: Int): View {
        return if (isVipNotNormalPageStyle()) {
            if (uniqueErrorView == null) {
                // As with the empty view, the listener and messages from the first call stay with
                // the cached error view.
                uniqueErrorView = createErrorView(templateBodyContentView, listener, errorMsgs, imgResId)
            }
            uniqueErrorView!!
        } else {
            super.createErrorView(listener, errorMsgs, imgResId)
        }
    }

    override fun showContentPage() {
        if(isVipNotNormalPageStyle()) {
            clearOverageView()
        }
        super.showContentPage()
    }
    private fun clearOverageView() {
        stopLoadingAnimator(rootViewGroup)
        if (isVipNotNormalPageStyle()) { //去掉其他视图 保留ActivityView的视图
            // With normalChildCount 2 and 3 children, this removes one view starting at index 2;
            // when nothing was appended it removes zero views.
            templateBodyContentView.removeViews(normalChildCount, templateBodyContentView.childCount - normalChildCount)
        }
    }


    override fun showEmptyPage(emptyMsgs: ArrayList<String>, imgResId: Int) {
        if (isVipNotNormalPageStyle()) {
            showContentPage()
            // The cached view must be detached before addView, since a view that already has a
            // parent cannot be added again.
            clearOverageView()
            // Appended after the subclass children, which is the range clearOverageView removes
            // next time.
            templateBodyContentView.addView(createEmptyView(emptyMsgs, getImageResId(imgResId)),templateBodyContentView.childCount)
        } else {
            super.showEmptyPage(emptyMsgs, imgResId)
        }
    }

    override fun showErrorPage(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int) {

        if (isVipNotNormalPageStyle()) {
            showContentPage()
            clearOverageView()
            templateBodyContentView.addView(createErrorView(listener, errorMsgs, getImageResId(errorImgRes)),templateBodyContentView.childCount)
        } else {
            super.showErrorPage(listener, errorMsgs, errorImgRes)
        }
    }

    /**
     * Looked up on every access; it is the same container whose child count was recorded in
     * createContentView.
     */
    private val templateBodyContentView:ViewGroup get() = rootViewGroup.findViewById<ConstraintLayout>(R.id.template_body_content_fl)

    abstract fun createAppBarWrapper(): BarViewInterface?

    override fun showTitle() {
        // The title is only set when an app bar wrapper exists, and a null title becomes an empty
        // string.
        appBarWrapper?.let {
            setNewTitle(getTitleStr() ?: "")
        }
    }

    override fun hideTitle() {
        appBarWrapper?.let {
            setNewTitle()
        }
    }

    fun showBarTxt() {
        titleBarView.findViewById<TextView>(R.id.bar_text).setViewVisibleOrGone()
    }

    fun hideBarTxt() {
        // Uses the invisible variant rather than gone, so the text keeps its space in the bar.
        titleBarView.findViewById<TextView>(R.id.bar_text).setViewVisibleOrInvisible(false)
    }

    /**
     * 蒙层
     */
    fun getMongoliaViewStub(): ViewStub {
        return rootViewGroup.findViewById<ViewStub>(R.id.template_mongolia_vs)
    }

    /**
     *  是否不使用 当前视图 例如：空，报错视图
     */
    open fun isVipNotNormalPageStyle():Boolean = true


    companion object{

        /**
         * Inflates the body template into its stub, then fills its bar and content containers; a
         * ViewStub inflates only once, so this must run once per root view.
         */
        fun createContentView(rootView:ViewGroup, appBarWrapper: BarViewInterface?, bodyLayoutId:Int): View {
            rootView.findViewById<ViewStub>(R.id.template_body_vs)
                .setLayoutResource(R.layout.template_body_layout)
            val bodyView = rootView.findViewById<ViewStub>(R.id.template_body_vs).inflate()
            // A null wrapper yields -1, which takes the branch that sets the bar container gone.
            val appBarLayoutId = appBarWrapper?.getBarLayoutId() ?: -1
            if (appBarLayoutId > 0) {
                rootView.context.getViewByResourceId(appBarLayoutId,
                    bodyView.findViewById<ConstraintLayout>(R.id.template_body_bar_fl), true)
                    .apply{
                        appBarWrapper?.initBarView(this)
                    }
            } else {
                bodyView.findViewById<ConstraintLayout>(R.id.template_body_bar_fl).setViewVisibleOrGone(false)
            }

            // The subclass layout is attached to the content container, and at this point its
            // children are what normalChildCount counts.
            rootView.context.getViewByResourceId(bodyLayoutId,
                bodyView.findViewById<ConstraintLayout>(R.id.template_body_content_fl), true)


            return bodyView
        }
    }
}
