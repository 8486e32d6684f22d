/*
 * Drives the withdrawal screen: loads the rules and the record list on request, checks typed
 * amounts, and maps a submitted amount to a WithdrawState. min, max and count are set only inside
 * the noticeHintText mapping, which runs only while that LiveData is observed, and handleInput and
 * the 40027 message read them. A submitted yuan amount is turned into cents, passes through
 * withdrawAction to the repository, and the response code picks the state.
 */
package com.zenletia.galtabex.income.withdraw

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.base.utils.transformSingleParamAndSplitLiveData
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.income.withdraw.model.WithdrawConfig
import com.zenletia.galtabex.income.withdraw.model.WithdrawRecord
import com.zenletia.galtabex.income.withdraw.model.WithdrawRepository
import com.zenletia.galtabex.income.withdraw.model.WithdrawState
import java.math.BigDecimal
import java.text.DecimalFormat

class WithdrawViewModel : BaseViewModel() {

    private val repository = WithdrawRepository()

    // 可提现金额
    var availableCash: BigDecimal = BigDecimal.ZERO
    // 最低额度
    private var min: BigDecimal = BigDecimal.ZERO
    // 最高额度
    private var max: BigDecimal = BigDecimal.ZERO
    // 次数
    private var count: Int = 1

    /**
     * Null or empty text counts as zero; any other text goes straight to BigDecimal, so text that
     * is not a number throws NumberFormatException.
     */
    fun updateAvailableCash(availableCash: String?) {
        this.availableCash = if (availableCash.isNullOrEmpty()) {
            BigDecimal.ZERO
        } else {
            BigDecimal(availableCash)
        }
    }

    // 提现记录列表的访问事件
    private val loadRecordAction = SingleLiveEvent<Unit>()
    // 提现记录列表数据
    val cashRecordLiveData: LiveData<List<WithdrawRecord>> = transformSingleParamAndSplitLiveData(this, loadRecordAction ,pageLiveData) {
        repository.loadRecords()
    }
    fun loadRecords() {
        loadRecordAction.call()
    }

    // 提现事件
    private val withdrawAction = SingleLiveEvent<String>()

    /**
     * Assigned only in the system-error branch below, so it keeps the last failure's message until
     * another failure overwrites it.
     */
    var errorDialogMsg: String = ""
    // 提现结果状态
    val withdrawStateLiveData: LiveData<WithdrawState> = Transformations.map(Transformations.switchMap(withdrawAction) {
        repository.withdraw(it)
    }) {
        // A failed request gives null, which falls to the system-error branch.
        when (it?.code) {
            1 -> {
                WithdrawState.SUCCESS
            }
            30020 -> {
                WithdrawState.UNBIND
            }
            40027 -> {
                // Uses count from the last loaded rules, or its starting value of 1 if no rules
                // have arrived.
                errorNoticeText.postValue("每日限提现${count}次，您已超限")
                WithdrawState.NON
            }
            else -> {
                // 0 和其他错误
                errorDialogMsg = it?.msg ?: "系统繁忙，请稍后再试"
                WithdrawState.SYSTEM_ERROR
            }
        }
    }!!

    // 提现规则的访问事件
    private val loadConfigAction = SingleLiveEvent<Unit>()
    // 提现规则数据
    private val cashConfigLiveData: LiveData<WithdrawConfig> = transformSingleParamAndSplitLiveData(this, loadConfigAction ,pageLiveData) {
        repository.loadConfig()
    }
    fun loadConfig() {
        loadConfigAction.call()
    }

    // 是否可以提现
    val withdrawButtonStateLiveData = SingleLiveEvent<Boolean>()

    // 提现提示文字
    val noticeHintText: LiveData<String> = Transformations.map(cashConfigLiveData) {
        if (it != null) {
            min = BigDecimal(it.minMoney)
            max = BigDecimal(it.maxMoney)
            count = it.count
        }
        "提现最低额度${min}元，每日限提${count}次，最多可提现${max}元"
    }!!
    // 提现几日内到账
    val withDrawDayLiveData: LiveData<String> = Transformations.map(cashConfigLiveData) {
        "${it?.day ?: 3}个工作日内到账"
    }

    val cashDay: Int
        get() {
            // Falls back to 10 when no rules have loaded, while the day text above falls back to
            // 3.
            return cashConfigLiveData.value?.day ?: 10
        }

    // 输入错误提示文字
    val errorNoticeText = SingleLiveEvent<String>()

    fun withdraw(money: String) {
        withdrawAction.value = convertYuanToCent(money)
    }

    /**
     * 用户输入金额
     */
    fun handleInput(input: String) {
        val fee = if (input.isEmpty()) {
            BigDecimal.ZERO
        } else {
            try {
                BigDecimal(input)
            } catch (ex: Exception) {
                BigDecimal.ZERO
            }
        }
        // With min 10, max 500 and 300 available, input 350 disables the button because it passes
        // the min and max checks but exceeds availableCash.
        withdrawButtonStateLiveData.value = (fee > BigDecimal.ZERO && fee >= min && fee <= availableCash && fee <= max)
        // Checks run in the order min, max, balance, so only the first broken limit is shown;
        // empty input clears the text with null, and a valid amount sets a single space.
        errorNoticeText.value = when {
            input.isEmpty() -> {
                null
            }
            fee < min -> {
                "提现最低额度${min}元"
            }
            fee > max -> {
                "每日最多可提现${max}元，您已超限"
            }
            fee > availableCash -> {
                "输入金额超过可提现余额"
            }
            else -> {
                " "
            }
        }

    }

    private fun convertYuanToCent(yuan: String): String {
        if (yuan.isEmpty()) {
            return "0"
        }
        val df = DecimalFormat("0")
        // DecimalFormat rounds half-even to no decimals, so "12.34" gives "1234" and "12.345"
        // becomes 1234.5, which rounds to "1234"; text that is not a number throws.
        return df.format(BigDecimal(yuan).multiply(BigDecimal(100)))
    }
}
