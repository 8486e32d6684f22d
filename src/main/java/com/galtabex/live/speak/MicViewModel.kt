/*
 * Drives the student side of a mic-link session by registering handlers for the live model's speak
 * messages and turning them into observable state for data binding. Most server callbacks are
 * wrapped so they run on the presenter's handler, while the ask and wait callbacks switch with
 * runOnUiThread instead. Changes to isUpHand and isConnected fire listeners that notify
 * speakController and recompute the hint text. micList maps candidate ids to names and feeds both
 * the joined student-name string and the count. initMicModel must run before messages arrive, and
 * release cancels the coroutine scope used by the mute timer.
 */
package com.galtabex.live.speak

import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Observable
import androidx.databinding.Observable.OnPropertyChangedCallback
import androidx.databinding.ObservableField
import com.galtabex.live.Env
import com.galtabex.live.KliveImp
import com.galtabex.live.R
import com.galtabex.live.main.model.IPlayerModel
import com.galtabex.live.main.model.livedomain.player.audio.IAudioManager
import com.galtabex.live.main.presenter.ChildModelPresenter
import com.galtabex.live.model.proto.message.DownSpeakAllow
import com.galtabex.live.model.proto.message.DownSpeakClose
import com.galtabex.live.model.proto.message.DownSpeakCreate
import com.galtabex.live.model.proto.message.DownSpeakOver
import com.galtabex.live.runOnUiThread
import com.galtabex.live.utils.doLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MicViewModel(
        val presenter: ChildModelPresenter
) : BaseObservable(), CoroutineScope by MainScope() {

    /**
     * Every call goes through ?., so events are dropped silently while no controller is set.
     */
    var speakController: SpeakController? = null

    /**
     * UI显示相关属性
     */
    var showMicPanel = ObservableField(false)// 麦序面板是否显示
    /**
     * Keyed by candidateId, so a second allow for the same candidate replaces the name instead of
     * adding a duplicate; its size is what onCountChanged receives.
     */
    private val micList = HashMap<String, String>()// 麦序列表

    // 有人连麦被禁止了
    val isRetry = ObservableField(false)

    /**
     * The listener runs after each set that changes the value; it reports the hand state to
     * speakController and refreshes upHandFlag, and get()!! relies on the field never holding
     * null.
     */
    var isUpHand = ObservableField(false).apply {
        addOnPropertyChangedCallback(object : OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val state = this@apply.get()!!
                speakController?.onHandState(state)
                updateTextFlag()
            }
        })
    }

    // 是否正在连麦
    var isConnected: ObservableField<Boolean> = ObservableField<Boolean>(false).apply {
        // The listener logs the new state, tells speakController whether this user is speaking,
        // and refreshes the hint text.
        addOnPropertyChangedCallback(object : OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val state = this@apply.get()!!
                doLog(this@MicViewModel::class.java.name, "setCall connected:$state")
                speakController?.onSpeakState(state)
                updateTextFlag()
            }
        })
    }
    var upHandFlag = ObservableField("点击举手图标与老师连麦互动")

    /**
     * Overwritten by the recorder volume callback; 20 is shown until the first reading arrives.
     */
    var micProgress =
            ObservableField(20)// 当前音量

    // 麦序列表
    var hasStudent = ObservableField(false)
    /**
     * Each change recomputes hasStudent, so setting an empty string hides the name list.
     */
    var student = ObservableField<String>().apply {
        addOnPropertyChangedCallback(object : OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val state = this@apply.get()!!
                val has = !state.isNullOrEmpty()
                doLog(this@MicViewModel::class.java.name, "has : $has")
                hasStudent.set(has)
            }
        })
    }

    private val TAG = "MicViewModel"

    var localHandUp = false

    fun getModel(): IPlayerModel {
        return presenter.getLiveModel()
    }

    /**
     * Being connected takes priority: with isConnected true and isUpHand true the success text is
     * shown, and only when disconnected does the hand state choose between the waiting text and
     * the prompt.
     */
    fun updateTextFlag() {
        if (!isConnected.get()!!) {
            if (isUpHand.get()!!) {
                upHandFlag.set("已举手，请等待老师连麦")
            } else {
                upHandFlag.set("点击举手图标与老师连麦互动")
            }
        } else {
            upHandFlag.set("连麦成功，畅所欲言吧~")
        }
    }

    /**
     * Must run before the model delivers speak messages, otherwise those messages have no handler
     * here.
     */
    fun initMicModel() {

        doLog(this@MicViewModel::class.java.name, "initMicModel")
        // Passes the video flag to the controller, then updatePermission shows the panel and
        // starts the recorder if the mic is usable.
        getModel().setDownSpeakCreateCallBack(wrap<DownSpeakCreate> {
            doLog(this@MicViewModel::class.java.name, "DownSpeakCreate")
            speakController?.onCreate(it.video)
            updatePermission()
        })
        // Not wrapped: switches to the UI thread and marks the hand raised only when the candidate
        // is the logged-in user.
        getModel().setDownSpeakAskCallBack {
            runOnUiThread {
                if (it.candidateId == Env.sLogin?.userId) {
                    isUpHand.set(true)
                }
            }
        }

        // 允许举手
        getModel().setDownSpeakAllowCallBack(wrap<DownSpeakAllow> {
            doLog(MicViewModel::class.java.name, "DownSpeakAllow:$it userid:${Env.sLogin?.userId}")
            downAllow(it)
        })

        // 老师结束连麦
        getModel().setDownSpeakOverCallBack(wrap<DownSpeakOver> {
            // If the ended candidate is this user, sending stops and the state becomes
            // disconnected; the candidate is removed from micList either way, and the names are
            // rebuilt only while this user is not connected.
            KliveImp.log(
                    TAG,
                    "it.candidateId == getModel().loginResponse.sessionId = it.candidateId:" +
                    "${it.candidateId} Env.sLogin.userId:${Env.sLogin?.userId}" +
                    "${it.candidateId == Env.sLogin?.userId}"
            )
            if (it.candidateId == Env.sLogin?.userId) {
                localHandUp = true
                stopRecorder()
            }
            micList.remove(it.candidateId)
            speakController?.onCountChanged(micList.size)
            if (!isConnected.get()!!) {
                updateStudentNames()
            }
        })

        // 连麦关闭
        getModel().setDownSpeakCloseCallBack(wrap<DownSpeakClose> {
            // Stops the recorder, calls stopRecorder if the model still reports recording, then
            // clears the hand, panel, connection, list and count before telling the controller.
            getModel().stopAudioRecorder()
            if (getModel().isRecording) {
                stopRecorder()
            }
            doLog(this@MicViewModel::class.java.name, "DownSpeakClose")
            isUpHand.set(false)
            showMicPanel.set(false)
            updateConnectedState(false)
            micList.clear()
            speakController?.onCountChanged(micList.size)
            localHandUp = false
            speakController?.onClose(it.video)
        })

        // 音量变化回调
        getModel().setRecorderVolumeCallback {
            // Set directly from the callback's thread without switching.
            micProgress.set(it)
        }
        // 老师禁言
        getModel().setDownSpeakWaitCallback {
            doLog(this@MicViewModel::class.java.name, "DownSpeakWait:$it")
            runOnUiThread {
                if (getModel().isLogin()) {
                    if (it.candidateId == Env.sLogin?.userId) {
                        updateRetryState(true)
                        // Clears retry after it.duration milliseconds; if release() cancels the
                        // scope first, isRetry stays true.
                        launch {
                            delay(it.duration)
                            withContext(Dispatchers.Main) {
                                updateRetryState(false)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets only on a real change, so the isConnected listener and onSpeakState fire once per
     * transition.
     */
    private fun updateConnectedState(connected: Boolean) {
        doLog(this@MicViewModel::class.java.name, "updateConnectedState:$connected")
        if (isConnected.get() != connected) {
            isConnected.set(connected)
        }
    }

    /**
     * Two calls with true in a row notify onRetry only once.
     */
    fun updateRetryState(retry: Boolean) {
        if (isRetry.get() != retry) {
            isRetry.set(retry)
            speakController?.onRetry(retry)
        }
    }

    /**
     * Every allow adds the candidate; only a logged-in user who is the candidate and can use the
     * mic raises the hand and starts sending audio. Afterwards the name list is shown while
     * disconnected and cleared once connected.
     */
    private fun downAllow(it: DownSpeakAllow) {
        micList[it.candidateId] = it.candidateName
        speakController?.onCountChanged(micList.size)

        if (getModel().isLogin()) {
            if (Env.sLogin!!.userId == it.candidateId) {
                if (IAudioManager.sAudioManager.canUseMic()) {
                    isUpHand.set(true)
                    startRecorder()
                }
            }
        }

        if (!isConnected.get()!!) {
            updateStudentNames()
        } else {
            student.set("")
        }
    }

    /**
     * Starts the recorder if it is idle without sending any data, then resets state and shows the
     * panel.
     */
    private fun initMicUIState() {
        if (!getModel().isRecording) {
            getModel().startAudioRecorder()
        }
        initUI()
    }

    private fun initUI() {
        reset()
        KliveImp.log(TAG, "DownSpeakCreate")
        showMicPanel.set(true)
    }

    /**
     * Joins micList names with commas in HashMap iteration order, so names A and B give "A,B" or
     * "B,A", and an empty map gives "".
     */
    private fun updateStudentNames() {
        student.set(StringBuilder().apply {
            with(
                    ArrayList<String>().apply {
                        addAll(
                                micList.values
                        )
                    }
            ) {
                forEachIndexed { index, s ->
                    if (index == lastIndex) {
                        append(s)
                    } else {
                        append(s)
                        append(",")
                    }
                }
            }
        }.toString())
    }

    /**
     * Stops sending audio and marks the state disconnected; the recorder itself is stopped
     * separately by stopAudioRecorder in the close handler.
     */
    private fun stopRecorder() {
        getModel().stopSendAudioData()
        doLog(this@MicViewModel::class.java.name, "stopRecorder")
        updateConnectedState(false)
    }

    /**
     * Makes sure the recorder is running before sending starts, then marks connected, which fires
     * the listener.
     */
    private fun startRecorder() {
        if (!getModel().isRecording) {
            getModel().startAudioRecorder()
        }
        getModel().startSendAudioDatas()
        doLog(this@MicViewModel::class.java.name, "startRecorder")
        updateConnectedState(true)
    }

    /**
     * 重置连麦状态
     */
    fun reset() {
        // Clears retry, hint, hand, connection, names and list in that order, and reports a count
        // of zero.
        doLog(this@MicViewModel::class.java.name, "MicViewModel reset")
        updateRetryState(false)
        upHandFlag.set("点击举手图标与老师连麦互动")
        isUpHand.set(false)
        updateConnectedState(false)
        student.set("")
        micList.clear()
        speakController?.onCountChanged(micList.size)
    }

    fun release() {
        // Cancels the MainScope, including any pending mute timer; the callbacks registered on the
        // model are not removed here.
        cancel()
    }

    /**
     * Each callback is posted to the presenter's handler, so it runs on that handler's thread in
     * the order the messages were posted.
     */
    private fun <D> wrap(callBack: (D) -> Unit): (D) -> Unit {
        return {
            presenter.getHandler().post {
                callBack(it)
            }
        }
    }

    /**
     * Other view ids are ignored; without mic access the controller is asked to request
     * permission, and a hand that is already raised is not sent again.
     */
    fun click(v: View) {
        if (v.id == R.id.up_hand) {
            if (IAudioManager.sAudioManager.canUseMic()) {
                if (!isUpHand.get()!!) {
                    localHandUp = true
                    isUpHand.set(true)
                    getModel().upHand()
                    KliveImp.log(TAG, "uphand")
                }
            } else {
                speakController?.needRequestPermission()
            }
        }
    }

    fun onResume() {
        doLog(this@MicViewModel::class.java.name, "onResume")
    }

    /**
     * Stops sending if the model is recording, then resets all mic-link state.
     */
    fun onPause() {
        doLog(this@MicViewModel::class.java.name, "onPause")
        if (getModel().isRecording) {
            stopRecorder()
        }
        reset()
    }

    /**
     * When the mic is usable, starts the recorder and shows the panel; otherwise only shows the
     * panel and keeps the hand lowered.
     */
    fun updatePermission() {
        if (IAudioManager.sAudioManager.canUseMic()) {
            initMicUIState()
        } else {
            initUI()
            isUpHand.set(false)
        }
    }
}
