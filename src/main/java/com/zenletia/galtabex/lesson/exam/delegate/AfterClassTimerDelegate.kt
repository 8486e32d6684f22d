/*
 * Drives an exam timer for the after-class exam screen and shows pause dialogs. The delegate
 * passes calls on to a private singleton counter, which keeps a LifecycleHandler, a paused flag
 * and an inactivity count. Starting works in two steps: requestTimeStart asks the view model, and
 * startCounter then resumes ticking. Pausing stops the handler, shows a dialog and calls
 * viewModel.timingExam. Closing either dialog asks to start again.
 */
package com.zenletia.galtabex.lesson.exam.delegate

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.LifecycleHandler
import com.zenletia.galtabex.lesson.afterClass.ui.CalendarUndoDialog
import com.zenletia.galtabex.lesson.exam.bean.ExamBeginResponse
import com.zenletia.galtabex.lesson.exam.vm.AfterClassExamViewModel
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.model.PageInfo

/**
 * All timer state lives in the nested object, so every instance of this delegate shares one
 * counter.
 */
class AfterClassTimerDelegate(private val context: Context, private val pageInfo: PageInfo?, private val viewModel: AfterClassExamViewModel) {

    /**
     * Tracker key whose value is the handler's current lastCount.
     */
    private val TIME_COST = "timecost"
    /**
     * 计时器是否已经初始化了
     */
    fun isCounterInited() = AfterClassExamTimeCounter.isCounterInited()

    /**
     * 自动暂停 计时器 & 弹窗
     */
    fun autoPause() {
        // Already paused means a dialog is up or the timer is stopped, so this avoids a second
        // dialog and a repeated timingExam call.
        if (AfterClassExamTimeCounter.isPause)
            return
        AfterClassExamTimeCounter.pauseTime()
        showAutoPauseDialog()

        viewModel.timingExam()
    }

    /**
     * 用户主动点击 暂停
     *
     */
    fun pauseTime() {
        if (AfterClassExamTimeCounter.isPause)
            return
        AfterClassExamTimeCounter.pauseTime()
        showPauseDialog()

        viewModel.timingExam()
    }

    /**
     * 停止计时并清零
     */
    fun releaseTimer() {
        // Stops ticking, then sets lastCount to 0; both steps do nothing before initCounter.
        AfterClassExamTimeCounter.pauseTime()
        AfterClassExamTimeCounter.resetLastCount(0)
    }

    /**
     * 对计时器进行初始化，绑定生命周期
     */
    fun initCounter(lifecycle: Lifecycle) {
        AfterClassExamTimeCounter.initCounter(lifecycle)
    }

    /**
     *发送请求开始计时
     */
    fun requestTimeStart() {
        // Does not touch the counter; ticking resumes only when startCounter is called.
        viewModel.startExam()
    }

    /**
     * 开启计时
     */
    fun startCounter() {
        // Only starts from a paused state, so a running handler never gets a second count
        // callback.
        if (!AfterClassExamTimeCounter.isPause)
            return
        AfterClassExamTimeCounter.startTime()
    }

    /**
     * click时，根据当前是否在暂停，控制暂停与开始的动作
     */
    fun clickTimer() {
        if (AfterClassExamTimeCounter.isPause) {
            requestTimeStart()
        } else {
            pauseTime()
            // Logs the lastCount value at the moment of the user's pause.
            Tracker.tracker(pageInfo, AppEvent.pauseAnswerClick, createTrackerHashMap().apply {
                put("exam_id", viewModel.examId ?: "")
                put(TIME_COST, "${AfterClassExamTimeCounter.time()}")
            })
        }
    }

    /**
     * 根据服务器下发的已用时长，重置计时器
     *
     */
    fun resetTimeWithServerData(response: ExamBeginResponse?) {
        // A null response leaves the counter as it is; a null duration resets it to 0.
        if (response != null) {
            AfterClassExamTimeCounter.resetLastCount(response.duration ?: 0)
        }
    }

    /**
     * 展示自动暂停弹窗，关闭后请求恢复计时
     */
    private fun showAutoPauseDialog() {
        CalendarUndoDialog.Builder(context)
                .setTitle("自动暂停")
                .setSubTitle("长时间未作答，测试已自动暂停，点击继续答题方可继续")
                .setRightButtonText("继续答题")
                .setDismissListener {
                    // Runs whenever the dialog is dismissed, which requests a restart.
                    requestTimeStart()
                    Tracker.tracker(pageInfo, AppEvent.continueAnswerClick, createTrackerHashMap(remain = "自动暂停").apply {
                        put("exam_id", viewModel.examId ?: "")
                    })
                }
                .create().show()

        Tracker.tracker(pageInfo, AppEvent.autoPauseShow, createTrackerHashMap().apply {
            put("exam_id", viewModel.examId ?: "")
            put(TIME_COST, "${AfterClassExamTimeCounter.time()}")
        })
    }

    /**
     * 展示暂停弹窗，关闭弹窗请求恢复计时
     *
     */
    private fun showPauseDialog() {
        // first is the number answered, second the number still to answer.
        val count = viewModel.getQuestionNumStatePair()
        CalendarUndoDialog.Builder(context)
                .setTitle("小憩中")
                .setSubTitle("已答${count.first}题，还有${count.second}题在等你挑战哦")
                .setRightButtonText("继续答题")
                .setIcon(R.drawable.after_class_exam_pause_icon)
                .setDismissListener {
                    requestTimeStart()
                    Tracker.tracker(pageInfo, AppEvent.continueAnswerClick, createTrackerHashMap(remain = "主动暂停").apply {
                        put("exam_id", viewModel.examId ?: "")
                    })
                }
                .create().show()

        Tracker.tracker(pageInfo, AppEvent.pauseCardShow, createTrackerHashMap().apply {
            put("exam_id", viewModel.examId ?: "")
            put(TIME_COST, "${AfterClassExamTimeCounter.time()}")
        })
    }

    /**
     * 重置自动暂停的计时
     */
    fun resetAutoPause() {
        AfterClassExamTimeCounter.resetAutoPauseCount()
    }

    /**
     * 是否已经超过了无操作时间，需要自动暂停了
     */
    fun isNeedToAutoPause(): Boolean {
        return AfterClassExamTimeCounter.isNeedToAutoPause()
    }

    fun getCounterLiveData(): MutableLiveData<Pair<Int, String>> = AfterClassExamTimeCounter.counterLiveData

    /**
     * Shared state: mHandler is null until initCounter; isPause starts true; count measures
     * inactivity and is separate from the handler's lastCount.
     */
    private object AfterClassExamTimeCounter {
        //计时器handler
        private var mHandler: LifecycleHandler? = null
        //自动暂停触发时间（秒）
        private var AUTO_PAUSE_TRIGGER_TIME = 1800

        //计时显示数据：<秒数，格式化后的字符串>
        val counterLiveData = MutableLiveData<Pair<Int, String>>()
        //是否暂停中
        var isPause = true

        //距上次重置后经过的秒数。
        var count = 0

        fun initCounter(lifecycle: Lifecycle) {
            mHandler = LifecycleHandler(lifecycle)
            // Marks the timer paused so that the guard in startCounter lets the first start
            // through.
            isPause = true
        }

        fun isCounterInited() = mHandler != null

        /**
         * 根据服务器下发的精确时间，重置计时器
         *
         */
        fun resetLastCount(time: Int) {
            // Calls made before initCounter are ignored.
            if (!isCounterInited()) {
                return
            }
            mHandler?.lastCount = time
        }

        fun time(): Int {
            return if (isCounterInited()) {
                mHandler?.lastCount ?: 0
            } else 0
        }

        /**
         * 主动暂停
         */
        fun pauseTime() {
            if (!isCounterInited()) {
                return
            }
            // A pause clears the inactivity count, so time spent paused never leads to an
            // auto-pause.
            resetAutoPauseCount()

            mHandler?.pause()
            //只管"暂停"不管ui的暂停弹层 是否展示
            isPause = true
        }

        //开始
        fun startTime() {
            if (!isCounterInited()) {
                return
            }
            resetAutoPauseCount()

            // Each callback adds one to the inactivity count and publishes the handler's value as
            // a formatted pair.
            mHandler?.count {
                count++
                counterLiveData.value = getTimeString(it)
            }
            //标记为计时中
            isPause = false
        }

        /**
         * 无操作时间是否已经超过30分钟了
         */
        fun isNeedToAutoPause(): Boolean {
            // Returns true once count is above 1800, that is at 1801, and only after
            // initialization.
            return isCounterInited() && count > AUTO_PAUSE_TRIGGER_TIME
        }

        /**
         * 重置自动暂停的计时
         */
        fun resetAutoPauseCount() {
            // Called on pause, on start and from resetAutoPause, so any of these restarts the
            // inactivity window.
            count = 0
        }

        /**
         * 将秒数转化为时分秒的格式
         *
         * @return Pair<Int, String>  <原始秒数，格式化后的字符串>
         */
        fun getTimeString(seconds: Int): Pair<Int, String> {
            // Example: 3725 gives second 5, min 62 % 60 = 2, hour 1, and the string "01:02:05".
            val second = seconds % 60
            val min = (seconds / 60) % 60
            val hour = (seconds / 3600) % 60
            val sb = StringBuffer()
            // Each field is zero-padded to two digits.
            if (hour < 10) sb.append(0)
            sb.append(hour)
            sb.append(":")
            if (min < 10) sb.append(0)
            sb.append(min)
            sb.append(":")
            if (second < 10) sb.append(0)
            sb.append(second)
            return Pair<Int, String>(seconds, sb.toString())
        }
    }

}
