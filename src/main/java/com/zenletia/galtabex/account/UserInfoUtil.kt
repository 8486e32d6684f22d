/*
 * Keeps the user's grade and objectives in step between local storage and the server, and decides
 * when to queue the dialog asking the user to fill them in. devicePopWriteUserDialog is the entry
 * point. For a logged-in user it fetches user info unless hasPopToday says the dialog was shown
 * today; syncUserInfo then prefers the locally saved grade and objectives over the server's before
 * deciding. The upload and load calls each send one request and report through a new LiveData.
 */
package com.zenletia.galtabex.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.kc.showError
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.account.model.LoginModel
import com.zenletia.galtabex.account.notice.NoticeInfoUtil
import com.zenletia.galtabex.actionQueue.UiActionQueue
import com.zenletia.galtabex.common.dialog.KcWriteUserInfoDialog
import com.zenletia.galtabex.common.isSameDay
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.objective.ObjectiveManager
import com.zenletia.galtabex.profile.bean.HeadInfo
import com.zenletia.galtabex.profile.model.GradeItemEntity
import com.zenletia.galtabex.profile.model.UserEntity
import com.zenletia.galtabex.utils.SpUtils

object UserInfoUtil {
    /**
     * SpUtils key for the time in milliseconds at which the fill-in dialog was last recorded as
     * shown.
     */
    private const val KEY_USER_DATE = "KEY_USER_DATE"

    const val USER_STATE_NONE = 0 // 都没填
    const val USER_STATE_ONLY_GRADE = 1 // 只填了年级
    const val USER_STATE_ONLY_OBJECTIVE = 2 // 只填了目标
    const val USER_STATE_ALL = 3 // 都填了

    /**
     * Set by updatePopDate; hasPopToday reads the saved date, not this flag.
     */
    var isPopDialog = false
    /**
     * Receives every UserEntity passed to syncUserInfo, before the dialog decision; setting value
     * must happen on the main thread.
     */
    val loadUserInfoLiveData = MutableLiveData<UserEntity>()

    fun getLocalUserState(): Int {
        // Two checks give four states: with a grade saved but no objectives, the first test fails
        // and the second returns USER_STATE_ONLY_GRADE (1).
        return if (!ObjectiveManager.checkNonWriteGrade() && !ObjectiveManager.checkNonWriteObjectives()) {
            USER_STATE_ALL
        } else if (!ObjectiveManager.checkNonWriteGrade()) {
            USER_STATE_ONLY_GRADE
        } else if (!ObjectiveManager.checkNonWriteObjectives()) {
            USER_STATE_ONLY_OBJECTIVE
        } else {
            USER_STATE_NONE
        }
    }

    /**
     * 用于判断当天是否已经弹出过用户填写的弹框
     */
    fun updatePopDate() {
        isPopDialog = true
        SpUtils.save(KEY_USER_DATE, System.currentTimeMillis())
    }

    fun hasPopToday(): Boolean {
        // Compares now with the time saved by updatePopDate, so the dialog counts as shown until
        // the calendar day changes.
        return isSameDay(System.currentTimeMillis(), SpUtils.readLong(KEY_USER_DATE))
    }

    fun getLocalObjective(): String? {
        var result = ""
        if (ObjectiveManager.checkNonWriteObjectives()) {
            return null
        } else {
            // Joins saved types with commas, so types 3 and 7 give "3,7"; null means no objectives
            // are saved locally.
            ObjectiveManager.getSavedWsType().forEachIndexed { index, item ->
                if (index > 0) {
                    result += ","
                }
                result += item
            }
        }
        return result
    }

    /**
     * 同步用户信息并判断本地是否填写用户信息
     */
    fun syncUserInfo(data: UserEntity, unit: (() -> Unit)? = null) {
        // A missing uid is stored as -1.
        SpUtils.save("uid", data.uid?.toLong() ?: -1L)
        SpUtils.save("login_nickname", data.nickName)
        SpUtils.save("login_avatarUrl", data.avatarUrl)
        SpUtils.saveUserNeedPwd(data.needSetPassword)

        val hasGradeUploadLocal = !ObjectiveManager.checkNonWriteGrade()
        val hasObjectiveUploadLocal = !ObjectiveManager.checkNonWriteObjectives()
        loadUserInfoLiveData.value = data
        // 本地已更新过年级，优先使用本地的用户数据
        val gradeItemEntity = if (hasGradeUploadLocal) ObjectiveManager.getGrade() else data.getSelectedGrade()
        // 本地已更新过目标，优先使用本地的用户数据
        val objectiveIdList = if (hasObjectiveUploadLocal) ObjectiveManager.getSavedWsType() else data.objectiveId
        // The dialog is skipped only when a grade and a non-empty objective list exist from either
        // source. For example, a local grade with no local objectives and an empty server
        // objectiveId still queues it. When skipped, unit is never called.
        if (gradeItemEntity != null && !objectiveIdList.isNullOrEmpty()) {
            return
        }

        showPopWriteUserDialog(unit)
    }

    fun saveLocalGrade(grade: GradeItemEntity) {
        // Keeps the currently saved objectives and replaces only the grade.
        ObjectiveManager.setSavedObjectives(getLocalObjectives(), grade)
    }

    /**
     * 获取本地的目标ID
     */
    fun getLocalObjectives(): List<String> {
        return if (!ObjectiveManager.checkNonWriteObjectives()) {
            // Maps the saved types to objective IDs; returns an empty list when none are saved.
            ObjectiveManager.generateObjectives(ObjectiveManager.getSavedWsType())
        } else emptyList()
    }

    /**
     * 根据本地和服务器的数据决定是否弹出填写用户信息的弹框
     */
    fun devicePopWriteUserDialog(unit: (() -> Unit)? = null) {
        if (LoginModel.getInstance().hasLogin()) {
            // If the dialog was already shown today, only the unread notice count is refreshed and
            // the dialog is not considered.
            if (hasPopToday()) {
                NoticeInfoUtil.loadUnreadCount()
            } else {
                loadUserInfo(unit)
            }
        } else if (getLocalUserState() == USER_STATE_NONE) {
            showPopWriteUserDialog(unit)
        }
    }

    private fun showPopWriteUserDialog(unit: (() -> Unit)? = null) {
        // Queued behind other UI actions. onActionDone is called from the dialog's dismiss
        // listener, or at once when no activity is on top.
        UiActionQueue.addAction("showPopWriteUserDialog") {
            val activity = ActivityStack.getInstance().topActivity
            activity?.let {
                KcWriteUserInfoDialog(activity).apply {
                    // unit runs before the queue moves on; with no activity on top, unit is not
                    // called at all.
                    setOnDismissListener {
                        unit?.invoke()
                        UiActionQueue.onActionDone()
                    }
                    show()
                }
            } ?: UiActionQueue.onActionDone()
        }
    }

    fun loadUserInfo(unit: (() -> Unit)? = null) {
        NoticeInfoUtil.loadUnreadCount()
        KCSuperRetrofit.sendKCRequest(KcNet.getCommonRequest().userInfo, object : RequestListener<UserEntity> {
            override fun onSuccess(data: UserEntity) {
                syncUserInfo(data, unit)
            }

            // A failed request shows no dialog and never calls unit.
            override fun onFail(errorcode: Int, message: String?) {

            }
        })
    }

    // 更新用户信息
    fun uploadUserInfo(params: Map<String, String>, unit: (() -> Unit)? = null): LiveData<Boolean> {
        // Returned at once and set later from the callback: true on success, false on failure.
        val state = MutableLiveData<Boolean>()

        KCSuperRetrofit.sendKCRequest(KcNet.getCommonRequest().uploadUserInfo(params), object : RequestListener<String> {
            override fun onSuccess(data: String) {
                state.value = true
                unit?.invoke()
            }

            override fun onFail(errorcode: Int, message: String?) {
                // Uses a fixed message when the server sends none.
                showError(KcApplicationDelegate.sApp, message ?: "保存失败")
                state.value = false
            }
        })
        return state
    }

    // 上传用户头像
    fun uploadUserIcon(avatarUrl: String): LiveData<Boolean> {
        val state = MutableLiveData<Boolean>()
        // Same pattern as uploadUserInfo, but with no callback and no error message.
        KCSuperRetrofit.sendKCRequest(KcNet.getCommonRequest().uploadUserIcon(avatarUrl), object : RequestListener<String> {
            override fun onSuccess(data: String) {
                state.value = true
            }

            override fun onFail(errorcode: Int, message: String?) {
                state.value = false
            }
        })
        return state
    }

    /**
     * 加载用户的头像数据
     */
    fun loadHeadImageListData(): LiveData<DataWrap<HeadInfo>> {
        // Each call gets its own LiveData, set to DataWrap.normal with the data or to
        // DataWrap.error.
        val orderListWrapData = MutableLiveData<DataWrap<HeadInfo>>()
        KCSuperRetrofit.sendKCRequest(KcNet.getCommonRequest().headImageList, object : RequestListener<HeadInfo> {
            override fun onSuccess(data: HeadInfo) {
                orderListWrapData.value = DataWrap.normal(data)
            }

            override fun onFail(errorcode: Int, message: String?) {
                orderListWrapData.value = DataWrap.error()
            }
        })
        return orderListWrapData
    }
}
