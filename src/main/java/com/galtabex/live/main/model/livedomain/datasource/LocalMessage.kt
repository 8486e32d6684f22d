/*
 * Loops messages back locally instead of over a socket. sendMessage encodes a protobuf with the
 * generator and feeds the bytes to onReciveData, which hands them to the socket callback if one is
 * set, or else parses them and gives the first message to the local callback as a LiveAction.
 * write turns bytes into actions and routes each protobuf to the callback registered for its
 * protocol id. A disconnect is passed to both callbacks, which are then cleared.
 */
package com.galtabex.live.main.model.livedomain.datasource

import android.annotation.SuppressLint
import com.google.protobuf.GeneratedMessageV3
import com.galtabex.live.getInvokePathString
import com.galtabex.live.invocationPath
import com.galtabex.live.main.model.DataCallBack
import com.galtabex.live.model.bean.LiveAction
import com.galtabex.live.model.livedomain.ProtocolIds
import com.galtabex.live.model.livedomain.socket.SocketCallBack
import com.galtabex.live.model.livedomain.ver1.DataGenerator
import com.galtabex.live.model.livedomain.ver2.ParserGroup
import com.galtabex.live.utils.doLog

import io.reactivex.Observable

class LocalMessage : ILocalCallback {

    //数据回调
    private val mDatacallBacks: HashMap<Int, (Any) -> Unit> = HashMap()

    //本地回调
    private var mLocalCallback: ILocalCallback? = null

    private val mDataGenerator = DataGenerator(null)

    private var mSocketCallback: SocketCallBack? = null

    //设置回调
    fun <PB : GeneratedMessageV3> setCallBack(protocalid: Int, callBack: DataCallBack<PB>) {
        // A later call with the same protocol id replaces the earlier callback.
        mDatacallBacks[protocalid] = { callBack.onReceiveData(it as PB) }
    }

    fun setLocalCallBack(localCallback: ILocalCallback) {
        doLog(javaClass.name, "setLocalCallBack")
        mLocalCallback = localCallback
    }

    fun setSocketCallBack(socketCallBack: SocketCallBack) {
        doLog(javaClass.name, "setSocketCallBack")
        mSocketCallback = socketCallBack
    }

    override fun onReciveData(bytes: ByteArray?) {
        if (mSocketCallback != null) {
            mSocketCallback?.onReciveData(bytes)
        } else {
            // Null bytes throw here, and only the first parsed message is delivered.
            val downMsgs = ParserGroup().parse(bytes!!)
            val downMsg = downMsgs[0]
            val liveAction = LiveAction<Any>(downMsg)
            mLocalCallback?.onReciveData(liveAction)
        }

    }

    override fun onDisconnected(msg: String) {
        mLocalCallback?.onDisconnected(msg)
        mSocketCallback?.onDisconnected(msg)
        // Both callbacks are dropped after the notice, so later data reaches neither until they
        // are set again.
        mSocketCallback = null
        mLocalCallback = null
    }

    override fun onConnected() {
        mLocalCallback?.onConnected()
        mSocketCallback?.onConnected()
    }

    //本地调用
    override fun onReciveData(liveAction: LiveAction<*>) {
        mLocalCallback?.onReciveData(liveAction)
    }

    @SuppressLint("CheckResult")
    fun write(bytes: ByteArray) {
        val liveActions = mDataGenerator.generateNormalActions(bytes)
        // Runs synchronously over the actions; ones with no callback for their protocol id are
        // skipped, and an error is only logged and ends the remaining deliveries.
        Observable.fromIterable(liveActions)
            .filter { mDatacallBacks.containsKey(it.protocolId) }
            .subscribe({
                doLog(javaClass.name, "liveAction.protocolId:" + it.protocolId)
                mDatacallBacks[it.protocolId]?.invoke(it.pb!!)
            }, { throwable ->
                doLog(javaClass.name, "throwable ${throwable.message} ${getInvokePathString(throwable.stackTrace, 20)}")
            })

    }

    //本地发送消息
    fun sendMessage(protocalid: Int, message: GeneratedMessageV3) {
        doLog(javaClass.name, "local send protocalid:" + protocalid)
        if (protocalid == ProtocolIds.MSG_NATIVE_ERROR) {
            invocationPath(this, 10)
            doLog(javaClass.name, "send native error")
        }
        // The message takes the same path as socket data, so it reaches whichever callback
        // onReciveData picks.
        val bytes = mDataGenerator.generateBytesForSend(protocalid, message.toByteArray())
        onReciveData(bytes)
    }
}
