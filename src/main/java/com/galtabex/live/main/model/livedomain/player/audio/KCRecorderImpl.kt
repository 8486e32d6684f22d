/*
 * Captures microphone audio through a Recorder, encodes it to Opus and hands each packet to the
 * consumer given to getOpusBytesObservable. Mic bytes go from receiveBytes, through
 * AudioUtil.processMic on echoThread when WebRTC is used, to sendDatas on sendThread, then into
 * pcmBuffer, which sendAudioDatas drains and encodes. Bytes given to pcmCallback feed
 * AudioUtil.processSpeaker. Both paths wait on canDoEchoCancel, which start closes for one second.
 * A broadcast receiver follows wired headset and bluetooth state, switches the speaker and reports
 * changes to headSetChanged. The consumer and volume callback are dereferenced with !!, so
 * register both before audio arrives.
 */
package com.galtabex.live.main.model.livedomain.player.audio

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import com.galtabex.live.Env
import com.galtabex.live.main.model.livedomain.player.toSampleRateSize
import com.galtabex.live.model.livedomain.player.audio.BigBytesBuffer
import com.galtabex.live.utils.doLog
import com.galtabex.live.utils.newKcThreadContext
import com.xk.kc.live.opus.OpusCodec
import io.reactivex.functions.Consumer
import java.nio.ByteBuffer
import kotlinx.coroutines.delay
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class KCRecorderImpl : KCRecorder {
    companion object {
        private const val TAG = "KCRecorder"
        /**
         * Capacity argument for pcmBuffer below.
         */
        val PCM_BUFFER = 9600
    }

    private var mConsumer: Consumer<ByteArray>? = null
    /**
     * Read on sendThread when each chunk is queued; mic data that arrives while this is false is
     * dropped, not held for later.
     */
    private var needSend = false
    private var echoResetJob: Job? = null

    /**
     * 监听耳机状态
     */
    private val headsetReceiver = object : BroadcastReceiver() {
        // Only intents with a "state" extra change the wired state, and any positive value counts
        // as plugged in. The echo canceller is reset because audio routing has changed.
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.apply {
                if (hasExtra("state")) {
                    setWiredHeadsetState(getIntExtra("state", 2) > 0)
                    if (isWiredHeadsetOn) {
                        AudioUtil.closeSpeaker()
                    } else {
                        AudioUtil.openSpeaker()
                    }

                    AudioUtil.echoCancellerOperator().reset()
                }
            }
            // With no wired headset, every received broadcast, bluetooth ones included, rechecks
            // the bluetooth connection off the main thread. Bluetooth closes the speaker and its
            // absence reopens it.
            if (!isWiredHeadsetOn) {
                GlobalScope.launch {
                    try {
                        if (AudioUtil.isBTConnected()) {
                            setBluetoothState(true)
                            AudioUtil.closeSpeaker()
                        } else {
                            setBluetoothState(false)
                            AudioUtil.openSpeaker()
                        }
                    } catch (e: Exception) {
                        // bluetooth state query failures are ignored
                    }
                }
            }


        }
    }
    private var isWiredHeadsetOn = false
    var bluetoothConnected = false
    private var isRunning: Boolean = false
    /**
     * Receives the new value of whichever state changed, wired or bluetooth, so the listener
     * cannot tell which one it was.
     */
    private var headSetChanged: (Boolean) -> Unit = {}
    /**
     * Closed until one second after start and closed again by stop; it gates both mic sending and
     * speaker processing.
     */
    var canDoEchoCancel = false
    private var isFirst = true
    private var mVolumeCallback: ((Int) -> Unit)? = null
    val pcmBuffer = BigBytesBuffer(PCM_BUFFER, true, "out")
    /**
     * Collects mic bytes on echoThread so that processMic is given chunks taken from this buffer.
     */
    val recordBuffer = BigBytesBuffer(10.toSampleRateSize())
    val echoThread = newKcThreadContext("echo")
    val processSpeakerThread = newKcThreadContext("process_speaker")
    val sendThread = newKcThreadContext("send")
    val writeThread = newKcThreadContext("write")
    private var recorder: IRecorder

    /**
     * Speaker bytes are only processed while the echo gate is open and WebRTC is in use; otherwise
     * they are dropped.
     */
    private val pcmCallback: (ByteArray) -> Unit = { bytes ->
        if (canDoEchoCancel && AudioUtil.useWebrtc()) {
            GlobalScope.launch(processSpeakerThread) {
                AudioUtil.processSpeaker(bytes)
            }
        }
    }

    override fun headSetChanged(dataCallBack: (Boolean) -> Unit) {
        headSetChanged = dataCallBack
    }

    /**
     * Recording stops before AudioUtil is released. The receiver registered in init is
     * unregistered, and Android throws if this happens a second time.
     */
    override fun release() {
        stop()
        AudioUtil.release()
        Env.sApp.unregisterReceiver(headsetReceiver)
    }

    override fun stopSend() {
        needSend = false
        doLog(javaClass.name, "needSend:$needSend")
    }

    override fun setRunning(isRunning: Boolean) {
        this.isRunning = isRunning
    }

    /**
     * Reports the recorder's own state, not the flag stored by setRunning.
     */
    override fun isRunning(): Boolean {
        return recorder.isRecording()
    }

    private val bufferStateListener: (Boolean) -> Unit = {
    }

    /**
     * headSetChanged is still the empty default here, so a wired headset found at construction
     * notifies nobody.
     */
    init {
        OpusCodec.init()
        val audionManager = Env.sApp.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        setWiredHeadsetState(audionManager.isWiredHeadsetOn)
        val intentFilter = IntentFilter(Intent.ACTION_HEADSET_PLUG)
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        intentFilter.addAction("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED")
        Env.sApp.registerReceiver(headsetReceiver, intentFilter)
        recorder = Recorder()
        recorder.dataCallback { bytes ->
            receiveBytes(bytes)
        }
        recorder.volumeCallback { v ->
            mVolumeCallback!!(v)
        }
    }

    override fun getBufferStateListener(): (Boolean) -> Unit {
        return bufferStateListener
    }


    override fun getPcmCallback(): (ByteArray) -> Unit {
        return pcmCallback
    }

    override fun startSend() {
        needSend = true
        doLog(javaClass.name, "needSend:$needSend")
    }


    /**
     * Volume is capped and the echo gate is closed before recording begins.
     */
    override fun start() {
        doLog(javaClass.name, "start")
        setVolume()
        resetEchoState()
        recorder.startRecording()
    }

    /**
     * Cancelling the earlier job stops an old timer from reopening the gate before this new
     * one-second wait ends.
     */
    private fun resetEchoState() {
        echoResetJob?.cancel()
        canDoEchoCancel = false
        AudioUtil.echoCancellerOperator().reset()
        // give the echo canceller time to settle before processing audio
        echoResetJob = GlobalScope.launch {
            delay(1000)
            canDoEchoCancel = true
        }
    }


    override fun stop() {
        doLog(javaClass.name, "stop")
        needSend = false
        doLog(javaClass.name, "needSend:$needSend")
        isFirst = true
        recorder.stopRecording()
        // Cancelling the pending reset keeps the gate closed after stop.
        echoResetJob?.cancel()
        canDoEchoCancel = false
    }

    /**
     * Each buffered chunk is encoded with frame size 480 into a 1920*25-byte scratch array. Only
     * the first encodeLength bytes are copied out and sent.
     */
    private fun sendAudioDatas() {
        while (pcmBuffer.isNotEmpty()) {
            val pcmBytes = pcmBuffer.take()
            val opusByteArray = ByteArray(1920 * 25)
            val encodeLength = OpusCodec.encode(480, pcmBytes, opusByteArray)
            val opusBytes = ByteArray(encodeLength)
            ByteBuffer.wrap(opusByteArray).get(opusBytes, 0, opusBytes.size)
            mConsumer!!.accept(opusBytes)
        }
    }


    /**
     * Notifies only on a real change, so repeated broadcasts with the same result stay silent.
     */
    internal fun setBluetoothState(state: Boolean) {
        if (bluetoothConnected != state) {
            bluetoothConnected = state
            headSetChanged(bluetoothConnected)
        }
    }

    internal fun setWiredHeadsetState(state: Boolean) {
        if (isWiredHeadsetOn != state) {
            isWiredHeadsetOn = state
            headSetChanged(isWiredHeadsetOn)
        }
    }

    /**
     * While the gate is closed, mic bytes are discarded. Without WebRTC they skip echoThread and
     * go straight to sendDatas.
     */
    private fun receiveBytes(bytes: ByteArray) {
        if (canDoEchoCancel) {
            if (AudioUtil.useWebrtc()) {
                GlobalScope.launch(echoThread) {
                    recordBuffer.put(bytes)
                    while (recordBuffer.isNotEmpty()) {
                        val audioByteArray = AudioUtil.processMic(recordBuffer.take())
                        sendDatas(audioByteArray!!)
                    }
                }
            } else {
                sendDatas(bytes)
            }

        }
    }

    /**
     * needSend is checked when the job runs on sendThread, not when it is scheduled.
     */
    private fun sendDatas(bytes: ByteArray) {
        GlobalScope.launch(sendThread) {
            if (needSend) {
                pcmBuffer.put(bytes)
                sendAudioDatas()
            }
        }
    }

    /**
     * Caps music volume at 75% of its maximum. For example, with a maximum of 15 the cap is 11.25,
     * so a current volume of 12 is set to 11 and a volume of 11 is left alone.
     */
    private fun setVolume() {
        val am = Env.sApp.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toDouble()
        val maxVolume = max * 0.75
        val current = am.getStreamVolume(AudioManager.STREAM_MUSIC)
        if (current > maxVolume) {
            am.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume.toInt(), AudioManager.FLAG_PLAY_SOUND)
        }
    }



    override fun getOpusBytesObservable(consumer: Consumer<ByteArray>) {
        mConsumer = consumer
    }

    override fun setRecorderVolumeCallback(callback: (Int) -> Unit) {
        mVolumeCallback = callback
    }


}
