/*
 * Turns received bytes into a list of LiveAction items by passing them to a ParserGroup, and
 * builds outgoing frames by delegating to DataPaser. Audio-block messages go only to the
 * MediaDataCallBack and never become actions. cleanCache clears the ParserGroup, and release drops
 * the callback, so audio blocks that arrive afterwards are discarded.
 */
package com.galtabex.live.model.livedomain.ver1

import com.galtabex.live.APICommon
import com.galtabex.live.model.bean.BasePb
import com.galtabex.live.model.bean.LiveAction
import com.galtabex.live.model.livedomain.ProtocolIds
import com.galtabex.live.model.livedomain.ver2.ParserGroup
import com.galtabex.live.model.livedomain.ver2.parser.DownMsg

class DataGenerator : IDataGenerator {
    companion object {
        private var TAG = "DataGenerator"
    }

    interface MediaDataCallBack {
        fun onAudioData(audio: BasePb<*>)
    }

    private var mMediaDataCallBack: MediaDataCallBack? = null

    private val parserGroup: ParserGroup = ParserGroup(TAG)

    constructor(mMediaDataCallBack: MediaDataCallBack?) {
        this.mMediaDataCallBack = mMediaDataCallBack
    }

    /**
     * 主要的数据解析函数
     */
    override fun generateNormalActions(bytes: ByteArray): List<LiveAction<*>> {
        val actionList = ArrayList<LiveAction<*>>()
        // One call can return several messages or none; an empty result gives an empty action
        // list.
        val dataList = parserGroup.parse(bytes)
        dataList.forEach { downMsg ->
            APICommon.log(TAG, "downMsg:" + ((downMsg.head as? BasePb<*>)?.protocolId ?: "ver2"))
            // Heads that are not BasePb are always wrapped as actions; only BasePb heads are
            // checked for the audio protocol id.
            if (downMsg.head is BasePb<*>) {
                when ((downMsg.head as BasePb<*>).protocolId) {
                    ProtocolIds.MSG_DOWN_AUDIO_BLOCK -> {
                        // 音频数据直接交给回调，不生成 action
                        APICommon.log(TAG, "audio timeline:" + (downMsg.head as BasePb<*>).timeLine)
                        mMediaDataCallBack?.onAudioData(downMsg.head as BasePb<*>)
                    }
                    else -> {
                        val action = LiveAction<Any>(downMsg)
                        actionList.add(action)
                    }
                }
            } else {
                val action = LiveAction<Any>(downMsg)
                actionList.add(action)
            }
        }

        return actionList
    }

    override fun generateBytesForSend(protocalId: Int, body: ByteArray): ByteArray {
        return DataPaser.convertDataForSend(protocalId, body)
    }

    override fun generateBytesForSend(basePb: BasePb<*>): ByteArray {
        return DataPaser.convertDataForSend(basePb)
    }

    override fun cleanCache() {
        parserGroup.clear()
    }

    override fun release() {
        APICommon.log(TAG, "release")
        // After this, audio blocks still bypass the action list but reach no callback.
        mMediaDataCallBack = null
    }
}
