/*
 * Shows discussion messages in a RecyclerView using two data-bound row types, picked per message.
 * Messages without rich text become one colored text line showing the sender and role. Messages
 * with rich text are loaded as HTML into a WebView. Every WebView row registers the same
 * JavaScript interface object, and each finished page load is reported through the
 * onWebViewLoadFinish callback passed to the constructor.
 */
package com.galtabex.live.rtmp.room.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.Html
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.ViewDataBinding
import com.jaldavio.superadapter.base.IViewHolder
import com.jaldavio.superadapter.multitype.DatabindingType
import com.jaldavio.superadapter.multitype.IType
import com.jaldavio.superadapter.multitype.MultiTypeDatabindingRecyclerAdapter
import com.galtabex.classroom.R
import com.galtabex.classroom.common.removeScript
import com.galtabex.classroom.databinding.LayoutRtmpRoomDiscussItemBinding
import com.galtabex.classroom.databinding.LayoutRtmpRoomDiscussWebviewBinding
import com.galtabex.discuss.common.bean.Message
import com.galtabex.live.utils.doLog

/**
 * 讨论消息
 */
class DiscussAdapter(context: Context, val onWebViewLoadFinish: () -> Unit) :
    MultiTypeDatabindingRecyclerAdapter(context) {
    /**
     * One instance is shared by every rich-text row and exposed to page script under the name
     * classroom.
     */
    private val classroomJavaScriptInterface = ClassroomJavaScriptInterface {

    }

    @SuppressLint("JavascriptInterface")
    override fun createMultiTypes(): List<IType<*, ViewDataBinding>> = listOf(
        object : DatabindingType<Message>(object :
            IViewHolder<Message, ViewDataBinding> {
            override fun reset(dis: ViewDataBinding?) {
            }

            override fun onSetView(item: Message, dis: ViewDataBinding, position: Int) {
                val text = "show message:${item.text}"
                doLog(text)
                dis as LayoutRtmpRoomDiscussItemBinding
                // Roles 3 and 4 get the #FFDD00 name color and all other roles get #8CE2FF.
                val roleColor = if (item.role == 4 || item.role == 3) {
                    "#FFDD00"
                } else {
                    "#8CE2FF"
                }
                // For example, role 4 with userName "Li" yields "Li(老师)", role 3 yields "Li(助教)",
                // and any other role yields "Li" unchanged.
                val roleName = if (item.role == 4) {
                    "${item.userName}(老师)"
                } else if (item.role == 3) {
                    "${item.userName}(助教)"
                } else {
                    item.userName
                }
                // The result is the colored name, a full-width colon, then the message text in
                // white, all parsed into one styled line.
                dis.content.text = Html.fromHtml("<font color='$roleColor' >$roleName：</font><font color='#ffffff'>${item.text}</font>")

            }

            override fun getItemLayout(): Int = R.layout.layout_rtmp_room_discuss_item
        }, 0) {
            // This test and the one on type 1 are exact complements, so each message matches one
            // row type. A null or "" richText goes here, while "<p>hi</p>" goes to the WebView
            // type.
            override fun isCurrType(data: Message): Boolean =
                data.richText.isNullOrEmpty()
        },
        object : DatabindingType<Message>(object :
            IViewHolder<Message, ViewDataBinding> {
            override fun reset(dis: ViewDataBinding?) {
            }

            @SuppressLint(value = arrayOf("JavascriptInterface", "SetJavaScriptEnabled"))
            override fun onSetView(item: Message?, dis: ViewDataBinding?, position: Int) {
                dis as LayoutRtmpRoomDiscussWebviewBinding
                // Inline picture click handlers are pointed at classroom.showFullImage, which
                // resolves against the interface registered below. The trailing + "" turns the
                // nullable chain into a non-null String.
                val content = item?.richText?.removeScript()?.replace(
                    "onclick=\"pictureClick",
                    "onclick=\"classroom.showFullImage"
                ) + ""
                dis.webview.run {
                    addJavascriptInterface(
                        classroomJavaScriptInterface,
                        "classroom"
                    )
                    settings.run {
                        javaScriptEnabled = true
                    }
                    webViewClient = object : WebViewClient() {
                        override fun onPageFinished(view: WebView?, url: String?) {
                            super.onPageFinished(view, url)
                            // evaluateJavascript exists only from KitKat (API 19), so older
                            // devices run the same background script through a javascript: URL.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                this@run.loadUrl("javascript:document.getElementsByTagName('body')[0].style.background='#F8F8F8'")
                            } else {
                                this@run.evaluateJavascript(
                                    "document.getElementsByTagName('body')[0].style.background='#F8F8F8'"
                                ) {
                                }
                            }
                            // A new client is set on every bind, so the owner is notified after
                            // each row's content finishes loading.
                            onWebViewLoadFinish.invoke()

                        }
                    }
                    loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
                }


            }

            override fun getItemLayout(): Int = R.layout.layout_rtmp_room_discuss_webview
        }, 1) {
            override fun isCurrType(data: Message): Boolean = !data.richText.isNullOrEmpty()
        }
    )
}
