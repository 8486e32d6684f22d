/*
 * Keeps persisted "already clicked" flags for two one-time tips and publishes a LiveData flag that
 * says whether the today-lesson tip should show. Login-state changes feed `todayLessonLiveData`,
 * and `toggleCheckTodayLesson` asks `TodayLessonRepository`. That check only runs after login,
 * after the download tip was clicked, and when the tip hasn't already been dismissed today for the
 * current uid. `clickTodayLessonTip` stores today's date, which blocks the tip until the date
 * changes. It also animates the tip view and queues the new-package dialog through
 * `UiActionQueue`, releasing the queue when the dialog is dismissed.
 */
package com.zenletia.galtabex.main

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.text.TextUtils
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.zenletia.common.utils.Global
import com.zenletia.common.utils.TimeUtils
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.account.AccountManager
import com.zenletia.galtabex.actionQueue.UiActionQueue
import com.zenletia.galtabex.main.mycourse.todaylesson.repository.TodayLessonRepository
import com.zenletia.galtabex.objective.view.NewPackageDialog
import com.zenletia.galtabex.utils.CacheUtils
import com.zenletia.galtabex.utils.SpUtils

object HomeOverlayManager {

    private const val KEY_DOWNLOAD_TIP_CLICKED = "home_overlay_manager_download_tip_clicked"
    private const val KEY_EDIT_OBJECTIVE_TIP_CLICKED = "home_overlay_manager_objective_tip_clicked"

    /**
     * Not cached in memory: every read and write goes straight to `SpUtils` storage.
     */
    private var editObjectiveTipClicked: Boolean
        get() = SpUtils.readBoolean(KEY_EDIT_OBJECTIVE_TIP_CLICKED)
        set(clicked) = SpUtils.save(KEY_EDIT_OBJECTIVE_TIP_CLICKED, clicked)

    var downloadTipClicked: Boolean
        get() = SpUtils.readBoolean(KEY_DOWNLOAD_TIP_CLICKED)
        private set(clicked) = SpUtils.save(KEY_DOWNLOAD_TIP_CLICKED, clicked)

    private var todayLessonRepository: TodayLessonRepository? = null

    private val todayLessonLiveData = MediatorLiveData<Boolean>()

    /**
     * Runs on first access to the object. As with any `MediatorLiveData`, the login source is only
     * observed while `todayLessonTipState()` has an active observer.
     */
    init {
        todayLessonLiveData.addSource(Global.getLoginStateLiveData()) {
            // A logout, or a login before the download tip was clicked, forces the tip state to
            // false.
            if (it == true && downloadTipClicked) {
                toggleCheckTodayLesson()
            } else {
                todayLessonLiveData.value = false
            }
        }
    }

    // 任一提示尚未点击过时需要显示
    fun shouldShowTipOverlay(): Boolean {
        return !editObjectiveTipClicked || !downloadTipClicked
    }

    /**
     * Returns without calling `UiActionQueue` when both tips were already clicked. Otherwise it
     * marks the current queued UI action as done.
     */
    fun addOverlayToLayout() {
        if (!shouldShowTipOverlay()) return
        UiActionQueue.onActionDone()
    }

    fun onEditObjectiveTipClicked() {
        editObjectiveTipClicked = true
    }

    fun onOfflineTipClicked() {
        // Repeated clicks are no-ops, so the today-lesson check starts only on the first click.
        if (downloadTipClicked) return
        downloadTipClicked = true
        toggleCheckTodayLesson()
    }

    fun toggleCheckTodayLesson() {
        if (!canShowTodayLessonNotification()) {
            return
        }
        // Skips a new repository query while the tip is already showing.
        if (todayLessonLiveData.value == true) {
            return
        }
        if (todayLessonRepository == null) {
            todayLessonRepository = TodayLessonRepository()
        }
        // A true result shows the tip and drops the repository, so the next check builds a fresh
        // one. A false or null result hides the tip and keeps the instance for reuse.
        todayLessonRepository?.checkTodayLesson()?.observeForever {
            if (true == it) {
                todayLessonLiveData.value = true
                todayLessonRepository = null
            } else {
                todayLessonLiveData.value = false
            }
        }
    }

    fun todayLessonTipState(): LiveData<Boolean> = todayLessonLiveData

    /**
     * Gated on login and on the download tip having been clicked. It then returns true when
     * nothing is stored under the per-uid key, or when the stored yyyyMMdd string differs from
     * today's.
     */
    private fun canShowTodayLessonNotification(): Boolean {
        if (!AccountManager.hasLogin()) {
            return false
        }
        if (!downloadTipClicked) {
            return false
        }

        val sp = SpUtils.readSettingString(getTodayLessonSPKey())
        val day = getTodayLessonDay()

        if (TextUtils.isEmpty(sp) || day != sp) {
            // 无记录 或者 不是今天，均需要通知
            return true
        }
        return false
    }

    private fun getTodayLessonDay() = TimeUtils.format(System.currentTimeMillis(), "yyyyMMdd")

    /**
     * The key embeds the uid, so each account tracks its own dismissal day.
     */
    private fun getTodayLessonSPKey() = String.format("today_lesson_notification_%s", Global.getUid())

    fun clickTodayLessonTip() {
        // Storing today's yyyyMMdd makes `canShowTodayLessonNotification` return false until the
        // local date changes. It then clears the visible tip.
        SpUtils.saveSetting(getTodayLessonSPKey(), getTodayLessonDay())
        todayLessonLiveData.value = false
    }

    /**
     * The pop-in scales from 0 to 1 while translationY moves from start+30 to start−5 over 1000
     * ms. A 2000 ms decelerating shake follows. Offsets are pixels added to the translationY read
     * at call time, so if the view starts at 0 both phases end at −5.
     */
    fun animateTodayLessonTip(view: View) {
        val scaleAnimatorX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f) //缩放
        val scaleAnimatorY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f) // y轴缩放
        val animatorY0 = view.translationY  // initial
        // 下移
        val translateAnimatorY = ObjectAnimator.ofFloat(view, "translationY", animatorY0 + 30, animatorY0 - 5) // y轴平移
        // 晃动  Y 值分别为:-15,10,-10,5,0,-5
        val shakeAnimatorY =
            ObjectAnimator.ofFloat(view, "translationY", animatorY0 - 15, animatorY0 + 10, animatorY0 - 10, animatorY0 + 5, animatorY0, animatorY0 - 5)
        scaleAnimatorX.duration = 1000
        scaleAnimatorY.duration = 1000
        translateAnimatorY.duration = 1000
        shakeAnimatorY.duration = 2000
        shakeAnimatorY.interpolator = DecelerateInterpolator()
        val set = AnimatorSet()
        set.play(scaleAnimatorX).with(scaleAnimatorY).with(translateAnimatorY).before(shakeAnimatorY) // 缩放+平移一起执行，再执行晃动
        set.start()
    }

    fun showNewPackage(amount: Int) {
        // Returns silently when there is no top activity or when amount ≤ 0.
        val topActivity = ActivityStack.getTopActivity() ?: return
        if(amount <=0) {
            return
        }
        // The dialog is only created when the queue runs this action. Its dismiss listener calls
        // `onActionDone` so the next queued action can run.
        UiActionQueue.addAction(topActivity) {
            val dialog = NewPackageDialog(topActivity, amount)
            CacheUtils.writeBooleanData("is_show_newpackage", false)
            dialog.setOnDismissListener {
                UiActionQueue.onActionDone()
            }
            dialog.show()
        }
    }
}
