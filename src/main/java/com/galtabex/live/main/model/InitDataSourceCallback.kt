/*
 * Reacts to the resolved data source type in five steps. It reports success or failure through the
 * model's connect-info callback. It sets the shared audio manager to live or playback and
 * initialises it. For ONLINE sources it links the recorder to the player and builds an upload
 * pipeline that carries Opus frames to the message center. It then feeds loading progress into the
 * secondary progress callback and finally hands the type to callBack.
 */
package com.galtabex.live.main.model

import com.galtabex.live.KliveImp
import com.galtabex.live.event.LiveEvent
import com.galtabex.live.getInvokePathString
import com.galtabex.live.main.model.livedomain.datasource.SourceType
import com.galtabex.live.main.model.livedomain.player.audio.IAudioManager
import com.galtabex.live.model.livedomain.ver1.DataPaser
import com.galtabex.live.utils.doLog
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.nio.ByteBuffer
import java.nio.ByteOrder

class InitDataSourceCallback(private val model: PlayerModel, private val callBack: (SourceType) -> Unit) : DataCallBack<SourceType> {

    override fun onReceiveData(sorceType: SourceType) {
        // Only ONLINE counts as live; every other type, including both error types, takes the
        // non-live path below.
        val isLive = sorceType == SourceType.ONLINE

        if (sorceType == SourceType.ONLINE_ERROR || sorceType == SourceType.LOCAL_ERROR) {
            // Error types get a failure message labelled online or offline; every other type gets
            // a success message labelled live or playback.
            model.connectInfoCallback.invoke(LiveEvent("正在获取教室信息失败（${if (sorceType == SourceType.ONLINE_ERROR) "在线" else "离线"}）", true, 10))
        } else {
            model.connectInfoCallback.invoke(LiveEvent("正在获取教室信息成功（${if (isLive) "直播" else "回放"}）", true, 10))
        }

        model.mMessageCenter?.setConnectInfoCallback(model.connectInfoCallback)

        //设置是否直播
        IAudioManager.sAudioManager.isLive = isLive
        //初始化音频相关组件
        IAudioManager.sAudioManager.initAudioTools()
        model.mCurrSourceType = sorceType
        KliveImp.log(PlayerModel.TAG, "mCurrSourceType:${model.mCurrSourceType}")
        if (isLive) {
            //开启录音
            model.mRecorder?.run {
                // This runs only when a recorder exists: raw PCM from the player goes to the
                // recorder's PCM callback, and the recorder's buffer-state listener is registered
                // with the player.
                model.mMessageCenter?.player?.pcmCallback(object : DataCallBack<ByteArray> {
                    override fun onReceiveData(data: ByteArray) {
                        getPcmCallback().invoke(data)
                    }
                })
                //接受player给的注册事件
                model.mMessageCenter?.player?.bufferStateListener?.add(getBufferStateListener())
            }
            //专门用来写录音数据的观察者
            Observable.create<ByteArray> {
                // The create block runs on this thread when subscribe is called just below, so
                // mRecordEmitter is set before the Opus consumer can call onNext; the writes
                // themselves happen on a new thread.
                model.mRecordEmitter = it
            }.observeOn(Schedulers.newThread()).subscribe({
                KliveImp.log(PlayerModel.TAG, "real write audio")
                model.mMessageCenter?.write(it)
            }, {
                //忽略写入错误
            })
            try {
                model.mRecorder?.getOpusBytesObservable(object : Consumer<ByteArray> {
                    @Throws(Exception::class)
                    override fun accept(bytes: ByteArray) {
                        //没有登陆的情况下不上传音频信息
                        if (model.isLogin() && model.mSessionIdBytes!=null) {
                            // The packet is a 29-byte header plus the Opus frame: the session id
                            // starts at offset 0, the bytes after it stay zero up to offset 21,
                            // the 8-byte timestamp fills offsets 21 to 28, and audio starts at 29;
                            // a 100-byte frame gives 129 bytes.
                            val sendData = ByteArray(17 + 1 + 2 + 1 + 8 + bytes.size)
                            //前17位放sessionId
                            System.arraycopy(model.mSessionIdBytes!!, 0, sendData, 0, model.mSessionIdBytes!!.size)
                            // 22-29 放置时间戳
                            val buffer = ByteBuffer.allocate(8)
                            buffer.order(ByteOrder.LITTLE_ENDIAN)
                            // The timestamp field always carries the constant 100.0 as a
                            // little-endian double, not a clock reading.
                            buffer.putDouble(100.0)
                            val timeStamp = buffer.array()
                            System.arraycopy(timeStamp, 0, sendData, 21, timeStamp.size)
                            //之后放置音频数据
                            System.arraycopy(bytes, 0, sendData, 29, bytes.size)
                            val data = DataPaser.convertDataForSend(10, sendData)
                            KliveImp.log(PlayerModel.TAG, "forSend = ${data.size}")
                            // Frames are silently dropped while no emitter is set.
                            model.mRecordEmitter?.onNext(data)
                        }

                    }
                })
            } catch (e: Exception) {
                // A setup failure is only logged; the progress subscription and callBack below
                // still run.
                doLog(model.javaClass.name, "rcorder error:${e.message} ${e.stackTrace.getInvokePathString(30)}")
            }

        }

        //设置二级进度条回调
        model.mMessageCenter?.dataSource?.getLoadingTime()
                ?.subscribeOn(Schedulers.computation())
                ?.subscribe({
                    if (model.secendProgressCallback != null) {
                        // The fraction is (loaded time + clip start) / duration; for example,
                        // loaded 30, clip start 10 and duration 200 give 0.2.
                        model.secendProgressCallback?.invoke(((it + (model.mMessageCenter?.playBack?.getClipStart() ?: 0)).toFloat() / (model.mMessageCenter?.playBack?.getDuration() ?: 0)))
                    }
                }, {
                    doLog(model.javaClass.name, "getLoadingTime error:${it.message} ${it.stackTrace.getInvokePathString(30)}")
                })
        doLog(model.javaClass.name, "sorceType callback:$callBack")
        // callBack fires last, after the audio and progress wiring, though progress values arrive
        // later on the computation scheduler.
        callBack.invoke(sorceType)
    }
}
