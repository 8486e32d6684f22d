/*
 * Drives the account and Me-tab screens under Robolectric against the stub server, tapping and
 * typing as a user would through the AppHost helpers. Each test opens a screen, walks on through
 * the intents the app starts, and checks both the texts shown and the requests the stub server
 * recorded. Before each test the device id, permissions, canned answers, recorded requests and the
 * started-intent queue are reset, and after each test every screen opened through AppHost is
 * closed. Tests run in name order, so the z-prefixed environment switch, which signs out, comes
 * after all the r-prefixed ones.
 */
package com.zenletia.galtabex

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bigkoo.pickerview.lib.WheelView
import com.ganweixueyuan.app.AppHost
import com.ganweixueyuan.app.AppHost.assertShows
import com.ganweixueyuan.app.AppHost.dialogView
import com.ganweixueyuan.app.AppHost.request
import com.ganweixueyuan.app.AppHost.started
import com.ganweixueyuan.app.AppHost.startedIntent
import com.ganweixueyuan.app.AppHost.tap
import com.ganweixueyuan.app.StartApp
import com.sobot.chat.SobotApi
import com.zenletia.galtabex.account.login.LoginActivity
import com.zenletia.galtabex.account.login.register.RegisterActivity
import com.zenletia.galtabex.account.login.reset.ResetPasswordActivity
import com.zenletia.galtabex.account.model.LoginModel
import com.zenletia.galtabex.account.notice.NoticeActivity
import com.zenletia.galtabex.account.notice.detail.NoticeDetailActivity
import com.zenletia.galtabex.account.view.LogoutActivity
import com.zenletia.galtabex.accountSetting.AccountSettingActivity
import com.zenletia.galtabex.common.dialog.KcRegisterGiftDialog
import com.zenletia.galtabex.common.dialog.KcUserPrivateInfoDialog
import com.zenletia.galtabex.common.formatDate
import com.zenletia.galtabex.common.ui.widget.dialog.EnvConfigDialog
import com.zenletia.galtabex.common.zbar.ZBarActivity
import com.zenletia.galtabex.database.TrackerDatabase
import com.zenletia.galtabex.database.dao.TrackerDao
import com.zenletia.common.utils.Global
import com.zenletia.common.utils.MainHandler
import com.zenletia.galtabex.feedback.FeedBackActivity
import com.zenletia.galtabex.feedback.FeedbackSuccessActivity
import com.zenletia.galtabex.feedback.connect.ConnectWeActivity
import com.zenletia.galtabex.feedback.dialog.FeedbackQuestionTypeDialog
import com.zenletia.galtabex.feedback.history.FeedBackHistoryActivity
import com.zenletia.galtabex.feedback.history_detail.FeedbackHistoryDetailActivity
import com.zenletia.galtabex.main.view.MainActivity
import com.zenletia.galtabex.objective.view.EditObjectiveActivity
import com.zenletia.galtabex.profile.ui.ProfileActivity
import com.zenletia.galtabex.setting.model.StorageModel
import com.zenletia.galtabex.setting.ui.SettingActivity
import com.zenletia.galtabex.setting.ui.StorageLocationActivity
import com.zenletia.galtabex.splash.SplashActivity
import com.zenletia.galtabex.usercenter.MessageSettingActivity
import com.zenletia.galtabex.usercenter.UserCenterFragment
import com.zenletia.galtabex.utils.FileUtils
import com.zenletia.galtabex.utils.SpUtils
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import stubserver.StubServer
import java.io.File

/** Account and me jobs: sign-in, register, reset, forced logout, account, profile, objective,
 *  the Me tab, settings, storage, messages, scan, service, upgrade, env switch, feedback. One app run, so in order. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class AccountMeJobsTest {

    /**
     * The stub server starts once before the first test and stops after the last, so every test
     * shares it; each test resets only its answers and recorded requests.
     */
    companion object {
        @BeforeClass @JvmStatic fun servers() = StubServer.start()
        @AfterClass @JvmStatic fun stopServers() = StubServer.stop()

        /**
         * The number typed into every sign-in and reset form, and the value checked in the phone
         * or loginName fields the stub server receives.
         */
        private const val PHONE = "13912345678"
    }

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Pairs with AppHost.open, which records each screen it builds; screens built directly with
     * Robolectric.buildActivity are not in that record and must be ended by their own test.
     */
    @After
    fun closeScreens() = AppHost.closeScreens()

    @Before
    fun device() {
        // Gives the app an Android id, since the device Robolectric provides has none.
        StartApp.deviceId(app)
        // Granted up front, so screens that check storage or camera permission go on without a
        // system prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        // Overridden answers from an earlier test go back to the defaults, and recorded requests
        // are cleared, so request() and lastRequest() see only what this test sends.
        StubServer.resetAnswers()
        StubServer.clearRequests()
        // The returned list is dropped. Reading it empties the started-activity queue, so
        // startedIntent() cannot pick up a screen an earlier test started.
        AppHost.startedIntents()
    }

    // ---- how a user gets around ----

    /** The main screen on its Me tab (the privacy guide agreed as on the first run). */
    private fun openMeTab(): MainActivity {
        // AppHost.open, not buildActivity, so closeScreens ends this main screen after the test.
        val main: MainActivity = AppHost.open(MainActivity::class.java)
        agreePrivacy(main)
        // Clicking the radio button switches the main screen to its Me tab; the wait below holds
        // until the tab's fragment view is shown.
        main.findViewById<RadioButton>(R.id.ucenterTab).performClick()
        check(AppHost.waitFor { meTab(main).isShown }) { "Me tab not shown" }
        return main
    }

    /** Me tab, the profile (header), then its account row. */
    private fun openAccountSettings(): AccountSettingActivity {
        // The header row opens the profile when a user is signed in; signed out, the same row
        // starts LoginActivity instead, as r11 relies on.
        meTab(openMeTab()).findViewById<View>(R.id.linearLayout).performClick()
        val profile = started(ProfileActivity::class.java)
        // Waiting for the nickname from the stub data means the profile has loaded before its
        // account row is tapped.
        assertShows(profile, "小考")
        profile.findViewById<View>(R.id.accountViewGroup).performClick()
        return started(AccountSettingActivity::class.java)
    }

    /** The privacy guide of a first run, agreed (it holds the app's queue of dialogs until then). */
    private fun agreePrivacy(screen: FragmentActivity) {
        // After one agreement the flag is stored and no guide shows. Without this early return the
        // wait below would fail after its 60 s limit.
        if (SpUtils.readBoolean(KcUserPrivateInfoDialog.KEY_AGREE_USER_PRIVATE_INFO)) return
        // The guide must have created its view, because requireView on the next line throws while
        // the view is null.
        check(AppHost.waitFor { screen.supportFragmentManager.fragments.any { it is KcUserPrivateInfoDialog && it.view != null } }) { "no privacy guide" }
        val guide = screen.supportFragmentManager.fragments.first { it is KcUserPrivateInfoDialog }.requireView()
        guide.findViewById<CheckBox>(R.id.login_secret_rule_cb).performClick()
        guide.findViewById<View>(R.id.bt_confirm).performClick()
    }

    /**
     * Throws if no UserCenterFragment has been added yet; callers reach it only after the Me tab
     * has been selected.
     */
    private fun meTab(main: MainActivity): View =
        main.supportFragmentManager.fragments.first { it is UserCenterFragment }.requireView()

    /**
     * Finds the EditText by id on the activity and sets its text, which fires the field's text
     * watchers just as typing would.
     */
    private fun fill(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    // ---- the jobs ----

    @Test
    fun r11_signInBySmsCodeFromTheMeTab() {
        // Signed out, the Me-tab header leads to the sign-in screen rather than the profile.
        if (LoginModel.getInstance().hasLogin()) LoginModel.getInstance().logout()
        val main = openMeTab()
        meTab(main).findViewById<View>(R.id.linearLayout).performClick()
        val login = started(LoginActivity::class.java)
        val button = login.findViewById<View>(R.id.loginButton)

        assertFalse(button.isEnabled)
        // performClick runs the click listener even while the view is disabled, so the screen's
        // own check on the phone number is what refuses it.
        button.performClick() // an empty phone is refused before anything is sent
        assertShows(login, "请输入正确的手机号")
        assertNull(StubServer.lastRequest("/kc-main-user/api/account/login"))

        fill(login, R.id.phoneNumberEditText, PHONE)
        // The code button must send the typed phone number to the verify-code endpoint; request()
        // waits until that request arrives.
        login.findViewById<View>(R.id.tv_smCodeBt).performClick()
        assertEquals(PHONE, request("/kc-main-common/api/sms/getVerifyCode").param("phone"))
        fill(login, R.id.smsCodeEditText, "2468")
        // Set directly rather than tapped; the login button becomes enabled only once the phone,
        // the code and this box are all filled.
        login.findViewById<CheckBox>(R.id.login_secret_rule_cb).isChecked = true
        assertTrue(AppHost.waitFor { button.isEnabled })
        button.performClick()

        // request() returns the last login request received, so a retry would be the one checked
        // here.
        val form = request("/kc-main-user/api/account/login")
        assertEquals("1", form.param("type"))
        assertEquals(PHONE, form.param("loginName"))
        assertEquals("2468", form.param("verifyCode"))
        assertTrue(AppHost.waitFor { LoginModel.getInstance().hasLogin() && login.isFinishing })
    }

    /** A code the server refuses closes the wait and shows the server's reason. */
    @Test
    fun r11a_smsCodeRefusedShowsTheReason() {
        // An answer with code 0 carries the server's refusal; the test expects its msg to show as
        // a toast.
        StubServer.answer("GET", "/kc-main-common/api/sms/getVerifyCode", """{"code": 0, "msg": "发送过于频繁", "stime": 0, "data": null}""")
        val login = AppHost.open(LoginActivity::class.java)
        fill(login, R.id.phoneNumberEditText, PHONE)
        login.findViewById<View>(R.id.tv_smCodeBt).performClick()
        assertTrue(AppHost.waitFor { AppHost.toastTexts().any { it.contains("发送过于频繁") } })
    }

    /** Turning the device keeps the sign-in screen on SMS code. */
    @Test
    fun r11b_signInStaysOnSmsCodeWhenRecreated() {
        if (LoginModel.getInstance().hasLogin()) LoginModel.getInstance().logout()
        // Built directly rather than through AppHost, so this test pauses, stops and destroys it
        // itself at the end.
        val screen = Robolectric.buildActivity(LoginActivity::class.java).setup()
        assertTrue(AppHost.waitFor { screen.get().findViewById<View>(R.id.smsCodeEditText)?.isShown == true })
        // The recreated activity has to come back with the SMS-code field shown; it is given a 5 s
        // limit instead of the default 60 s.
        screen.recreate()
        assertTrue(AppHost.waitFor(5_000) { screen.get().findViewById<View>(R.id.smsCodeEditText)?.isShown == true })
        screen.pause().stop().destroy()
    }

    @Test
    fun r12_registerFromSignInGivesTheNewUserGift() {
        if (LoginModel.getInstance().hasLogin()) LoginModel.getInstance().logout()
        // The stub login answer with isAutoRegister switched from 0 to 1, so the sign-in counts as
        // a new registration and the new-user gift follows.
        StubServer.answer("POST", "/kc-main-user/api/account/login",
            File("stubs/data/kc-main-user/api/account/login.json").readText().replace("\"isAutoRegister\": 0", "\"isAutoRegister\": 1"))
        val main = openMeTab()
        meTab(main).findViewById<View>(R.id.linearLayout).performClick()
        // Built directly from the started intent, so the register screen's result can be handed to
        // it below.
        val loginScreen = Robolectric.buildActivity(LoginActivity::class.java, startedIntent(LoginActivity::class.java)).setup()
        // The bar text on the sign-in screen starts RegisterActivity.
        loginScreen.get().findViewById<View>(R.id.bar_text).performClick()
        val registerIntent = startedIntent(RegisterActivity::class.java)
        val registerScreen = Robolectric.buildActivity(RegisterActivity::class.java, registerIntent).setup()
        val register = registerScreen.get()
        fill(register, R.id.phoneNumberEditText, "13712345678")
        fill(register, R.id.smsCodeEditText, "1357")
        register.findViewById<CheckBox>(R.id.login_secret_rule_cb).isChecked = true
        register.findViewById<View>(R.id.loginButton).performClick()

        assertEquals("13712345678", request("/kc-main-user/api/account/login").param("loginName"))
        assertTrue(AppHost.waitFor { register.isFinishing })
        registerScreen.pause().stop().destroy()
        // Robolectric does not pass a finished activity's result back to its caller; receiveResult
        // hands the register screen's result code and intent to the sign-in screen, which must
        // then finish.
        shadowOf(loginScreen.get()).receiveResult(registerIntent, shadowOf(register).resultCode, shadowOf(register).resultIntent)
        assertTrue(loginScreen.get().isFinishing)
        loginScreen.pause().stop().destroy()

        // The gift dialog comes after the coupon list request, so the test waits for that request
        // first.
        request("/kc-main-sale/api/coupon/regCouponList")
        assertTrue(AppHost.waitFor { ShadowDialog.getShownDialogs().any { it is KcRegisterGiftDialog && it.isShowing } })
        // Takes the most recently shown gift dialog, in case more than one is recorded.
        val gift = ShadowDialog.getShownDialogs().last { it is KcRegisterGiftDialog }
        assertTrue(AppHost.waitFor { AppHost.texts(gift.window!!.decorView).containsAll(listOf("新人礼包已到账", "新人专享券1")) })
        gift.findViewById<View>(R.id.tv_got_it).performClick()
        assertTrue(LoginModel.getInstance().hasLogin())
    }

    @Test
    fun r13_resetPasswordFromAccountSettings() {
        // Returns at once if LoginModel already reports a signed-in user, so tests later in the
        // run reuse the session.
        AppHost.signIn(PHONE)
        val account = openAccountSettings()
        account.findViewById<View>(R.id.account_find_password_ll).performClick()
        val reset = started(ResetPasswordActivity::class.java)
        fill(reset, R.id.phoneNumberEditText, PHONE)
        fill(reset, R.id.smsCodeEditText, "8642")
        fill(reset, R.id.et_password, "abc12345")
        fill(reset, R.id.et_reset, "abc12346")
        reset.findViewById<View>(R.id.loginButton).performClick()
        // Mismatched passwords are refused on the device: the message shows and no resetPassword
        // request is sent.
        assertShows(reset, "密码输入不一致,请重新输入")
        assertNull(StubServer.lastRequest("/kc-main-user/api/account/resetPassword"))

        fill(reset, R.id.et_reset, "abc12345")
        reset.findViewById<View>(R.id.loginButton).performClick()
        val form = request("/kc-main-user/api/account/resetPassword")
        assertEquals(PHONE, form.param("phone"))
        assertEquals("8642", form.param("code"))
        // With matching fields both values are posted, so they must be equal.
        assertEquals(form.param("password"), form.param("repeatPassword"))
    }

    @Test
    fun r14_sessionEndedElsewhereLogsOutAndOffersSignIn() {
        AppHost.signIn(PHONE)
        // The user-centre detail answer now carries a session error with its message; the app is
        // expected to sign out and start LogoutActivity.
        StubServer.answer("GET", "/teaching-extension/app/ucenter/detail",
            "{\"errorCode\": 30017, \"errorMsg\": \"你的账号已在其他设备登录\", \"stime\": 0, \"results\": null}")
        val main = openMeTab()
        meTab(main).findViewById<View>(R.id.ucenterKefuRl).performClick() // message settings ask for the SMS state
        // The message-settings screen has to be opened before the logout screen is started.
        started(MessageSettingActivity::class.java)

        val logout = started(LogoutActivity::class.java)
        assertFalse(LoginModel.getInstance().hasLogin())
        assertShows(logout, "你的账号已在其他设备登录")
        // The logout screen must show the re-sign-in text and not the account-closed text, which
        // marks this case as a session ended on another device.
        assertTrue(AppHost.screenTexts(logout).contains("重新登录"))
        assertFalse(AppHost.screenTexts(logout).contains("账号已注销"))
        // Confirming the dialog must start the sign-in screen; startedIntent fails the test if it
        // does not.
        dialogView(R.id.dialog_confirm).performClick()
        startedIntent(LoginActivity::class.java)
    }

    @Test
    fun r15_accountSettingsUnbindWechat() {
        AppHost.signIn(PHONE)
        // The stub user info with wechatBindState switched from 0 to 1, so the account screen
        // shows WeChat as bound.
        StubServer.answer("GET", "/kc-main-user/api/user/getAllInfo",
            File("stubs/data/kc-main-user/api/user/getAllInfo.json").readText().replace("\"wechatBindState\": 0", "\"wechatBindState\": 1"))
        val account = openAccountSettings()
        val state = account.findViewById<TextView>(R.id.tv_account_bind_state)
        assertTrue(AppHost.waitFor { state.text.toString() == "已绑定" })

        // Tapping the bound row asks for confirmation first; the unbind request is sent only after
        // confirming.
        account.findViewById<View>(R.id.account_bind_wx_ll).performClick()
        assertShows(account, "确定解除微信绑定吗？")
        dialogView(R.id.dialog_confirm).performClick()
        request("/kc-main-user/api/account/w/unbindwechat")
        assertTrue(AppHost.waitFor { state.text.toString() == "未绑定" })
    }

    @Test
    fun r16_editProfileShowsTheUserAndSavesTheGender() {
        AppHost.signIn(PHONE)
        val main = openMeTab()
        meTab(main).findViewById<View>(R.id.linearLayout).performClick()
        val profile = started(ProfileActivity::class.java)
        // The major from the stub data shows once the profile has loaded; the other texts are
        // checked in the same snapshot.
        assertShows(profile, "计算机科学与技术")
        val shown = AppHost.screenTexts(profile)
        assertTrue(shown.toString(), shown.containsAll(listOf("小考", "小哥哥", "大二", "北京大学", "考研", "四六级")))

        profile.findViewById<View>(R.id.ll_gender).performClick()
        // The gender wheel in the picker dialog is turned to item 1; after finishing, gender "2"
        // must be posted and the female label shown.
        val wheel = dialogView(R.id.wheelView) as WheelView
        wheel.currentItem = 1
        dialogView(R.id.finishButton).performClick()
        assertEquals("2", request("/kc-main-user/api/user/info/addNew").param("gender"))
        assertTrue(AppHost.waitFor { profile.findViewById<TextView>(R.id.tv_genderContent).text.toString() == "小姐姐" })

        profile.findViewById<View>(R.id.nicknameViewGroup).performClick() // a new name keeps the gender and birthday shown
        (dialogView(R.id.rename_nickname) as EditText).setText("考考")
        dialogView(R.id.rename_submit).performClick()
        assertTrue(AppHost.waitFor { profile.findViewById<TextView>(R.id.nickNameTextView).text.toString() == "考考" })
        assertEquals("小姐姐", profile.findViewById<TextView>(R.id.tv_genderContent).text.toString())
        // The birthday shown must still be the formatted value of the same millisecond timestamp
        // after the rename.
        assertEquals(formatDate(946684800000L), profile.findViewById<TextView>(R.id.tv_birthContent).text.toString())

        profile.findViewById<View>(R.id.collegeViewGroup).performClick() // the college search reads the app's address database
        (dialogView(R.id.searchEditText) as EditText).setText("清华")
        assertTrue(AppHost.waitFor { ShadowDialog.getLatestDialog().findViewById<View>(R.id.list_view).let { AppHost.texts(it).contains("清华大学") } })
        // Earlier saves went to the same addNew path; clearing makes request() wait for the
        // college save rather than return one of those.
        StubServer.clearRequests()
        // The tap lands on the row around the text, or on whatever view above it takes clicks.
        tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.list_view), "清华大学")
        // The college code posted must be the one the list attaches to the tapped college.
        assertEquals("10003", request("/kc-main-user/api/user/info/addNew").param("collegeCode"))
        assertTrue(AppHost.waitFor { profile.findViewById<TextView>(R.id.collegeTextView).text.toString() == "清华大学" })
    }

    @Test
    fun r17_editStudyObjectiveFromTheProfile() {
        AppHost.signIn(PHONE)
        val main = openMeTab()
        meTab(main).findViewById<View>(R.id.linearLayout).performClick()
        val profile = started(ProfileActivity::class.java)
        assertShows(profile, "考研")
        profile.findViewById<View>(R.id.objectivesViewGroup).performClick()
        val editIntent = startedIntent(EditObjectiveActivity::class.java)
        // The edit intent carries the objectives the profile currently shows.
        assertEquals(listOf("考研", "四六级"), editIntent.getStringArrayListExtra("selected_objective"))
        val edit: EditObjectiveActivity = AppHost.open(editIntent)
        tap(edit, "公考")
        edit.findViewById<View>(R.id.submitButton).performClick()

        val objectives = request("/kc-main-user/api/user/info/addNew").param("objectives")
        // The posted objectives must now include the value 7 alongside the ones already chosen.
        assertTrue(objectives, objectives.contains("7"))
        assertTrue(edit.isFinishing)
        // Cleared so the user fetch below has to be a new request, made after the profile receives
        // the edit result.
        StubServer.clearRequests()
        // The edit screen's result code is handed back by hand with no data, since Robolectric
        // does not route it.
        shadowOf(profile).receiveResult(editIntent, shadowOf(edit).resultCode, null)
        request("/kc-main-user/api/user/get")
    }

    @Test
    fun r18_meTabDrawsTheServerMenu() {
        AppHost.signIn(PHONE)
        val me = meTab(openMeTab())
        // The menu items are drawn from this request's answer, so the test waits for the request
        // before the texts.
        request("/kc-main-common/api/ucenter/menu")
        assertTrue(AppHost.waitFor { AppHost.texts(me).containsAll(listOf("我的订单", "我的消息", "扫一扫", "开课提醒")) })
        // Tapping the messages item inside the menu layout must start the notice list.
        tap(me.findViewById<View>(R.id.ucenter_my_ll), "我的消息")
        startedIntent(NoticeActivity::class.java)
    }

    @Test
    fun r19_settingsFromTheMeTab() {
        AppHost.signIn(PHONE)
        val main = openMeTab()
        meTab(main).findViewById<View>(R.id.iv_userSetting).performClick()
        val settings = started(SettingActivity::class.java)
        // Clearing the cache shows a success toast; the wait reads the latest toast's texts.
        settings.findViewById<View>(R.id.clearCacheViewGroup).performClick()
        assertTrue(AppHost.waitFor { AppHost.toastTexts().any { it.contains("缓存清理成功") } })

        settings.findViewById<View>(R.id.account_logout).performClick()
        // The logout dialog's confirm and cancel texts are checked before confirming.
        val confirm = dialogView(R.id.logout_confirm) as TextView
        assertEquals("退出登录", confirm.text.toString())
        assertEquals("取消", (dialogView(R.id.logout_cancle) as TextView).text.toString())
        confirm.performClick()
        // Confirming signs out at once and finishes the settings screen.
        assertFalse(LoginModel.getInstance().hasLogin())
        assertTrue(settings.isFinishing)
    }

    @Test
    fun r20_downloadStorageLocation() {
        // A phone's own storage has a size; Robolectric's has none, so the test gives it one.
        val storage = Environment.getExternalStorageDirectory().apply { mkdirs() }
        // Marked as mounted so the app treats the external storage as usable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        ShadowStatFs.registerStats(storage, 4_194_304, 2_097_152, 2_097_152) // 16 GB, 8 GB free
        AppHost.signIn(PHONE)
        val main = openMeTab()
        meTab(main).findViewById<View>(R.id.iv_userSetting).performClick()
        val settings = started(SettingActivity::class.java)
        settings.findViewById<View>(R.id.downloadStorageViewGroup).performClick()
        val storageIntent = startedIntent(StorageLocationActivity::class.java)
        val screen: StorageLocationActivity = AppHost.open(storageIntent)
        assertShows(screen, "手机存储")
        // 2,097,152 available blocks of 4,096 bytes is 8,589,934,592 bytes, which is 8L shl 30,
        // the same figure formatted with byte2Human.
        assertTrue(AppHost.screenTexts(screen).contains("剩余 " + FileUtils.byte2Human(true, false, 8L shl 30)))

        tap(screen, "手机存储")
        // Picking the phone storage asks for confirmation; confirming saves the choice and
        // finishes the screen.
        dialogView(R.id.dialog_confirm).performClick()
        assertTrue(screen.isFinishing)
        // The storage model's current path must now be the external storage directory registered
        // above.
        assertEquals(storage.absolutePath, StorageModel.getInstance().currStorage?.path)
        // The settings label must read phone storage even though the result returned is a cancel.
        shadowOf(settings).receiveResult(storageIntent, Activity.RESULT_CANCELED, null)
        assertEquals("手机存储", settings.findViewById<TextView>(R.id.downloadStorageTextView).text.toString())
    }

    @Test
    fun r21_classReminderTurnsSmsNoticesOff() {
        AppHost.signIn(PHONE)
        val main = openMeTab()
        meTab(main).findViewById<View>(R.id.ucenterKefuRl).performClick()
        val settings = started(MessageSettingActivity::class.java)
        val sms = settings.findViewById<com.zenletia.galtabex.common.ui.KcSwitchButton>(R.id.course_sms_notification)
        // The switch starts checked only once the server's SMS state has loaded.
        assertTrue(AppHost.waitFor { sms.isChecked })
        sms.toggle() // a tap flips the switch, then clicks it
        // The click on the already flipped switch raises the confirm dialog; confirming posts
        // status 0 and leaves it unchecked.
        sms.performClick()
        dialogView(R.id.dialog_confirm).performClick()
        assertEquals("0", request("/teaching-extension/app/smsNotify/switch").param("status"))
        assertTrue(AppHost.waitFor { !sms.isChecked })
    }

    @Test
    fun r22_myMessagesListTheNoticesOfAType() {
        AppHost.signIn(PHONE)
        val me = meTab(openMeTab())
        // The messages item comes from the server menu, so it has to be shown before it can be
        // tapped.
        assertTrue(AppHost.waitFor { AppHost.texts(me).contains("我的消息") })
        tap(me.findViewById<View>(R.id.ucenter_my_ll), "我的消息")
        val notices = started(NoticeActivity::class.java)
        assertShows(notices, "你的课程有新的通知")
        tap(notices, "你的课程有新的通知")
        val detail = started(NoticeDetailActivity::class.java)
        // The notice type tapped is sent as the type of the reminder-list request the detail
        // screen makes.
        assertEquals("5", request("/kc-main-user/api/remind/r/list").param("type"))
        assertShows(detail, "系统通知内容1")
    }

    @Test
    fun r23_scanIconOpensTheScannerAndAScannedActionRuns() {
        AppHost.signIn(PHONE)
        val main = openMeTab()
        meTab(main).findViewById<View>(R.id.iv_userScan).performClick()
        // The scanner screen has to be open and showing its title before a scanned code is handed
        // to it.
        val scanner = started(ZBarActivity::class.java)
        assertShows(scanner, "扫描二维码")
        // The camera's decoder is native and absent: the code it reads is handed on as it would hand it.
        scanner.onScanQRCodeSuccess("ganweixueyuan://ganweixueyuan?action={\"action\":\"myMessage\",\"response\":\"\",\"extra\":{}}")
        // A myMessage action in the scanned deep link must start the notice list.
        startedIntent(NoticeActivity::class.java)
    }

    @Test
    fun r24_adviserItemOpensContactUsAndOnlineService() {
        AppHost.signIn(PHONE)
        val me = meTab(openMeTab())
        tap(me.findViewById<View>(R.id.ucenter_top_ll), "联系课程顾问")
        val contact = started(ConnectWeActivity::class.java)
        assertShows(contact, "联系我们")
        // None of the phone, hours, email or FAQ lines may show on the contact screen.
        assertTrue(AppHost.screenTexts(contact).none { it.startsWith("客服电话") || it.startsWith("每天") || it.startsWith("客服邮箱") || it.startsWith("常见问题") })
        contact.findViewById<View>(R.id.connect_custom_service).performClick()
        // Opening online service starts a chat whose partner id is the signed-in user's id as
        // text.
        assertEquals(Global.getUid().toString(), SobotApi.getLastChat().partnerid)
    }

    @Test
    fun r25_upgradeFoundDuringTheSplashShowsOnTheNextScreen() {
        // The stub upgrade check with upgrade switched from 0 to 1 and a non-empty summary, which
        // the next screen must show.
        StubServer.answer("GET", "/kc-main-common/api/upgrade/newCheck",
            File("stubs/data/kc-main-common/api/upgrade/newCheck.json").readText()
                .replace("\"upgrade\": 0", "\"upgrade\": 1").replace("\"summary\": \"\"", "\"summary\": \"修复了已知问题\""))
        // The splash is built directly, so closeScreens does not end it.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        app.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE")) // the network comes up while the splash shows
        request("/kc-main-common/api/upgrade/newCheck")
        var next: Intent? = null
        assertTrue(AppHost.waitFor { shadowOf(app).nextStartedActivity?.also { next = it } != null }) // the splash goes on
        val screen: FragmentActivity = AppHost.open(next!!)
        // The upgrade dialog waits behind the privacy guide in the app's dialog queue, so the
        // guide is agreed first.
        agreePrivacy(screen)
        assertShows(screen, "修复了已知问题")
        dialogView(R.id.bt_close).performClick()
        // Also done before every test; this restores the default upgrade answer straight away.
        StubServer.resetAnswers()
    }

    @Test
    fun r27_feedbackFromContactUs() {
        AppHost.signIn(PHONE)
        val me = meTab(openMeTab())
        tap(me.findViewById<View>(R.id.ucenter_top_ll), "联系课程顾问")
        val contact = started(ConnectWeActivity::class.java)
        contact.findViewById<View>(R.id.connect_feed).performClick()
        val feedback = started(FeedBackActivity::class.java)
        feedback.findViewById<View>(R.id.cb_suggest).performClick()
        fill(feedback, R.id.feed_content, "希望增加夜间模式")
        fill(feedback, R.id.phone, PHONE)
        feedback.findViewById<View>(R.id.commit).performClick()
        // Submitting without a QQ number is refused with a toast, and no feedback is created.
        assertTrue(AppHost.waitFor { AppHost.toastTexts().any { it.contains("QQ不能为空") } })
        assertNull(StubServer.lastRequest("/kc-main-common/api/feedback/create"))

        fill(feedback, R.id.qq, "10001")
        feedback.findViewById<View>(R.id.commit).performClick()
        // The storage token request has to come before the feedback create request.
        request("/kc-main-common/api/storage/sts")
        val sent = request("/kc-main-common/api/feedback/create")
        assertEquals("希望增加夜间模式", sent.param("content"))
        assertEquals("10001", sent.param("qq"))
        startedIntent(FeedbackSuccessActivity::class.java)
    }

    /** The question-type sheet slides up as it opens (its shown content runs the sheet's animation) and away once a type is picked. */
    @Test
    fun r27a_questionTypeSheetSlidesUpAsItOpens() {
        AppHost.signIn(PHONE)
        val me = meTab(openMeTab())
        tap(me.findViewById<View>(R.id.ucenter_top_ll), "联系课程顾问")
        started(ConnectWeActivity::class.java).findViewById<View>(R.id.connect_feed).performClick()
        val feedback = started(FeedBackActivity::class.java)
        feedback.findViewById<View>(R.id.cb_question).performClick()
        feedback.findViewById<View>(R.id.cl_questionType).performClick()
        // The sheet sits in a child fragment manager of the screen's fragments; the lambda
        // searches again on each call, so it sees the sheet once it is shown.
        val sheet = { feedback.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<FeedbackQuestionTypeDialog>().firstOrNull { it.dialog?.isShowing == true } }
        assertTrue(AppHost.waitFor { sheet() != null })
        // An animation set on the sheet's content view shows the slide-up has started.
        assertNotNull(sheet()!!.customView.animation)
        // a type is picked: the sheet slides away and the form shows the type
        val dialog = sheet()!!.dialog!!
        tap(dialog.window!!.decorView, "Feedback Question Type title 1")
        tap(dialog.window!!.decorView, "Sub subtitle 1")
        assertTrue(AppHost.waitFor { !dialog.isShowing })
        assertShows(feedback, "Sub subtitle 1")
    }

    @Test
    fun r28_feedbackHistoryAndReplyThread() {
        AppHost.signIn(PHONE) // a reply thread with a picture (type 1) and a log (type 2)
        // The replacements turn one reply into a picture message pointing at the stub host and
        // another into a log attachment.
        StubServer.answer("GET", "/kc-main-common/api/feedback/comment/list", File("stubs/data/kc-main-common/api/feedback/comment/list.json").readText()
            .replace("\"content\": \"英语第一课\"", "\"content\": \"{{host}}/img/shot.png\"").replace("\"name\": \"我\", \"type\": 0", "\"name\": \"我\", \"type\": 1")
            .replace("\"type\": 0, \"uid\": 103", "\"type\": 2, \"uid\": 103"))
        val me = meTab(openMeTab())
        tap(me.findViewById<View>(R.id.ucenter_top_ll), "联系课程顾问")
        val contact = started(ConnectWeActivity::class.java)
        tap(contact, "反馈历史")
        val history = started(FeedBackHistoryActivity::class.java)
        assertShows(history, "视频播放卡顿1")
        tap(history, "视频播放卡顿1")
        val thread = started(FeedbackHistoryDetailActivity::class.java)
        assertShows(thread, "您好，请问是哪节课？")
        // The picture reply must be shown in the first image view of the thread.
        assertTrue(thread.findViewById<View>(R.id.historyDetailImgIv1).isShown)
        assertShows(thread, "附件：日志文件")
        // The thread must not show the bare content or reply labels as texts of their own.
        assertTrue(AppHost.screenTexts(thread).none { it == "留言内容" || it == "回复内容" })

        fill(thread, R.id.newQuestionContentTv, "是英语第二课")
        thread.findViewById<View>(R.id.newQuestionSendBtn).performClick()
        // The new message is posted as the content of a comment-create request.
        assertEquals("是英语第二课", request("/kc-main-common/api/feedback/comment/create").param("content"))
    }

    /** Leaving a work order's page ends its page view (enter 0) rather than starting it again. */
    @Test
    fun r28a_leavingAWorkOrderEndsItsPageView() {
        AppHost.signIn(PHONE)
        val me = meTab(openMeTab())
        tap(me.findViewById<View>(R.id.ucenter_top_ll), "联系课程顾问")
        tap(started(ConnectWeActivity::class.java), "反馈历史")
        val history = started(FeedBackHistoryActivity::class.java)
        tap(history, "视频播放卡顿1")
        assertShows(started(FeedbackHistoryDetailActivity::class.java), "您好，请问是哪节课？")
        // Closing destroys the detail page, which is what records leaving it.
        AppHost.closeScreens()
        // Page views are gathered both from the local tracker rows, saved or uploading, and from
        // the batches already posted to the record endpoint, so the event is found wherever it is
        // when the wait checks.
        val pageViews = {
            val dao = TrackerDatabase.getDefault().getTrackerDao()
            (dao.getAllData(TrackerDao.STATUS_SAVE) + dao.getAllData(TrackerDao.STATUS_UPLOADING)).map { it.data } +
                StubServer.requests("/api/record/point").flatMap { it.json.asJsonObject["data"].asJsonArray.map { row -> row.toString() } }
        }
        // The leave event must be a work-order detail page view with enter set to 0.
        assertTrue(AppHost.waitFor { pageViews().any { "workOrderDetailPageView" in it && "\"enter\":\"0\"" in it } })
    }

    /** Last: choosing an environment signs out and ends the process so the next start reads it. */
    @Test
    fun z26_environmentSwitchFromTheMeTab() {
        AppHost.signIn(PHONE)
        val main = openMeTab()
        // The environment row opens the environment dialog; the wait holds until that dialog is
        // shown.
        meTab(main).findViewById<View>(R.id.ucenterEnvRl).performClick()
        assertTrue(AppHost.waitFor { ShadowDialog.getShownDialogs().any { it is EnvConfigDialog && it.isShowing } })
        dialogView(R.id.env_config_qa).performClick()
        // Choosing qa must sign the user out.
        assertTrue(AppHost.waitFor { !LoginModel.getInstance().hasLogin() })
        MainHandler.removeCallbacksAndMessages(null) // the restart (process exit) can't happen inside a test run
        // The toast names the environment that the next start will use.
        assertTrue(AppHost.toastTexts().any { it.contains("重启成功后切换至qa环境") })
    }
}
