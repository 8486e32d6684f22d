/*
 * Owns the Android audio devices for live playback and calls. It sizes buffers once, builds a
 * recorder with a matching voice-call track or a separate media track, switches the AudioManager
 * between normal and communication modes and the speakerphone, and passes microphone buffers to a
 * callback on a background coroutine. Optional OpenSL native I/O is set up by initOpensl, which
 * copies the stored callbacks and starts any playback or recording that was already requested.
 * Speaker and mic PCM go through one shared EchoCancellerOperator, and checkHardwareAec can switch
 * Env over to system echo cancellation. All state lives in this singleton, and release and
 * releaseSystemAudios return it to its first-check state.
 */
package com.galtabex.live.main.model.livedomain.player.audio

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.AudioTrack
import android.media.MediaRecorder
import android.os.Environment
import android.widget.Toast
import com.galtabex.live.Env
import com.galtabex.live.EnvType
import com.galtabex.live.getInvokePathString
import com.galtabex.live.main.model.livedomain.player.audio.echo.EchoCancellerOperator
import com.galtabex.live.main.model.livedomain.player.audio.echo.bean.DelayItem
import com.galtabex.live.opensl.OpenslInterFace
import com.galtabex.live.utils.doLog
import com.galtabex.live.utils.newKcThreadContext
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object AudioUtil {
    /**
     * Every track and recorder here uses 48 kHz mono 16-bit. With frameSize 480, one native frame
     * is 480 samples, which is 10 ms.
     */
    const val SAMPLE_RATE_IN_HZ = 48000
    const val frameSize = 480

    /**
     * createCallAudioTools runs checkHardwareAec only when this is true.
     */
    var isLivePlayer = false

    var audioRecord: AudioRecord? = null
    /**
     * Set from outside through updateAudioTrack. The stream type of this track, not of
     * callAudioTrack, decides which audio mode openSpeaker and closeSpeaker choose.
     */
    var audioTrack: AudioTrack? = null
    /**
     * Voice-call track that createCallAudioTools builds on the recorder's audio session.
     */
    var callAudioTrack: AudioTrack? = null

    /**
     * STREAM_MUSIC track that createMediaAudioTools makes once and keeps until
     * releaseSystemAudios.
     */
    var normalAudioTrack: AudioTrack? = null

    var speakerDataCallBack: ((Int) -> ByteArray)? = null
        set(value) {
            // The callback is stored here as well as forwarded, so initOpensl can give it to a
            // native object created later.
            field = value
            opensl?.speakerDataCallBack = value
        }

    /**
     * Kept so initOpensl can attach it to a native recorder created later. startRecorder
     * overwrites it.
     */
    var micDataCallBack: ((ByteArray) -> Unit)? = null


    var opensl: OpenslInterFace? = null
    private var pcmVol: Float = 1.0F
    /**
     * Codes used here are 1 for speaker or recording failures, 2 for track creation and 3 for
     * buffer sizing in init.
     */
    var errorCallback: (Int, String) -> Unit = { _, _ -> }
    //use webrtc or setting
    var useWebrtc = false
    //call back debug
    private var speakerCount = 0
    /**
     * Per-buffer counters that processSpeaker and processMic log. They only grow.
     */
    private var micCount = 0

    //获取平台推荐buffer记录，用于创建正确的track
    //only for MODE_STREAM
    private var audioTrackMinBufferSize: Int = 0
    //only for MODE_STREAM
    private var audioRecordMinBufferSize: Int = 0

    /**
     * These record that a start was requested even when no native object exists yet, so initOpensl
     * can start it afterwards.
     */
    var playerIsStart = false
    var recorderIsStart = false
    /**
     * Set in init and by releaseSystemAudios. checkHardwareAec clears it, so the check runs once
     * per set of devices.
     */
    var isFirstCheck = false

    /**
     * Runs on first access of the object, before the properties declared after it, such as
     * audioRecordBuffer, are initialized.
     */
    init {
        try {
            // The platform minimum is doubled. A negative error code stays negative after
            // doubling, which is why audioRecordBuffer turns sizes at or below zero into an empty
            // array. For example, a reported 3840 bytes becomes 7680 bytes, which is 3840 samples
            // or 80 ms at 48 kHz mono.
            audioTrackMinBufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT) * 2
            audioRecordMinBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT) * 2
        } catch (e: Exception) {
            doLog(this.javaClass.name, "音频初始化失败")
            errorCallback.invoke(3, "初始化失败")
        }
        isFirstCheck = true
    }

    fun initOpensl() {
        doLog(this.javaClass.name, "initOpensl")
        if (!useOpenslRecord() && !useOpenslSpeaker()) {
            return
        }
        OpenslInterFace().apply {
            // Native init runs under the object lock, as releaseLib does in release, so the two
            // never overlap on the native library.
            synchronized(this@AudioUtil) {
                init(SAMPLE_RATE_IN_HZ, frameSize)
            }
            opensl = this
            val speakerCallBack = this@AudioUtil.speakerDataCallBack
            if (null != speakerCallBack) {
                this.speakerDataCallBack = speakerCallBack
            }
            if (useOpenslRecord()) {
                this@AudioUtil.micDataCallBack?.apply {
                    opensl?.micDataCallBack = this
                }
                // Starts a recording that startRecorder requested before the native object
                // existed. The same is done for playback below.
                if (recorderIsStart) {
                    opensl?.startRecord()
                }
                doLog(this@AudioUtil.javaClass.name, "initRecorder:$playerIsStart")
            }
            if (useOpenslSpeaker() && playerIsStart) {
                opensl?.startPlay()
            }
        }
    }

    fun openSpeaker() {
        doLog(this.javaClass.name, "openSpeaker")
        val audioManager = Env.sApp.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        doLog(this.javaClass.name, "audioManager.mode:${audioManager.mode} audioManager.isSpeakerphoneOn:${audioManager.isSpeakerphoneOn}")
        // Communication mode is used only when the externally set track plays on
        // STREAM_VOICE_CALL. Otherwise the mode goes back to normal before the speakerphone is
        // switched on.
        if (AudioUtil.audioTrack != null && AudioUtil.audioTrack?.streamType == AudioManager.STREAM_VOICE_CALL) {
            audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        } else {
            audioManager.mode = AudioManager.MODE_NORMAL
        }
        try {
            audioManager.isSpeakerphoneOn = true
        } catch (e: Exception) {
            doLog(this.javaClass.name, "open speaker fail:${e.stackTrace.getInvokePathString(20)}")
            errorCallback.invoke(1, "扬声器无法正常打开")
        }
    }

    fun closeSpeaker() {
        doLog(this.javaClass.name, "closeSpeaker")
        val audioManager = Env.sApp.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Normal mode is used when no voice-call track is set or when a Bluetooth device is
        // connected. Communication mode is kept only for a voice-call track with no Bluetooth.
        // Unlike in openSpeaker, the speakerphone change here is not inside a try.
        if (AudioUtil.audioTrack == null || AudioUtil.audioTrack?.streamType != AudioManager.STREAM_VOICE_CALL || isBTConnected()) {
            audioManager.mode = AudioManager.MODE_NORMAL
            doLog(this.javaClass.name, "MODE_NORMAL audioManager.mode:${audioManager.mode}")
        } else {
            audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
            doLog(this.javaClass.name, "MODE_IN_COMMUNICATION")
        }
        audioManager.isSpeakerphoneOn = false
        doLog(this.javaClass.name, "closeSpeaker audioManager.mode:${audioManager.mode} audioManager.isSpeakerphoneOn:${audioManager.isSpeakerphoneOn} isBTConnected():${isBTConnected()}")
    }

    fun createMediaAudioTools() {
        // An existing media track is reused, and nothing is rebuilt or restarted.
        if (normalAudioTrack == null) {
            try {
                normalAudioTrack = AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, getAudioTrackMinBuffer(), AudioTrack.MODE_STREAM).also {
                    // A track that fails to initialize is still kept in normalAudioTrack, but it
                    // is not started.
                    if (it.state == AudioTrack.STATE_INITIALIZED) {
                        it.play()
                    }
                }
            } catch (e: Exception) {
                doLog(this.javaClass.name, "create normalAudioTrack error:${e.message} ${e.stackTrace.getInvokePathString(10)}")
                errorCallback.invoke(2, "播放异常（media）")
            }
        }
    }

    fun createCallAudioTools() {
        //从VOICE_COMMUNICATION开始尝试，如果录音状态未初始化，则更改方式
        try {
            // Only IllegalArgumentException is caught here. A recorder that is built but not
            // initialized is handled by the state check below.
            audioRecord = AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, getAudioRecordMinBuffer())
        } catch (e: IllegalArgumentException) {
            doLog(this.javaClass.name, "create audioRecord error1:${e.message} ${e.stackTrace.getInvokePathString(10)}")
        }

        //如果上面的录音状态错误，再尝试此方法
        if (audioRecord?.state != AudioRecord.STATE_INITIALIZED) {
            // The failed recorder is released before retrying with the plain MIC source. If this
            // retry also throws, audioRecord stays null and no call track is built.
            audioRecord?.release()
            audioRecord = null
            try {
                audioRecord = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, getAudioRecordMinBuffer())
            } catch (e: IllegalArgumentException) {
                doLog(this.javaClass.name, "create audioRecord error2:${e.message} ${e.stackTrace.getInvokePathString(10)}")
                errorCallback.invoke(1, "录音")
            }
        }
        // A recorder that fell back to the MIC source skips the hardware echo check.
        if (isLivePlayer && audioRecord?.audioSource == MediaRecorder.AudioSource.VOICE_COMMUNICATION) {
            checkHardwareAec()
        }
        //创建与录音匹配的播放
        if (audioRecord != null) {
            // Any previous call track is released first, so repeated calls, such as the one from
            // startRecorder, replace it rather than stack up. The new track shares the recorder's
            // audio session id.
            callAudioTrack?.release()
            callAudioTrack = null
            try {
                callAudioTrack = AudioTrack(AudioManager.STREAM_VOICE_CALL, SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, getAudioTrackMinBuffer(), AudioTrack.MODE_STREAM, audioRecord?.audioSessionId!!).also {
                    if (it.state == AudioTrack.STATE_INITIALIZED) {
                        it.play()
                    }
                }
            } catch (e: Exception) {
                doLog(this.javaClass.name, "create audioTrack error:${e.message} ${e.stackTrace.getInvokePathString(10)}")
                errorCallback.invoke(2, "播放异常（call）")
            }

        }
    }

    fun updateSpeakerState() {
        val audioManager = Env.sApp.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The speaker is used only when neither a wired headset nor a Bluetooth profile is
        // connected. Any headset leads to closeSpeaker.
        if (!audioManager.isWiredHeadsetOn && !AudioUtil.isBTConnected()) {
            openSpeaker()
        } else {
            closeSpeaker()
        }
    }


    //输入数据使用opensl
    fun useOpenslRecord(): Boolean {
        // Returns a constant false, so startRecorder and stopRecorder take the AudioRecord path
        // and initOpensl returns without creating a native object.
        return false
    }

    fun useOpenslSpeaker(): Boolean {
        return false
    }


    fun checkHardwareAec() {
        // Runs at most once until releaseSystemAudios resets isFirstCheck. It needs a recorder to
        // read the session id from.
        if (isFirstCheck && audioRecord != null) {
            isFirstCheck = false
            if (HardwareAec.check(audioRecord!!.audioSessionId)) {
                // System AEC is chosen when it is forced globally or by the current DelayItem,
                // unless that DelayItem also sets forceWebrtc. In that case Env.sDelayItem is
                // replaced and useWebrtc is turned off. If HardwareAec.check returns false,
                // nothing changes.
                if (Env.forceSystemAec || (Env.sDelayItem != null && Env.sDelayItem?.forceSystemAec == true)) {
                    if (Env.sDelayItem == null || Env.sDelayItem?.forceWebrtc != true) {
                        Env.sDelayItem = DelayItem("system_aec", false, 0, false)
                        useWebrtc = false
                        if (Env.envType != EnvType.RELEASE) {
                            Toast.makeText(Env.sApp, "正在使用系统自带回音消除", Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
            doLog(javaClass.name, "sDelayItem:$${Env.sDelayItem}")
        }
    }

    //notify test files path
    var testDir: String? = null
    var outTestFile: OutputStream? = null

    private fun initTestFiles() {
        // In release builds, neither testDir nor outTestFile is set.
        if (Env.envType != EnvType.RELEASE) {
            val path = Environment.getExternalStorageDirectory().toString() + "/testfiles"
            doLog(this.javaClass.name, "testfile path:$path")
            val file = File(path)

            file.mkdirs()
            if (file.exists()) {
                // createNewFile leaves an existing out.pcm in place, and FileOutputStream then
                // truncates it.
                File("$path/out.pcm").apply {
                    createNewFile()
                    outTestFile = if (exists()) {
                        FileOutputStream(this)
                    } else {
                        null
                    }
                }
            }
            // testDir is set even when mkdirs failed and no stream was opened.
            testDir = path
        }
    }


    fun isInit(): Boolean {
        // True only while a native object exists, that is, after initOpensl creates one and before
        // release.
        return opensl != null
    }

    fun getAudioTrackMinBuffer(): Int {
        return audioTrackMinBufferSize
    }

    fun getAudioRecordMinBuffer(): Int {
        return audioRecordMinBufferSize
    }

    fun getPcmVol(): Float {
        return pcmVol
    }

    fun setPcmVol(vol: Float) {
        pcmVol = vol
    }

    //region call 通道相关
    private var echoCancellerOperator: EchoCancellerOperator? = null

    fun echoCancellerOperator(): EchoCancellerOperator {
        // The operator is created lazily, but initEcho runs on every call, including each
        // processSpeaker and processMic buffer.
        if (echoCancellerOperator == null) {
            echoCancellerOperator = EchoCancellerOperator()
        }
        echoCancellerOperator?.apply {
            initEcho()
        }
        return echoCancellerOperator!!
    }


    //endregion

    fun startPlay() {
        doLog(this.javaClass.name, "startPlay1:$playerIsStart")
        // The flag stops repeated calls from restarting playback. It is set even when opensl is
        // null, so initOpensl can start playback later.
        if (!playerIsStart) {
            doLog(this.javaClass.name, "startPlay2:$playerIsStart")
            //音频播放相关
            opensl?.startPlay()
            playerIsStart = true
            doLog(this.javaClass.name, "startPlay3:$playerIsStart")
        }
    }

    fun stopPlay() {
        if (playerIsStart) {
            opensl?.stopPlay()
            playerIsStart = false
        }
    }

    /**
     * Declared after init, so the computed size is already in place. The read loop reuses this one
     * buffer, which is why each read is copied before the callback.
     */
    val audioRecordBuffer = ByteArray(if (getAudioRecordMinBuffer() <= 0) 0 else getAudioRecordMinBuffer())

    fun startRecorder(block: (ByteArray) -> Unit) {
        if (!recorderIsStart) {
            // Set before the attempt. If the recorder still cannot start, the flag stays true and
            // later calls do nothing until stopRecorder.
            recorderIsStart = true
            micDataCallBack = block
            if (useOpenslRecord()) {
                opensl?.micDataCallBack = block
                opensl?.startRecord()
            } else {
                doLog(this.javaClass.name, "audioRecord?.state:${audioRecord?.state}")
                // A missing or uninitialized recorder is released and rebuilt through
                // createCallAudioTools, which also replaces callAudioTrack.
                if (audioRecord?.state == AudioRecord.STATE_INITIALIZED) {
                    realStartRecord(block)
                } else {
                    //如果avsource错误 尝试重新初始化资源
                    audioRecord?.release()
                    audioRecord = null
                    createCallAudioTools()
                    realStartRecord(block)
                }
            }
        }
    }

    private fun realStartRecord(block: (ByteArray) -> Unit) {
        if (audioRecord == null || audioRecord?.state != AudioRecord.STATE_INITIALIZED) {
            doLog(this.javaClass.name, "cant start audio recorder")
            return
        }
        val recorder = audioRecord ?: return
        recorder.startRecording()
        // The loop ends once the recorder leaves the recording state, as happens after
        // stopRecorder calls stop.
        GlobalScope.launch(newKcThreadContext("record thread")) {
            while (recorder.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                recorder.read(audioRecordBuffer, 0, audioRecordMinBufferSize).let {
                    // Zero and negative results, which are read error codes, are skipped. The copy
                    // is sized to the bytes actually read, so the callback keeps its own array
                    // while the shared buffer is refilled.
                    if (it > 0) {
                        val data = audioRecordBuffer.copyOf(it)
                        block(data)
                    }
                }
            }
        }
    }

    fun stopRecorder() {
        if (useOpenslRecord()) {
            opensl?.stopRecord()
        } else if (audioRecord?.state == AudioRecord.STATE_INITIALIZED) {
            // Only an initialized recorder is stopped, but the flag is cleared either way.
            audioRecord?.stop()
        }
        recorderIsStart = false
    }

    fun release() {
        releaseSystemAudios()
        // The operator is released but the field still holds it, so a later echoCancellerOperator
        // call reuses it and runs initEcho again.
        AudioUtil.echoCancellerOperator?.release()
        synchronized(this) {
            opensl?.releaseLib()
        }
        // Volume returns to its default of 1.0, and the native reference is dropped, so isInit
        // becomes false.
        pcmVol = 1.0F
        opensl = null
    }

    private fun releaseSystemAudios() {
        doLog(this.javaClass.name, "releaseSystemAudios")
        // Lets checkHardwareAec run again for the next recorder.
        isFirstCheck = true
        HardwareAec.release()
        audioRecord?.release()
        normalAudioTrack?.release()
        callAudioTrack?.release()
        normalAudioTrack = null
        callAudioTrack = null
        // audioTrack comes from updateAudioTrack's caller, so it is only forgotten here, not
        // released.
        audioTrack = null
        audioRecord = null
    }

    fun updateAudioTrack(audioTrack: AudioTrack?) {
        AudioUtil.audioTrack = audioTrack
        doLog(this.javaClass.name, "updateAudioTrack:${audioTrack?.streamType}")
    }

    fun processSpeaker(speaker: ByteArray) {
        //播放的数据
        speakerCount += 1
        doLog(this.javaClass.name, "speakerCount:$speakerCount")
        // The playback buffer goes to the echo canceller, and the result of that call is not used.
        echoCancellerOperator().processSpeaker(speaker)

    }

    fun processMic(mic: ByteArray): ByteArray {
        //录音的数据
        micCount += 1
        doLog(this.javaClass.name, "micCount:$micCount")
        // The mic buffer comes back processed by the same operator that received the speaker data.
        return echoCancellerOperator().processMic(mic)
    }

    fun isBTConnected(): Boolean {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // False when the device has no adapter. True if any of A2DP, HEADSET or HEALTH reports
        // connected.
        return bluetoothAdapter != null &&
                (bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED
                        || bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED
                        || bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEALTH) == BluetoothProfile.STATE_CONNECTED)
    }

    fun resetAudioMode() {
        val audioManager = Env.sApp.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        doLog(this.javaClass.name, "resetAudioMode audioManager.mode:${audioManager.mode} audioManager.isSpeakerphoneOn:${audioManager.isSpeakerphoneOn}")
        // Unlike closeSpeaker, this ignores the track and Bluetooth state and always sets normal
        // mode with the speakerphone off.
        audioManager.mode = AudioManager.MODE_NORMAL
        audioManager.isSpeakerphoneOn = false
    }

    /**
     * Accessor for the property of the same name, which checkHardwareAec may turn off.
     */
    fun useWebrtc(): Boolean {
        return useWebrtc
    }
}
