/*
 * Turns classroom byte payloads holding UTF-8 JSON into CustomWebViewBean objects and passes them
 * to the view to show, refresh or hide. At construction it registers itself on the view, preloads
 * the interactive page for the environment and installs resize, close and outgoing-message
 * delegates on the shared PluginWebViewManager. Room info stored on that manager by
 * onRoomInfoChanged decides whether onlyLive payloads are kept. onRelease clears the manager.
 */
package com.galtabex.custom.classroom.plugin.view

import android.content.Context
import com.google.gson.Gson
import com.google.protobuf.ByteString
import com.galtabex.classroom.common.ClassroomEnvironmentType
import com.galtabex.custom.classroom.plugin.business.PluginWebViewManager
import com.galtabex.custom.classroom.plugin.model.CustomWebViewBean
import com.galtabex.custom.classroom.plugin.model.PluginProtocolMsg
import com.galtabex.live.ExternalMessage
import com.galtabex.live.RoomInfo
import com.galtabex.live.main.model.livedomain.datasource.SourceType
import com.galtabex.live.model.proto.message.TargetRole
import com.galtabex.live.utils.doLog

class PluginCustomWebViewPresenter(
    private val view: ICustomWebView,
    val envType: ClassroomEnvironmentType,
    val context: Context,
    val log: (tag: String, message: String) -> Unit
) {

    private val TAG = "PluginCustomWebViewPresenter"

    private val mGson = Gson()

    /**
     * The delegates are assigned on the shared manager, so a later presenter replaces those set by
     * an earlier one.
     */
    init {
        view.presenter = this
        preloadRes()
        initCallback()
    }

    private fun initCallback() {
        PluginWebViewManager.resizeContainerDelegate = { data ->
            val config = data.config
            val keepSize = config?.keepSize
            if (keepSize == null || keepSize != 1) { //需改变尺寸
                view.resizeContainer(config?.windowId, data.screen)
            }
        }

        PluginWebViewManager.closeWebViewDelegate = { bean ->
            view.hide(bean)
        }

        // Returns false and sends nothing when the body or protocol id is missing; otherwise it
        // wraps the UTF-8 body in an External proto, adds the target roles and returns true.
        PluginWebViewManager.protocolMsgDelegate = setProtocolMsgDelegate@{ data ->
            val body = data?.external?.body
            val reportProtocolId = data?.external?.protocolId
            if (body == null || reportProtocolId == null) {
                return@setProtocolMsgDelegate false
            }

            val external = com.galtabex.live.model.proto.message.External.newBuilder().apply {
                this.body = ByteString.copyFromUtf8(body)
                this.externalProtocolId = reportProtocolId
            }.build()

            val targetRoleList = mutableListOf<TargetRole>()
            // Entries with a null role are skipped, and a null roles list sends an empty target
            // list; isPublished maps 1 to true and any other value to false.
            data.roles?.forEach {
                val roles = it.role
                if (roles == null) {
                    return@forEach
                }
                val externalTargetRole = TargetRole.newBuilder()
                    .setRole(roles)
                    .setIsPublished(it.isPublished == 1)
                    .addAllUids(it.uids)
                    .build()
                targetRoleList.add(externalTargetRole)
            }

            val externalMessage = ExternalMessage(targetRoleList, external)

            view.sendExternalMessage(externalMessage)

            return@setProtocolMsgDelegate true
        }
    }

    private fun preloadRes() {
        // Any environment not listed here falls back to the pre-release page.
        val url = when (envType) {
            ClassroomEnvironmentType.QA -> "https://qa.classroom.example/inclass-interactive/index.html"
            ClassroomEnvironmentType.RD -> "https://rd.classroom.example/inclass-interactive/index.html"
            ClassroomEnvironmentType.RELEASE -> "https://release.classroom.example/inclass-interactive/index.html"
            else -> "https://pre.classroom.example/inclass-interactive/index.html"
        }
        PluginWebViewManager.preload(context, url)
    }

    /**
     * Returns null for a null payload, for JSON that fails to parse (logged through the injected
     * log), or for a bean dropped by the onlyLive rule.
     */
    private fun toCustomWebViewBean(data: ByteString?) =
        data?.toStringUtf8()?.let {
            try {
                doLog(javaClass.name, "toCustomWebViewBean:$data")
                val bean = mGson.fromJson(it, CustomWebViewBean::class.java)
                doLog(javaClass.name, "receive url:${bean.data?.url}")

                val config = bean.config

                // A bean with onlyLive 1 is dropped unless the stored room source is ONLINE, and
                // it is also dropped when roomInfo is still null; a null config never drops the
                // bean.
                if (config?.onlyLive == 1 && PluginWebViewManager.roomInfo?.sourceType != SourceType.ONLINE) {
                    null
                } else {
                    bean
                }
            } catch (e: Exception) {
                log(TAG, e.message ?: "")
                null
            }
        }

    /**
     * Payloads that parse to null are ignored here and in the refresh and dismiss methods below.
     */
    fun showWebView(body: ByteString?) {
        toCustomWebViewBean(body)?.let {
            view.show(it)
        }
    }

    fun refreshWebView(body: ByteString?) {
        toCustomWebViewBean(body)?.let {
            view.refreshData(it)
        }
    }

    fun dismissWebView(body: ByteString?) {
        toCustomWebViewBean(body)?.let {
            view.hide(it)
        }
    }

    /**
     * Must run before onlyLive payloads arrive, or those payloads are dropped.
     */
    fun onRoomInfoChanged(roomInfo: RoomInfo?) {
        PluginWebViewManager.roomInfo = roomInfo
    }


    fun onRelease() {
        PluginWebViewManager.clear()
    }
}
