/*
 * A base activity that gives each screen a title bar through a replaceable BarViewInterface, pins
 * the font scale to 1, and forwards permission results to a PermissionDelegate. It keeps one
 * loading view per activity, starting its frame animation when the view is requested and stopping
 * it before any content, empty or error page is shown. Empty and error pages are made by
 * nestingTitleBarView, which puts a title bar and the error_view body into a root template. The
 * first bar built this way is stored in titleBarView, which setNewTitle then edits.
 */
package com.galtabex.library.base.kc.ui

import android.app.Activity
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.galtabex.library.base.kc.PermissionDelegate
import com.galtabex.library.base.kc.PermissionRequestInterface
import com.galtabex.library.base.kc.R
import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.ui.activity.CommonActivity
import com.galtabex.library.base.utils.DialogUtils
import com.galtabex.library.base.utils.getViewByResourceId
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.base.viewmodel.BaseViewModel

/**
 * 描述：resPage, permission
 *
 */
abstract class AbsActivity<V : BaseViewModel> : CommonActivity<V>(), PermissionRequestInterface {

    /**
     * Set only by createPermissionDelegate; until then the safe call in onRequestPermissionsResult
     * drops results.
     */
    private var permissionUtils: PermissionDelegate? = null

    /**
     * Lazy, so an overridden createTitleBarWrapper runs on first use and not while the object is
     * being constructed.
     */
    protected val titleBarWrapper: BarViewInterface by lazy {
        createTitleBarWrapper()
    }

    open fun createTitleBarWrapper(): BarViewInterface = object : BarViewInterface {
        override fun getBarLayoutId(): Int = R.layout.template_title_bar_layout
        override fun initBarView(view: View) {
            view.findViewById<ImageView>(R.id.bar_back_btn).setFilterClickListener {
                // onClick returns Unit, so the elvis reaches finish() only when
                // createBackListener() returns null.
                createBackListener()?.onClick(view.findViewById(R.id.bar_back_btn)) ?: finish()
            }
            // createTxtListener is called once per bar setup; inside run, this is the returned
            // listener, which may be null.
            createTxtListener(view.findViewById(R.id.bar_text)).run {
                view.findViewById<TextView>(R.id.bar_text).setFilterClickListener {
                    this?.onClick(view.findViewById(R.id.bar_text))
                }
                // INVISIBLE rather than GONE, so the text keeps its space in the bar even without
                // a listener.
                view.findViewById<TextView>(R.id.bar_text).visibility = if (this == null) View.INVISIBLE else View.VISIBLE
            }
            // Only AbsGaltaBexActivity subclasses supply a title; other activities show an empty
            // title.
            view.findViewById<TextView>(R.id.bar_title).text = when (this@AbsActivity) {
                is AbsGaltaBexActivity<*> -> this@AbsActivity.getTitleStr()
                else -> ""
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initFontScale()
    }

    /**
     * 固定字体缩放为1，不随系统字体大小变化
     */
    private fun initFontScale() {
        // scaledDensity becomes 1 × density, so with density 3.0 a 14sp text is 42px whatever the
        // system font size.
        val fontScale = 1f
        resources.configuration.run {
            this.fontScale = fontScale
        }
        resources.run {
            DisplayMetrics().apply {
                // The metrics are filled from the display first; only scaledDensity is then
                // overwritten before they are pushed to baseContext's resources.
                windowManager.defaultDisplay.getMetrics(this)
                scaledDensity = configuration.fontScale * density
                baseContext.resources.updateConfiguration(configuration, this)
            }
        }
    }

    /**
     * Assigned by the first nestingTitleBarView call with a positive bar layout id; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var titleBarView: View
    /**
     * A null title becomes an empty string; nothing happens when the wrapper reports no bar
     * layout.
     */
    open fun setNewTitle(newTitle: String? = "") {
        val barLayoutId = titleBarWrapper.getBarLayoutId()
        if (barLayoutId > 0) {
            titleBarView.findViewById<TextView>(R.id.bar_title)?.text = newTitle ?: ""
            titleBarView.findViewById<TextView>(R.id.bar_title)?.requestLayout()
        }
    }

    abstract fun getTitleStr(): String?

    open fun createBackListener(): View.OnClickListener? = null
    open fun createTxtListener(txtText: TextView): View.OnClickListener? = null

    /**
     * The companion factory already starts the animation; createLoadingView starts it again on
     * each call by resetting the drawable.
     */
    private val uniqueLoadingView by lazy {
        createLoadingView(this, rootViewGroup)
    }

    override fun createLoadingView(): View {
        startLoadingAnimator(uniqueLoadingView)
        return uniqueLoadingView
    }

    /**
     * Each page switch stops the shared loading animation before the superclass swaps the visible
     * page.
     */
    override fun showContentPage() {
        stopLoadingAnimator(uniqueLoadingView)
        super.showContentPage()
    }

    override fun showEmptyPage(emptyMsgs: ArrayList<String>, imgResId: Int) {
        stopLoadingAnimator(uniqueLoadingView)
        super.showEmptyPage(emptyMsgs, imgResId)
    }

    override fun showErrorPage(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int) {
        stopLoadingAnimator(uniqueLoadingView)
        super.showErrorPage(listener, errorMsgs, errorImgRes)
    }

    override val defaultLogoResId: Int
        get() = logoResId

    override fun showSelfDialog() {
        DialogUtils.showLoadingDialog(this)
    }

    override fun closeSelfDialog() {
        DialogUtils.dismissLoadingDialog()
    }

    /**
     * Looked up in rootViewGroup on each access; initEmptyView hides this button on the empty
     * page.
     */
    protected val emptyBtn: TextView
        get() = rootViewGroup.findViewById(R.id.bank_error_btn)

    /**
     * Needs a freshly inflated rootView: inflating the body ViewStub replaces it, so a second call
     * on the same rootView would not find the stub.
     */
    protected fun nestingTitleBarView(rootView: View, layoutId: Int): View {
        if (titleBarWrapper.getBarLayoutId() > 0) {
            val barView = rootView.findViewById<RelativeLayout>(R.id.
                    bank_galtabex_template_title_bar_rl).run {
                // The bar layout is inflated and attached into the title bar RelativeLayout
                // container.
                this@AbsActivity.getViewByResourceId(titleBarWrapper.getBarLayoutId(), this, true)
            }
            // Both the empty and the error view pass through here, so only the bar built first is
            // stored and setNewTitle updates only that one.
            if (!this::titleBarView.isInitialized) titleBarView = barView
            titleBarWrapper.initBarView(barView)
        } else {
            // With no bar layout, the container is hidden and the body stub's margins are zeroed
            // below.
            rootView.findViewById<RelativeLayout>(R.id.bank_galtabex_template_title_bar_rl).setViewVisibleOrGone(false)
            rootView.findViewById<ViewStub>(R.id.bank_galtabex_template_body_cl).run {
                (layoutParams as ConstraintLayout.LayoutParams).apply {
                    setMargins(0, 0, 0, 0)
                }.run {
                    // The changed params are assigned back so the new margins are applied.
                    rootView.findViewById<ViewStub>(R.id.bank_galtabex_template_body_cl).layoutParams = this
                }
            }
        }
        rootView.findViewById<ViewStub>(R.id.bank_galtabex_template_body_cl).run {
            // The layout must be set before inflate(); the caller's layoutId becomes the page
            // body.
            setLayoutResource(layoutId)
        }
        rootView.findViewById<ViewStub>(R.id.bank_galtabex_template_body_cl).inflate()
        return rootView
    }

    /**
     * Both views are built once and then only refilled. The empty view uses rootLayoutId, while
     * the error view always uses galtabex_root_activity.
     */
    protected val kcStyleEmptyView: View by lazy {
        nestingTitleBarView(getViewByResourceId(getRootLayoutId(), rootViewGroup, false), R.layout.error_view)
    }

    override fun createEmptyView(emptyMsgs: ArrayList<String>, imgResId: Int): View {
        // The generic default logo is swapped for the template empty logo, e.g.
        // showEmptyPage(msgs, logoResId) shows img_template_empty_view_logo; other ids pass
        // through.
        return initEmptyView(kcStyleEmptyView, emptyMsgs, if (imgResId == this.defaultLogoResId) R.drawable.img_template_empty_view_logo else imgResId)
    }

    protected val kcStyleErrorView: View by lazy {
        nestingTitleBarView(getViewByResourceId(R.layout.galtabex_root_activity, rootViewGroup, false), R.layout.error_view)
    }

    override fun createErrorView(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, imgResId: Int): View {
        return initErrorView(kcStyleErrorView, listener, errorMsgs, imgResId)
    }

    override fun createPermissionDelegate(): PermissionDelegate {
        permissionUtils = PermissionDelegate()
        // Each call replaces the held delegate, so only the latest one receives permission
        // results.
        return permissionUtils!!
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Runs after super, only when a delegate has been created.
        permissionUtils?.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    companion object {
        fun createLoadingView(context: Context, parentView: ViewGroup): View {
            return context.getViewByResourceId(R.layout.loading_view, parentView).apply {
                // The background comes from the theme's windowBackground when that is a colour.
                setBackgroundColorByTheme(this)
                startLoadingAnimator(this)
            }
        }

        fun startLoadingAnimator(view: View) {
            // If the view has no bank_rotate_img, both steps are skipped; the drawable starts only
            // when it is an AnimationDrawable.
            view.findViewById<ImageView>(R.id.bank_rotate_img)?.setImageResource(R.drawable.loading_animation)
            (view.findViewById<ImageView>(R.id.bank_rotate_img)?.drawable as? AnimationDrawable)?.run {
                start()
            }
        }

        fun stopLoadingAnimator(view: View) {
            (view.findViewById<ImageView>(R.id.bank_rotate_img)?.drawable as? AnimationDrawable)?.stop()
        }

        /**
         * @param  imgResId 空页面图片id
         */
        fun createEmptyView(parentView: ViewGroup, emptyMsgs: ArrayList<String>, imgResId: Int = logoResId): View {
            // Unlike the companion createErrorView, this passes no attach flag to
            // getViewByResourceId.
            return initEmptyView(parentView.context.getViewByResourceId(R.layout.error_view, parentView)
                    , emptyMsgs, imgResId)
        }

        fun initEmptyView(emptyView: View, emptyMsgs: ArrayList<String>, imgResId: Int = logoResId): View {
            // Only the first message is used; any further entries are ignored.
            emptyView.findViewById<ImageView>(R.id.bank_error_img).setImageResource(imgResId)
            when {
                emptyMsgs.size >= 1 -> {
                    emptyView.findViewById<TextView>(R.id.bank_empty_up_txt).setViewVisibleOrGone(true)
                    emptyView.findViewById<TextView>(R.id.bank_error_txt).text = emptyMsgs[0]
                }
                else -> emptyView.findViewById<TextView>(R.id.bank_empty_up_txt).setViewVisibleOrGone(false)
            }
            // The empty page never shows the action button.
            emptyView.findViewById<TextView>(R.id.bank_error_btn).setViewGone()
            return emptyView.apply {
                setBackgroundColorByTheme(this)
            }
        }

        /**
         * @param  imgResId 错误页面图片id
         */
        fun createErrorView(parentView: ViewGroup, listener: View.OnClickListener?, errorMsgs: ArrayList<String>, imgResId: Int = logoResId): View {
            return initErrorView(parentView.context.getViewByResourceId(R.layout.error_view, parentView, false)
                    , listener, errorMsgs, imgResId)
        }

        private fun setBackgroundColorByTheme(view: View) {
            val typeValue = TypedValue()
            (view.context as? Activity)?.theme?.run {
                // A windowBackground that is not a colour, such as a drawable reference, leaves
                // the view's background unchanged; a non-Activity context skips this step.
                if (resolveAttribute(android.R.attr.windowBackground, typeValue, true)
                        && typeValue.type >= TypedValue.TYPE_FIRST_COLOR_INT
                        && typeValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {

                    view.setBackgroundColor(typeValue.data)
                }
            }
        }

        fun initErrorView(errorView: View, listener: View.OnClickListener?, errorMsgs: ArrayList<String>, imgResId: Int): View {
            errorView.findViewById<ImageView>(R.id.bank_error_img).setImageResource(imgResId)
            // An empty list leaves the previous text in place; only the first message is shown.
            if (errorMsgs.size >= 1) {
                errorView.findViewById<TextView>(R.id.bank_error_txt).text = errorMsgs[0]
            }
            // A null listener makes the button click do nothing; the listener is set again on each
            // refill.
            errorView.findViewById<TextView>(R.id.bank_error_btn).setFilterClickListener {
                listener?.onClick(errorView.findViewById<TextView>(R.id.bank_error_btn))
            }
            return errorView.apply {
                setBackgroundColorByTheme(this)
            }
        }

        /**
         * 方便子类获取logo图片
         */
        val logoResId: Int
            get() = R.drawable.img_homepage_error
    }
}
