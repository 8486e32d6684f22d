/*
 * Shows the service entries of a purchased lesson, each a ViewStub inflated on first use and
 * filled by configItemView with an icon, a title, tail text and a click handler. Lesson data comes
 * from two LiveData streams on PurchasedViewModel, and every emission reruns initInfoDataView,
 * which shows each entry only when its flag in LessonInfoEntity allows it. Clicks open URIs, show
 * dialogs, copy a QQ group number or hand off to the host activity's PurchasedDialogManager, and
 * most of them send a Tracker event keyed by the course id. A third stream carries the refund
 * result; on success a dialog appears whose confirm button finishes the activity with RESULT_OK.
 * Red dots on entries are drawn as a compound drawable on each item's tv_head.
 */
package com.zenletia.galtabex.lesson.purchased.ui

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.galtabex.library.base.kc.showError
import com.galtabex.library.base.kc.showSuccess
import com.galtabex.library.base.kc.ui.AbsFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.utils.dismissLoadingDialog
import com.galtabex.library.base.utils.htmlStr
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.zenletia.common.launchUriAction
import com.zenletia.common.utils.TimeUtils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.formatDate
import com.zenletia.galtabex.common.ui.widget.dialog.CommonConfirmTipDialog
import com.zenletia.galtabex.dataPacket.packet.cache.DataPackActivity
import com.zenletia.galtabex.lesson.purchased.bean.Agreement
import com.zenletia.galtabex.lesson.purchased.bean.LessonInfoEntity
import com.zenletia.galtabex.lesson.purchased.model.CommunityInfo
import com.zenletia.galtabex.lesson.purchased.model.PurchasedRedPointManager
import com.zenletia.galtabex.lesson.purchased.vm.PurchasedViewModel
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.AppEventInterface
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.utils.SpUtils

class PurchasedLessonInfoFragment : AbsFragment<PurchasedViewModel>() {

    /**
     * Each entry is inflated through lazy, because a ViewStub can be inflated only once. Entries
     * that are never accessed stay as uninflated stubs. view!! throws if this is read while the
     * fragment has no view.
     */
    private val qqGroupItemView by lazy {
        view!!.findViewById<ViewStub>(R.id.item_lesson_info_qqgroup).inflate() as ViewGroup
    }
    private val downloadItemView by lazy {
        view!!.findViewById<ViewStub>(R.id.item_lesson_info_data_download).inflate() as ViewGroup
    }
    private val examItemView by lazy {
        view!!.findViewById<ViewStub>(R.id.item_lesson_info_has_exam).inflate() as ViewGroup
    }
    private val wechatServiceItemView by lazy {
        view!!.findViewById<ViewStub>(R.id.item_lesson_wechat_service).inflate() as ViewGroup
    }
    private val questionItemView by lazy {
        view!!.findViewById<ViewStub>(R.id.item_lesson_questions).inflate() as ViewGroup
    }
    private val myProfileItemView by lazy {
        view!!.findViewById<ViewStub>(R.id.item_lesson_my_profile).inflate() as ViewGroup
    }
    private val myAgreementItemView by lazy {
        view!!.findViewById<ViewStub>(R.id.item_lesson_my_agreement).inflate() as ViewGroup
    }
    private val upgradePlusItemView by lazy {
        view!!.findViewById<ViewStub>(R.id.item_lesson_upgrade_plus).inflate() as ViewGroup
    }

    /**
     * Built on the first exam click and kept, so later clicks only call show() again.
     */
    private var mExamDialog: CommonConfirmTipDialog? = null

    /**
     * Replaced with a new dialog on every positive refund result.
     */
    internal var mReturnSuccessDialog: CommonConfirmTipDialog? = null

    override fun getContentId() = R.layout.activity_purchased_info_fragment_layout

    override fun createViewModel(): PurchasedViewModel {
        return createFragmentActivityViewModel(this, PurchasedViewModel::class.java)
    }

    /**
     * Runs on every emission, including a null entity. The download entry is configured regardless
     * of the data. The other calls read info and leave their entries untouched when info is null
     * or the flag does not allow them.
     */
    private fun initInfoDataView(info: LessonInfoEntity?) {
        initAgreement(info)
        initQuestions(info)
        configDataDownloadItemView()
        configHasExamItemView(info)
        configExpireDataItemView(info)
        initCourseDetailInfo(info)
        initMyProfileEnter(info)
        initUpgradePlusItemView(info)
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // Both streams rebuild the same entries. Because configItemView replaces texts and
        // listeners, a later emission overwrites the previous state.
        viewModel.lessonInfoLiveData.observe(this, object : Observer<LessonInfoEntity> {
            override fun onChanged(info: LessonInfoEntity?) {
                initInfoDataView(info)
            }
        })
        viewModel.refreshLessonInfoLiveData.observe(this, object : Observer<LessonInfoEntity> {
            override fun onChanged(info: LessonInfoEntity?) {
                initInfoDataView(info)
            }
        })

        // A positive value means the refund succeeded
        viewModel.userRefundLiveData.observe(this, object : Observer<Int> {
            override fun onChanged(it: Int?) {
                // A null value or any value of zero or below is treated as failure, and an error
                // toast is shown.
                if (it != null && it > 0) {
                    SpUtils.clearExpressInfo(viewModel.getCourseId().toInt())
                    // The cancel button is hidden, so confirm is the only action. It sets
                    // RESULT_OK and finishes the host activity.
                    mReturnSuccessDialog = CommonConfirmTipDialog(activity)
                    mReturnSuccessDialog?.show()
                    mReturnSuccessDialog?.setTitle(R.color.black, R.string.my_class_dialog_return_success_title, 18)
                    mReturnSuccessDialog?.setContent(R.color.gray_70, R.string.my_class_dialog_return_success_content)
                    mReturnSuccessDialog?.setConfirmTxt(R.color.dialog_cancle_bule, R.string.sure)
                    mReturnSuccessDialog?.setCancleTxt(R.color.dialog_cancle_bule, R.string.cancel)
                    mReturnSuccessDialog?.dissmissCancelBtn()
                    mReturnSuccessDialog?.setClickListener(object : CommonConfirmTipDialog.OnDialogClickListener {
                        override fun confirmClick() {
                            requireActivity().setResult(Activity.RESULT_OK)
                            requireActivity().finish()
                        }

                        override fun cancleClick() {
                        }

                    })
                } else {
                    showError(requireActivity(), "退课失败")
                }
            }
        })
    }

    /**
     * The dot is the end drawable of tv_head. Hiding it clears all four compound drawables of that
     * TextView.
     */
    private fun setRedPointVisible(itemView: ViewGroup, visible: Boolean) {
        if (visible) {
            itemView.findViewById<TextView>(R.id.tv_head).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.oval_ff4c4c_6, 0)
        } else {
            itemView.findViewById<TextView>(R.id.tv_head).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    private fun initQuestions(info: LessonInfoEntity?) {
        // Only questions == 1 shows the entry. A null info or any other value leaves the stub
        // uninflated.
        if (info?.questions == 1) {
            configItemView(questionItemView, R.drawable.ic_myclass_questions, "课程答疑"
            ) {
                launchAction(info?.questionsUrl)
                Tracker.tracker((activity as PurchasedLessonActivity).pageInfo(),
                        AppEvent.qaClick, createTrackerHashMap(viewModel.getCourseId()))
            }
        }
    }

    private fun initMyProfileEnter(info: LessonInfoEntity?) {
        // The entry appears only when archives == 1. Its red dot is shown until the profile has
        // been clicked once, as recorded by PurchasedRedPointManager.
        if (info?.archives == 1) {
            configItemView(myProfileItemView, R.drawable.ic_myclass_my_profile, "我的档案"
            ) {
                launchAction(info?.archivesUrl)
                PurchasedRedPointManager.clickProfile()
                setRedPointVisible(myProfileItemView, false)
                Tracker.tracker((activity as PurchasedLessonActivity).pageInfo(),
                        AppEvent.myFileClick, createTrackerHashMap(viewModel.getCourseId()))
            }
            setRedPointVisible(myProfileItemView, !PurchasedRedPointManager.isProfileClicked())
        }
    }

    private fun initUpgradePlusItemView(infoEntity: LessonInfoEntity?) {
        // A null entity passes this check, so the entry is shown. Its click then does nothing,
        // because the URL is null and launchAction ignores null. With a non-null entity, only
        // upgradePlus == 1 shows it; for example, 0 returns early.
        if (infoEntity != null && infoEntity.upgradePlus != 1) return
        configItemView(upgradePlusItemView, R.drawable.ic_courseservice_plus, "升级系统班Plus"
        ) {
            launchAction(infoEntity?.upgradePlusUrl, isShowShareBtn = true)
        }
    }


    /**
     * A null URI is ignored. Otherwise it is launched against the current activity, optionally
     * with a share button.
     */
    private fun launchAction(uri: String?, isShowShareBtn: Boolean = false) {
        uri?.let {
            uri.launchUriAction(requireActivity(), isShowShareBtn = isShowShareBtn)
        }
    }

    /**
     * Only the first agreement is used. A missing name or description becomes an empty title or
     * tail. The dot stays while status != 1.
     */
    private fun initAgreement(info: LessonInfoEntity?) {
        val agreements = info?.agreements
        if (agreements.isNullOrEmpty()) {
            return
        }
        val agreement = agreements[0]
        configItemView(myAgreementItemView, R.drawable.ic_myclass__ensure, agreement.name
                ?: "", agreement.desc
                ?: ""
        ) {
            launchAgreement(agreement)
        }
        setRedPointVisible(myAgreementItemView, agreement.status != 1)
    }

    /**
     * Hides the dot only in the current view. The next rebuild recomputes it from status, so the
     * dot returns while status is still not 1. The tracker label reflects whether status == 1.
     */
    private fun launchAgreement(agreement: Agreement) {
        launchAction(agreement.redirectUrl)
        setRedPointVisible(myAgreementItemView, false)
        Tracker.tracker((activity as PurchasedLessonActivity).pageInfo(),
                AppEvent.securityAgreementClick, createTrackerHashMap(
                viewModel.getCourseId(), null, null, if (agreement.status == 1) "已生效" else "未生效"))
    }


    /**
     * With a null info, neither the service entry nor the group entry is configured.
     */
    private fun initCourseDetailInfo(info: LessonInfoEntity?) {
        info?.let {
            if (info.haveServiceCode == 1) {
                configWeChatService(info)
            }

            // When havePersonalCode is 1 but communityInfo is null, configSocialGroupItemView
            // still falls back to the QQ group path.
            if (info.havePersonalCode == 1) {
                configSocialGroupItemView(info, info.communityInfo)
            } else {
                configSocialGroupItemView(info, null)
            }
        }
    }

    /**
     * With community info, a click shows a loading dialog and asks the dialog manager for the
     * WeChat group dialog, without a failure toast. Without it, the entry appears only for a
     * non-empty qqGroup.
     */
    private fun configSocialGroupItemView(info: LessonInfoEntity?, communityInfo: CommunityInfo?) {
        val qqGroup = info?.qqGroup ?: ""
        if (communityInfo != null) {
            configItemView(qqGroupItemView, R.drawable.ic_myclass_qqgroud, "进入班群", "") {
                showKCLoadingDialog(requireActivity(), R.string.dialog_loading_message)
                Tracker.tracker((activity as? PageInfoInterface)?.pageInfo(), AppEvent.wechatGruopClick,
                        createTrackerHashMap(viewModel.getCourseId()))
                requestPersonalDialog(info?.courseId.toString(), info, isShowFailToast = false)
            }
        } else {
            if (qqGroup.isNotEmpty()) {
                configItemView(qqGroupItemView, R.drawable.ic_myclass_qqgroud, "班级QQ群", qqGroup) {
                    Tracker.tracker((activity as PurchasedLessonActivity).pageInfo(),
                            AppEvent.qqGroupClick, createTrackerHashMap(viewModel.getCourseId()))
                    // The number is copied to the clipboard only when every character is a digit,
                    // for example "123456" but not "12-34".
                    if (isNumber(qqGroup)) {
                        val cm = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        cm.text = qqGroup
                        showSuccess(requireActivity(), "班级QQ群号已复制")
                    }
                }
            }
        }
    }

    /**
     * Always configured. The click opens DataPackActivity with type "1" and the course info and
     * title from the view model.
     */
    private fun configDataDownloadItemView() {
        configItemView(downloadItemView, R.drawable.ic_myclass_data_download, "资料下载") {
            DataPackActivity.launch(activity, "1", viewModel.getCourseInfo(), null, viewModel.courseTitle)
            Tracker.tracker((activity as PurchasedLessonActivity).pageInfo(),
                    AppEvent.dataDownloadClick, createTrackerHashMap(viewModel.getCourseId()))
        }
    }

    /**
     * Gated on hasExam(). The tracker fires on every click, before the cached dialog is built or
     * shown again.
     */
    private fun configHasExamItemView(info: LessonInfoEntity?) {
        if (info != null && info.hasExam()) {
            configItemView(examItemView, R.drawable.ic_myclass_exam, "模拟考试") {
                Tracker.tracker((activity as PurchasedLessonActivity).pageInfo(),
                        AppEvent.examClick, createTrackerHashMap(viewModel.getCourseId()))
                if (mExamDialog == null) {
                    mExamDialog = CommonConfirmTipDialog(activity)
                    mExamDialog?.show()
                    mExamDialog?.setTitle(R.color.black, R.string.lesson_info_exam_dialog_title, 18)
                    mExamDialog?.setContent(R.color.gray_70, R.string.lesson_info_exam_dialog_content)
                    mExamDialog?.setConfirmTxt(R.color.dialog_cancle_bule, R.string.i_see)
                    mExamDialog?.dissmissCancelBtn()
                } else {
                    mExamDialog?.show()
                }
            }
        }
    }

    /**
     * Returns null when the host is not a PurchasedLessonActivity, and callers then skip the
     * dialog request.
     */
    private fun getActivityDialogManager(): PurchasedDialogManager? {
        return (requireActivity() as? PurchasedLessonActivity)?.dialogManager
    }

    /**
     * Sends courseId and orderId, with an empty orderId when it is missing. The request's result
     * is passed to the dialog manager, which observes it and shows the WeChat dialog.
     */
    private fun requestPersonalDialog(courseId: String, info: LessonInfoEntity?, isShowFailToast: Boolean = true) {
        val map = HashMap<String, String>()
        map["courseId"] = courseId
        map["orderId"] = info?.orderId ?: ""

        getActivityDialogManager()?.observeWeChatDialog(courseId, info, isShowFailToast, viewModel.requestPersonalQRCodeDialog(map))
    }

    /**
     * The loading dialog opened here is dismissed by closeSelfDialog, which closes the activity's
     * loading dialog.
     */
    private fun configWeChatService(info: LessonInfoEntity) {
        configItemView(wechatServiceItemView, R.drawable.ic_myclass_exam, "课程公众号"
        ) {
            showKCLoadingDialog((activity as PurchasedLessonActivity), R.string.dialog_loading_message)
            Tracker.tracker((activity as? PageInfoInterface)?.pageInfo(), AppEvent.wxserviceClick,
                    createTrackerHashMap(viewModel.getCourseId()))
            getActivityDialogManager()?.requestServiceDialog("1", info, vm = viewModel)
        }
    }

    /**
     * A missing expirationDate or one of zero or below hides the line and blanks its text. A
     * positive value shows the formatted date in gray and the days left, from
     * TimeUtils.getDateAsc, in orange.
     */
    private fun configExpireDataItemView(info: LessonInfoEntity?) {
        val expirationData = info?.expirationDate ?: 0L
        requireView().findViewById<TextView>(R.id.item_lesson_info_expire).setViewVisibleOrGone(expirationData > 0)
        requireView().findViewById<TextView>(R.id.item_lesson_info_expire).text = if (expirationData > 0)
            htmlStr("本课程将于<font color=\"#707070\" >${formatDate(expirationData)}</font>到期  "
                    + "距到期还有<font color=\"#FF7D09\" >${TimeUtils.getDateAsc(expirationData)}</font>天")
        else ""
    }

    /**
     * Touching itemView inflates its stub. A null listener removes any click handler set by an
     * earlier rebuild.
     */
    private fun configItemView(
            itemView: ViewGroup,
            iconResId: Int,
            name: String,
            tip: String = "",
            clickListener: View.OnClickListener? = null
    ) {
        itemView.findViewById<ImageView>(R.id.icon).setImageResource(iconResId)
        itemView.findViewById<TextView>(R.id.tv_head).text = name
        itemView.findViewById<TextView>(R.id.tv_tail).text = tip
        itemView.setOnClickListener(clickListener)
    }

    /**
     * Scans from the last character to the first. An empty string returns true, and
     * Character.isDigit also accepts non-ASCII digits.
     */
    private fun isNumber(str: String): Boolean {
        var i = str.length
        while (--i >= 0) {
            if (!Character.isDigit(str[i])) {
                return false
            }
        }
        return true
    }

    /**
     * Also dismisses the loading dialog opened by the group and service click handlers.
     */
    override fun closeSelfDialog() {
        super.closeSelfDialog()
        dismissLoadingDialog(requireActivity())
    }

    /**
     * The caller's listener is discarded. Retrying on the error page calls viewModel.setCourseId()
     * instead.
     */
    override fun showErrorPage(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int) {
        super.showErrorPage(View.OnClickListener {
            viewModel.setCourseId()
        }, errorMsgs, errorImgRes)
    }

}
