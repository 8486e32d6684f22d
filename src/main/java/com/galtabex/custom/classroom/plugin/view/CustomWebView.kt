/*
 * Hosts plugin web views in per-window FrameLayout containers inside a RelativeLayout, driven by
 * external messages. onExternal posts each message to the view's queue and hands its body to the
 * presenter's show, refresh or dismiss method according to the protocol id. show creates a
 * container for a windowId, records it and its Screen in containerMap and screenMap, sizes it for
 * the current orientation and asks PluginWebViewManager to bind a fragment into it.
 * resizeContainer and its two looping callers recompute layout params from the stored Screen,
 * while hide and hideAll remove fragments, containers and map entries. After onRelease the layout
 * and fragment methods return without acting.
 */
package com.galtabex.custom.classroom.plugin.view

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.galtabex.classroom.common.DisplayUtil
import com.galtabex.custom.classroom.plugin.R
import com.galtabex.custom.classroom.plugin.business.PluginWebViewManager
import com.galtabex.custom.classroom.plugin.model.CustomConfig
import com.galtabex.custom.classroom.plugin.model.CustomWebViewBean
import com.galtabex.custom.classroom.plugin.model.LayoutParam
import com.galtabex.custom.classroom.plugin.model.Screen
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.live.ExternalMessage
import com.galtabex.live.model.proto.message.External
import com.galtabex.live.utils.doLog

/**
 * Message ids: 101 opens a web view through presenter.showWebView, 102 refreshes it and 103
 * dismisses it.
 */
private const val PROTOCOL_ID_OPEN = 101

private const val PROTOCOL_ID_NORMAL = 102

private const val PROTOCOL_ID_CLOSE = 103

/**
 * A container's tag is this prefix plus its windowId, which is how hide, hideAll and isViewShowing
 * find it.
 */
private const val CONTAINER_TAG_PREFIX = "container"

/**
 * getPlayerHeight gives the pixel height of the player area that anchors 2 and 3 measure from.
 */
class CustomWebView(
        var view: RelativeLayout?,
        val sendExternal: (ExternalMessage) -> Unit,
        var activity: FragmentActivity?,
        val log: (tag: String, msg: String) -> Unit,
        val getPlayerHeight: () -> Int
) : ICustomWebView {

    private val TAG = "CustomWebView"

    /**
     * Maps a windowId to its container; its keys block a second show for the same window and drive
     * re-layout.
     */
    private val containerMap = HashMap<String, FrameLayout>()

    /**
     * Maps a windowId to the last Screen applied; entries are written and removed together with
     * containerMap, and hideAll walks these keys.
     */
    private val screenMap = HashMap<String, Screen?>()

    override var presenter: PluginCustomWebViewPresenter? = null

    /**
     * A null windowId shows nothing, because createContainerByScreen returns null for it.
     */
    override fun show(data: CustomWebViewBean) {
        activity?.run {
            if (isFinishing) {
                return
            }
        }
        if(containerMap.keys.contains(data.config?.windowId)){
            return
        }
        val container = createContainerByScreen(data)
        container?.run {
            // Starts at 0x0; the width stays 0 and is stretched only by the start and end
            // alignment rules that anchors 1 to 3 add.
            val lp = RelativeLayout.LayoutParams(0, 0)
            setLayoutParamByScreen(lp, data.screen)
            view?.addView(container, lp)
            // Binding comes after addView so the view with container.id is already in the
            // hierarchy when the fragment is placed in it.
            PluginWebViewManager.bindPluginWebView(activity?.supportFragmentManager ?: throw NullPointerException(), container.id, data)
        }
    }

    /**
     * Leaves lp at 0x0 when screen is null or the activity is not an AppCompatActivity; throws if
     * view is null.
     */
    private fun setLayoutParamByScreen(lp: RelativeLayout.LayoutParams, screen: Screen?) {
        activity?.let {
            if (it is AppCompatActivity) {
                if (it.isFinishing) {
                    return
                }
                screen?.run {
                    if (DisplayUtil.isScreenLandscape(view!!.rootView.context)) {
                        setLayoutParam(lp, landscape)
                    } else {
                        setLayoutParam(lp, portrait)
                    }
                }
            }
        }
    }

    /**
     * Margins are fractions of the parent width and of the anchor height. For example, with a
     * 1000x2000 parent and a 600 player, anchor 3 gives height 1400; top 0.1 and bottom 0.05 give
     * margins 140 and 70 and lp.height 1190, and left 0.2 gives marginLeft 200.
     */
    private fun setLayoutParam(lp: RelativeLayout.LayoutParams, screenConfig: LayoutParam?) {
        // Before the first measure pass these are 0, so every height and margin comes out 0.
        val allWidth = view?.measuredWidth ?: 0
        val allHeight = view?.measuredHeight ?: 0
        val top = getPlayerHeight()
        // A null or unknown anchor keeps height 0 and adds no alignment rules.
        var height = 0
        // anchor: 1 = whole container, 2 = player area at the top, 3 = area below the player
        when (screenConfig?.anchor) {
            1 -> {
                lp.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
                lp.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE)
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
                height = allHeight
            }
            2 -> {
                lp.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
                lp.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE)
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
                // The removal is needed because resizeContainer reuses the existing params, and a
                // bottom rule left from anchor 1 or 3 would otherwise remain.
                lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                height = top
            }
            3 -> {
                lp.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
                lp.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE)
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
                lp.removeRule(RelativeLayout.ALIGN_PARENT_TOP)
                height = allHeight - top
            }
        }
        log(TAG, "height = $height " + "width = $allWidth")
        val marginLeft: Int = (allWidth * (screenConfig?.left ?: 0.0f)).toInt()
        val marginRight: Int = (allWidth * (screenConfig?.right ?: 0.0f)).toInt()
        val marginTop: Int = (height * (screenConfig?.top ?: 0.0f)).toInt()
        val marginBottom: Int = (height * (screenConfig?.bottom ?: 0.0f)).toInt()
        // Vertical margins are subtracted from the height; horizontal ones are not subtracted from
        // the width, since the width comes from aligning to both parent edges.
        lp.height = height - marginTop - marginBottom
        lp.setMargins(marginLeft, marginTop, marginRight, marginBottom)
    }

    /**
     * Registers the container in both maps before it is attached. Returns null if the windowId is
     * null, the activity is missing, finishing or not an AppCompatActivity.
     */
    private fun createContainerByScreen(data: CustomWebViewBean): FrameLayout? {
        activity?.let {
            if (it is AppCompatActivity) {
                if (it.isFinishing) {
                    return null
                }
                data.config?.windowId?.run {
                    val container = FrameLayout(it)
                    container.setBackgroundColor(it.getColorCompat(R.color.transparent))
                    // The generated id is what PluginWebViewManager receives as the fragment host.
                    container.id = ViewCompat.generateViewId()
                    container.tag = CONTAINER_TAG_PREFIX + this
                    containerMap[this] = container
                    screenMap[this] = data.screen
                    return container
                }
            }
        }
        return null
    }

    /**
     * Checks the view hierarchy by tag rather than containerMap, so it returns false once the view
     * is detached or released.
     */
    override fun isViewShowing(config: CustomConfig): Boolean {
        val view = view?.findViewWithTag<View>(CONTAINER_TAG_PREFIX + config.windowId)
        return view != null
    }

    /**
     * Looks up the fragment whose tag equals the windowId and removes it synchronously before its
     * container, even after state is saved.
     */
    override fun hide(data: CustomWebViewBean) {
        (activity as? AppCompatActivity)?.run {
            data.config?.let { config ->
                val targetContainer =  view?.findViewWithTag<View>(CONTAINER_TAG_PREFIX + config.windowId)
                val fragments: Fragment? = this.supportFragmentManager.findFragmentByTag(config.windowId)
                fragments?.let {
                    this.supportFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
                }
                if (targetContainer != null) {
                    this@CustomWebView.view?.removeView(targetContainer)
                }
                // Map entries are dropped even when no fragment or container was found.
                screenMap.remove(config.windowId)
                containerMap.remove(config.windowId)
            }
        }
    }

    /**
     * Returns early if screen, windowId, container, RelativeLayout params or the view's context
     * are missing. The existing params are changed in place, reassigned to request a new layout,
     * and the screen is stored for later re-layout.
     */
    override fun resizeContainer(windowId: String?, screen: Screen?) {
        screen ?: return
        windowId ?: return
        containerMap[windowId] ?: return
        val lp = containerMap[windowId]?.layoutParams as? RelativeLayout.LayoutParams ?: return
        if (DisplayUtil.isScreenLandscape(view?.rootView?.context ?: return)) {
            setLayoutParam(lp, screen.landscape)
        } else {
            setLayoutParam(lp, screen.portrait)
        }
        containerMap[windowId]?.layoutParams = lp
        screenMap[windowId] = screen
    }

    /**
     * Looping over containerMap's keys is fine because resizeContainer only replaces values in
     * screenMap.
     */
    override fun rePositionContainer() {
        containerMap.keys.forEach {
            resizeContainer(it, screenMap[it])
        }
    }

    /**
     * Re-runs every container's layout so the landscape or portrait settings match the new
     * orientation.
     */
    override fun onConfigurationChanged() {
        containerMap.keys.forEach {
            resizeContainer(it, screenMap[it])
        }
    }

    /**
     * Only the fragment content is updated; container size and maps are untouched.
     */
    override fun refreshData(data: CustomWebViewBean) {
        (activity as? AppCompatActivity)?.run {
            PluginWebViewManager.updatePluginWebView(this.supportFragmentManager, data)
        }
    }

    /**
     * Both maps are cleared after the loop rather than inside it, so the map being walked is not
     * changed during iteration.
     */
    override fun hideAll() {
        (activity as? AppCompatActivity)?.run {
            this.runOnUiThread {
                screenMap.keys.forEach {
                    val targetContainer =  view?.findViewWithTag<View>(CONTAINER_TAG_PREFIX + it)
                    val fragments: Fragment? = this.supportFragmentManager.findFragmentByTag(it)
                    fragments?.let { fragment ->
                        this.supportFragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss()
                    }
                    if (targetContainer != null) {
                        this@CustomWebView.view?.removeView(targetContainer)
                    }
                }
                screenMap.clear()
                containerMap.clear()
            }
        }
    }

    /**
     * Runs the presenter calls on the view's queue; unknown ids are ignored, and nothing happens
     * when view is null.
     */
    override fun onExternal(external: External) {

        doLog(this.javaClass.name, "onExternal:${external}")
        view?.post{
            when(external.externalProtocolId) {
                PROTOCOL_ID_OPEN -> {
                    log(TAG, "open")
                    presenter?.showWebView(external.body)
                }
                PROTOCOL_ID_NORMAL -> {
                    log(TAG, "normal")
                    presenter?.refreshWebView(external.body)
                }
                PROTOCOL_ID_CLOSE-> {
                    log(TAG, "close")
                    presenter?.dismissWebView(external.body)
                }
            }
        }

    }

    override fun sendExternalMessage(message: ExternalMessage) {
        sendExternal(message)
    }

    /**
     * The maps are kept, but later re-layout calls return early for each entry because view is
     * null.
     */
    fun onRelease() {
        this.activity = null
        this.view = null
    }
}
