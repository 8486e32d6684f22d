package com.zenletia.galtabex.common.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.KCDialogFragment
import com.zenletia.galtabex.webview.WebViewFragment

/**
 * 自定义弹窗 webView 封装类
 * 主要使用场景:
 * 1. 点击按钮,弹出带有webView主题的dialog
 */
abstract class KCWebDialog : KCDialogFragment() {

    /**
     * 加载webView Fragment 标识
     */
    private val tagName = "webFragment"

    /**
     * 重写父类 onCreate 方法
     * 设置默认的dialog样式基础配置
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置无标题的 dialog 样式
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.KCTheme_Dialog)

    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // 创建 View
        // 为了多加 dialog xml 检查是否包含FrameLayout
        val selfContent = inflater.inflate(getDialogLayoutId(), container) as ViewGroup
        // step1 检查是否包含 FrameLayout
        var getFrameLayout = false
        if (selfContent is FrameLayout) {
            getFrameLayout = true
        } else {
            // type not one parent
            for (index in 0 until selfContent.childCount) {
                // Only the root and its direct children are checked, and the FrameLayout's id is
                // not compared with getFrameLayoutId().
                if (selfContent.getChildAt(index) is FrameLayout) {
                    getFrameLayout = true
                }
            }
        }
        // 这里抛出异常提醒 以防 dialog xml 设计时丢失 FrameLayout
        if (!getFrameLayout) {
            // Fails while the view is created, before onViewCreated puts the web fragment into
            // that container.
            throw IllegalAccessError("WebView Dialog 需要在布局中包含 FrameLayout，请检查页面布局并调整")
        }
        return selfContent
    }

    /**
     * The web fragment is stored under tagName for getWebFragmentByTag. The commit is only queued,
     * so configDialog may run before the fragment is attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 加载 webView Fragment
        childFragmentManager.beginTransaction().replace(getFrameLayoutId(), createVMFragment(), tagName).commitAllowingStateLoss()
        // 处理 点击回调 ,自定义样式 等其他方法
        configDialog(view)
    }


    /**
     * 获取 浮层加载 webView 的区域 id资源
     * Dialog必须包含一个 FrameLayout
     * 主要用来加载 webView
     * 具体实现由使用方定义
     */
    abstract fun getFrameLayoutId(): Int

    /**
     * 获取dialog 的xml 布局地址
     * 具体实现由使用方定义
     */
    abstract fun getDialogLayoutId(): Int

    /**
     * 加载完成 dialog 后
     * 可以做的 回调设置可以在这里进行
     * eg: 1. 添加 点击回调 2. 其他处理
     */
    abstract fun configDialog(rootView: View)

    /**
     * 根据tag 获取 webView 处理类
     * 方便外部做 h5 和 native 的处理
     */
    fun getWebFragmentByTag(): WebViewFragment? {
        // Null until the queued commit has run, or when the tagged fragment is not a
        // WebViewFragment.
        val fragment = childFragmentManager.findFragmentByTag(tagName)
        return if (fragment is WebViewFragment) {
            fragment
        } else {
            null
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // 设置 弹层背景为透明,防止其他xml属性造成背景非透明
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // 设置窗体 为 全屏,由内部盒子去定制大小
            val lpWindow = attributes
            // 设置窗体 居中
            lpWindow.gravity = Gravity.CENTER
            lpWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
            lpWindow.height = ViewGroup.LayoutParams.MATCH_PARENT
            // Assigning attributes back applies the centered full-screen size, and the dialog
            // window exists by onStart.
            attributes = lpWindow
        }
    }

    /**
     * 工具方法,主要是为了创建 webView 使用
     */
    private fun createVMFragment(): WebViewFragment {
        // A missing or null "url" string in this dialog's arguments makes onViewCreated throw.
        if (arguments?.getString("url") == null) {
            throw IllegalAccessError("缺少启动WebViewFragment 加载必要参数 url ,请检查是否使用 arguments 方式传参")
        }
        // 这里 的 WebViewFragment 使用 arguments 方式传参
        val fragment = WebViewFragment().apply {
            // The web fragment gets this dialog's whole arguments Bundle, so extras besides url
            // reach it too.
            arguments = this@KCWebDialog.arguments
        }
        return fragment
    }
}
