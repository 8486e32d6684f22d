/*
 * Supplies the user center screen with its nickname and avatar, a one-second server-time ticker,
 * trends data and user center data. Nickname and avatar are re-read from SpUtils on every onResume
 * and published through LiveData. The ticker is a self-reposting Runnable on the inherited
 * handler, which startCountDownTimer and stopCountDownTimer switch on and off. Trends and user
 * center data come straight from UserCenterRepository.
 */
package com.zenletia.galtabex.usercenter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.ServerTime
import com.zenletia.galtabex.order.repository.UserCenterRepository
import com.zenletia.galtabex.usercenter.bean.UserCenterEntity
import com.zenletia.galtabex.usercenter.bean.UserExtendEntity
import com.zenletia.galtabex.utils.SpUtils

class UserCenterViewModel : BaseViewModel() {

    val nickNameLiveData = MutableLiveData<String>()

    //头像
    val avatarLiveData = MutableLiveData<String>()

    /**
     * Although lazy, it is created during construction, because userCenterLiveData's initializer
     * reads it.
     */
    private val repository: UserCenterRepository by lazy {
        UserCenterRepository()
    }

    private fun updateNickName() {
        SpUtils.readString("login_nickname").let {
            nickNameLiveData.value = it
        }
    }

    /**
     * Public so callers can refresh the avatar outside onResume.
     */
    fun updateAvatar() {
        SpUtils.readString("login_avatarUrl").let {
            avatarLiveData.value = it
        }
    }

    override fun onResume() {
        super.onResume()

        updateNickName()
        updateAvatar()
    }

    /******************************倒计时*********************************************************/

    /**
     * 使用服务器时间
     */
    val countDownTimerLiveData: MutableLiveData<Long> by lazy {
        MutableLiveData<Long>()
    }

    /**
     * run checks this first, so a tick that still executes after stop neither publishes nor
     * reposts.
     */
    private var isCountDownStop = false

    private val countDownTimerRunnable: Runnable by lazy {
        object : Runnable {
            override fun run() {
                if (isCountDownStop)
                    return

                // Each tick publishes the current server time and reposts itself 1000 ms later.
                // Starting at t gives values at about t, t+1s, t+2s and so on until stopped.
                countDownTimerLiveData.value = ServerTime.get()
                handler.postDelayed(this, 1000)
            }
        }
    }

    fun startCountDownTimer() {
        // Removing any queued tick first keeps a single chain running, so calling start twice does
        // not double the tick rate.
        stopCountDownTimer()

        isCountDownStop = false
        handler.post(countDownTimerRunnable)
    }

    fun stopCountDownTimer() {
        isCountDownStop = true
        handler.removeCallbacks(countDownTimerRunnable)
    }
    /******************************倒计时*********************************************************/

    /******************************动态***********************************************************/
    fun refreshTrendsData(): MutableLiveData<UserExtendEntity?> {
        // Returns the repository's LiveData as it is, so the caller observes whatever that call
        // produces.
        return repository.refreshTrendsData()
    }
    /******************************动态***********************************************************/


    /******************************个人中心*******************************************************/
    val userCenterLiveData: LiveData<UserCenterEntity> = repository.getGetUserCenterByVersion()
    /******************************个人中心*******************************************************/
}
