/*
 * Drives the app's commerce screens end to end under Robolectric: each test opens a screen through
 * a push action or the screen's own launch, acts as a user by tapping text or views, then checks
 * what shows and which requests reached the stub server. The server starts once for the class, and
 * tests that swap in canned answers with answer() restore the defaults with resetAnswers() in
 * finally. Tests run in name order: r29 first and r40 last, with r35_ before r35a because an
 * underscore sorts before letters. So addresses saved or deleted by one test can still be there in
 * the next. roots, dialogsOf and tapText find visible text across the window, shown dialogs and
 * nested dialog fragments; returnResult hands a closed screen's result back by hand.
 */
package com.zenletia.galtabex

import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ganweixueyuan.app.AppHost
import com.ganweixueyuan.app.StartApp
import com.zenletia.galtabex.account.adress.EditAddressActivity
import com.zenletia.galtabex.account.adress.manager.GoodsAddressManagerActivity
import com.zenletia.galtabex.common.model.AddressUpgradeModel
import com.zenletia.galtabex.lesson.db.AddressDb
import com.zenletia.galtabex.main.view.MainActivity
import com.zenletia.galtabex.utils.SpUtils
import com.zenletia.galtabex.common.ui.widget.dialog.SubscribeSuccessDialog
import com.zenletia.galtabex.coupon.ChooseCouponActivity
import com.zenletia.galtabex.invite.InviteCardActivity
import com.zenletia.galtabex.lesson.lessondetail.FreeSubscribeRepository
import com.zenletia.galtabex.lesson.lessondetail.model.bean.CashBackBehaveBean
import com.zenletia.galtabex.lesson.order.ConfirmOrderExtra
import com.zenletia.galtabex.lesson.order.GoodsDetail
import com.zenletia.galtabex.lesson.order.OrderLessonActivity
import com.zenletia.galtabex.account.express.ExpressManagerActivity
import com.zenletia.galtabex.assembleOrder.ui.AssembleOrderListActivity
import com.zenletia.galtabex.income.home.IncomeActivity
import com.zenletia.galtabex.income.withdraw.WithdrawActivity
import com.zenletia.galtabex.order.ui.MyOrderActivity
import com.zenletia.galtabex.order.ui.OrderDetailActivity
import com.zenletia.galtabex.payment.DepositResultActivity
import com.zenletia.galtabex.push.launchers.DepositResultPageEntity
import com.zenletia.galtabex.payment.PaymentActivity
import com.zenletia.galtabex.payment.PersonalNumPageGuideActivity
import com.zenletia.galtabex.webview.WebViewActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.net.URLEncoder
import java.util.Locale

/** Commerce jobs: confirm order, payment center, H5 pay, orders, group-buy, addresses, tracking,
 *  income, invite, trial booking, teacher guide. One app run: the app's singletons keep state between the tests. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class CommerceJobsTest {

    /**
     * One server serves every test, so its request log grows across tests; address tests compare
     * counts against a size taken first instead of absolute numbers.
     */
    companion object {
        @BeforeClass @JvmStatic fun servers() = StubServer.start()
        @AfterClass @JvmStatic fun stopServers() = StubServer.stop()
    }

    private val app = RuntimeEnvironment.getApplication()

    /**
     * JUnit runs this after every test, failed ones included, so a failing test still has its
     * screens closed.
     */
    @After
    fun closeScreens() = AppHost.closeScreens()

    @Before
    fun device() {
        // Runs before each test body, and so before the signIn() each test starts with.
        StartApp.deviceId(app)
    }

    /** The app's start with a push action (as a notification or deep link opens it), then the screen it starts. */
    private fun <T : Activity> push(action: String, extra: String, screen: Class<T>): T {
        // extra is spliced in raw, so callers pass JSON text such as "{}" or an object, never a
        // quoted string; action goes inside quotes without escaping.
        AppHost.push("""{"action":"$action","extra":$extra}""")
        // last = true takes the newest screen of that class, which matters when one class is
        // opened twice, as r36 does for two orders.
        return AppHost.started(screen, last = true)
    }

    /**
     * The order is the window, then the dialogs the shadow still reports as showing, then dialog
     * fragments; tapText takes the first match, so text on the screen wins over the same text in a
     * dialog.
     */
    private fun roots(a: Activity): List<View> = listOf(a.window.decorView) +
        ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView } +
        (a as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty().flatMap { dialogsOf(it) }

    /**
     * Recurses through child fragment managers, so a dialog fragment hosted inside another
     * fragment is found; a fragment with no shown dialog adds nothing itself, but its children are
     * still searched.
     */
    private fun dialogsOf(f: Fragment): List<View> = listOfNotNull((f as? DialogFragment)?.dialog?.takeIf { it.isShowing }?.window?.decorView) +
        f.childFragmentManager.fragments.flatMap { dialogsOf(it) }

    /** Taps the shown text [text] (its nearest clickable view) on the screen or a dialog over it. */
    private fun tapText(a: Activity, text: String): Boolean {
        val shown = roots(a).flatMap { AppHost.views(it) }.filterIsInstance<TextView>().filter { it.isShown }
        // An exact match after trimming is preferred over a substring match; returning false when
        // nothing matches lets callers use this as a retry condition inside waitFor.
        val tv = shown.firstOrNull { it.text.toString().trim() == text } ?: shown.firstOrNull { it.text.contains(text) } ?: return false
        var v: View? = tv
        // Climbs parents until one has a click listener, e.g. a row layout wrapping the label; if
        // none has one, the text view itself is clicked.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        (v ?: tv).performClick()
        return true
    }

    private fun tapUp(v: View) {
        val t = SystemClock.uptimeMillis()
        // Only an ACTION_UP is sent, with no DOWN before it, for a view that acts on the release;
        // fillAndSave uses it on the region row.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    /**
     * Every request recorded at this path since the server started, not only this test's.
     */
    private fun saves() = StubServer.requests("/kc-main-user/api/address/save")

    /** Fills the edit screen as a user does: name, phone, region from the picker, street; then 保存. */
    private fun fillAndSave(edit: EditAddressActivity, name: String, region: List<String>?, street: String, phone: String = "13912345678") {
        edit.findViewById<EditText>(R.id.et_name).setText(name)
        edit.findViewById<EditText>(R.id.et_phone).setText(phone)
        // A null region leaves the region already on screen untouched, which keeps a prefilled or
        // earlier-picked region.
        if (region != null) {
            tapUp(edit.findViewById(R.id.rl_area))
            // Province, city and district are tapped in order, each retried until the picker shows
            // it; the place name is the failure message.
            region.forEach { place -> assertTrue(place, AppHost.waitFor { tapText(edit, place) }) }
            // The region row must read the picked places joined by single spaces, e.g. three
            // places become "A B C".
            assertTrue(AppHost.waitFor { edit.findViewById<TextView>(R.id.tv_area).text.toString() == region.joinToString(" ") })
        }
        edit.findViewById<EditText>(R.id.et_address).setText(street)
        // The save button is the title bar's text view from the base module, not a view of this
        // screen's own layout.
        edit.findViewById<View>(com.kc.base.R.id.bar_text).performClick()
    }

    @Test
    fun r35_addressesAddTwoEditOneDeleteOneAndAnEmptyNameIsRefused() {
        AppHost.signIn()
        val list = push("addressManager", """{"fromType":0}""", GoodsAddressManagerActivity::class.java)
        AppHost.assertShows(list, "张三")

        // Saves made by earlier tests are counted here so the checks below use before + 1, + 2 and
        // + 3.
        val before = saves().size
        list.findViewById<View>(R.id.goodsAddressAddTv).performClick()
        var edit = AppHost.started(EditAddressActivity::class.java, last = true)
        // An empty name must be refused with a toast and no save, and the screen stays open.
        fillAndSave(edit, "", listOf("广东省", "深圳市", "南山区"), "科技园二路8号")
        val toast = AppHost.toastTexts()
        assertTrue(toast.toString(), "大侠请留名啦" in toast)
        // The same screen is reused with region null, so the region picked in the refused attempt
        // is the one saved, and areaCode below comes from it.
        fillAndSave(edit, "赵六", null, "科技园二路8号")
        // The count must grow by exactly one and the screen must be finishing, so the refused
        // attempt sent nothing.
        assertTrue(AppHost.waitFor { saves().size == before + 1 && edit.isFinishing })
        assertEquals("赵六", saves().last().param("realName"))
        assertEquals("440305", saves().last().param("areaCode"))

        // the button drops a tap within 500 ms of the last one (setFilterClickListener): tapped again until the screen opens
        var again: Intent? = null
        assertTrue(AppHost.waitFor {
            list.findViewById<View>(R.id.goodsAddressAddTv).performClick()
            // Checks started intents instead of started(), so a dropped tap simply loops again
            // instead of failing.
            again = AppHost.startedIntents().lastOrNull { it.component?.className == EditAddressActivity::class.java.name }
            again != null
        })
        edit = AppHost.open(again!!)
        fillAndSave(edit, "钱七", listOf("江苏省", "南京市", "鼓楼区"), "湖南路9号")
        assertTrue(AppHost.waitFor { saves().size == before + 2 })
        assertEquals("320106", saves().last().param("areaCode"))

        // The first shown edit link opens the first row, which must come prefilled with its
        // region.
        assertTrue(tapText(list, "编辑"))
        edit = AppHost.started(EditAddressActivity::class.java, last = true)
        assertTrue(AppHost.waitFor { edit.findViewById<TextView>(R.id.tv_area).text.toString() == "广东省 深圳市 南山区" })
        fillAndSave(edit, "张三", null, "科技园一路10号", "13912340099")
        assertTrue(AppHost.waitFor { saves().size == before + 3 })
        // Editing sends the existing row's id, so the server updates that row rather than adding
        // one; street and phone carry the changed values.
        assertEquals("101", saves().last().param("id"))
        assertEquals("科技园一路10号", saves().last().param("address"))
        assertEquals("13912340099", saves().last().param("contactTel"))

        assertTrue(tapText(list, "删除"))
        // The confirm button sits in a dialog, so the tap is retried until that dialog appears
        // among the roots.
        assertTrue(AppHost.waitFor { tapText(list, "确定") })
        // Waits up to 30 s for the delete and checks that it names the same row id that was
        // edited.
        assertEquals("101", StubServer.awaitRequest("/kc-main-user/api/address/delete", 30_000)?.param("id"))
    }

    /** A delete the server refuses is not reported as done. */
    @Test
    fun r35a_aRefusedDeleteIsNotReportedAsDone() {
        AppHost.signIn()
        StubServer.clearRequests()
        // This answer has code 0 and a failure message; the test expects the app to treat it as a
        // refusal.
        StubServer.answer("POST", "/kc-main-user/api/address/delete", "{\"code\": 0, \"msg\": \"删除失败\", \"stime\": 0, \"traceId\": \"stub\", \"data\": null}")
        try {
            val list = push("addressManager", """{"fromType":0}""", GoodsAddressManagerActivity::class.java)
            AppHost.assertShows(list, "张三")
            assertTrue(tapText(list, "删除"))
            assertTrue(AppHost.waitFor { tapText(list, "确定") })
            StubServer.awaitRequest("/kc-main-user/api/address/delete", 30_000)
            // Gives the app 5 s; waitFor returns false when the condition never holds, so no
            // success toast may appear in that time.
            assertTrue(!AppHost.waitFor(5_000) { "删除成功" in AppHost.toastTexts() })
        } finally {
            // Restores default answers even when an assertion fails, so later tests see the normal
            // delete response.
            StubServer.resetAnswers()
        }
    }

    /** The address editor's region picker rests on the address check: one that throws (a database without its tables) ends as a
     *  failure the user is told of, and leaves the region row free, instead of "updating" for the whole session. */
    @Test
    fun r35b_anAddressCheckThatThrowsEndsAsAFailure() {
        AppHost.signIn()
        val db = app.getDatabasePath(AddressDb.DB_NAME)
        // The address database file is replaced by an empty one, which opens but has no tables.
        db.delete()
        SQLiteDatabase.openOrCreateDatabase(db, null).close()
        // The version is written under that preference key before the editor opens, as the
        // editor's check reads it on start.
        SpUtils.save("LAST_VERSION_OF_OVERRIDE_ADDRESS_DB", 10000)
        try {
            val list = push("addressManager", """{"fromType":0}""", GoodsAddressManagerActivity::class.java)
            AppHost.assertShows(list, "张三")
            list.findViewById<View>(R.id.goodsAddressAddTv).performClick()
            val edit = AppHost.started(EditAddressActivity::class.java, last = true)
            AppHost.assertShows(edit, "地址升级失败")
            // The model's running flag must be cleared after the failure, leaving the region row
            // usable.
            assertTrue(!AddressUpgradeModel.isRunning())
        } finally {
            // The tableless file is removed even on failure, so it does not remain for the tests
            // after this one.
            db.delete()
        }
    }

    private fun webUrl(a: Activity): String? =
        AppHost.views(a.window.decorView).filterIsInstance<WebView>().firstNotNullOfOrNull { shadowOf(it).lastLoadedUrl }

    @Test
    fun r30_paymentCenterPaysWithAlipayAndEndsUnpaid() {
        AppHost.signIn()
        val pay = push("paymentCenter", """{"orderId":"101","totalMoney":"9900"}""", PaymentActivity::class.java)
        AppHost.assertShows(pay, "支付宝")
        val button = pay.findViewById<View>(R.id.payNowButton)
        // The pay button starts disabled, so the test waits until the screen enables it.
        assertTrue(AppHost.waitFor { button.isEnabled })
        button.performClick()
        // The !! fails the test if no pay request arrives within 30 s; the order id from the push
        // extra must reach it.
        val sent = StubServer.awaitRequest("/kc-main-sale/api/sale/pay", 30_000)!!
        assertEquals("101", sent.param("orderId"))
        AppHost.assertShows(pay, "支付失败")
        assertTrue(AppHost.screenTexts(pay).toString(), "不要放弃，多试一次就成功啦" in AppHost.screenTexts(pay))
        // An exact match, so a longer text that merely contains the success words would not count.
        assertTrue(AppHost.screenTexts(pay).none { it == "支付成功" })
    }

    @Test
    fun r32_depositResultPageShowsItsPageAndAnswersDone() {
        AppHost.signIn()
        val url = StubServer.url("web") + "/h5/deposit/1"
        val page = push("depositResultPage", """{"url":"$url","title":"定金支付结果","callback":"onDepositDone"}""", DepositResultActivity::class.java)
        AppHost.assertShows(page, "定金支付结果")
        // startsWith allows the screen to add query parameters to the URL it was given.
        assertTrue(AppHost.waitFor { webUrl(page)?.startsWith(url) == true })
        page.findViewById<View>(R.id.pay_result_guide_bar_done_tv).performClick()
        // The done tap must make the web view load a URL holding the callback name from the extra
        // followed by empty parentheses.
        assertTrue(AppHost.waitFor { webUrl(page)?.contains("onDepositDone()") == true })
    }

    /** The same page opened through its own launch: it shows its page and answers done with the callback. */
    @Test
    fun r32a_depositResultPageOpenedThroughItsLaunchAnswersDone() {
        AppHost.signIn()
        val url = StubServer.url("web") + "/h5/deposit/1"
        val from: MainActivity = AppHost.open(MainActivity::class.java)
        // The callback goes in through the constructor, while url and title are set afterwards
        // with apply.
        DepositResultActivity.launch(from, DepositResultPageEntity("onDepositDone").apply { this.url = url; title = "定金支付结果" })
        val page = AppHost.started(DepositResultActivity::class.java, last = true)
        AppHost.assertShows(page, "定金支付结果")
        assertTrue(AppHost.waitFor { webUrl(page)?.startsWith(url) == true })
        page.findViewById<View>(R.id.pay_result_guide_bar_done_tv).performClick()
        assertTrue(AppHost.waitFor { webUrl(page)?.contains("onDepositDone()") == true })
    }

    @Test
    fun r33_myOrdersListsOrdersAndTheDetailShowsEachGoodsPrice() {
        AppHost.signIn()
        val orders = push("myOrder", "{}", MyOrderActivity::class.java)
        AppHost.assertShows(orders, "Goods Name 1")
        val prices = AppHost.views(orders.window.decorView).filter { it.id == R.id.tv_orderGoodsMoney && it.isShown }.map { (it as TextView).text.toString() }
        // In the list, at least one price view must show and every shown price must be empty; the
        // detail below is where a ¥ amount appears.
        assertTrue(prices.toString(), prices.isNotEmpty() && prices.all { it.isEmpty() })
        assertTrue(tapText(orders, "Goods Name 1"))
        val detail = AppHost.started(OrderDetailActivity::class.java, last = true)
        assertTrue(AppHost.waitFor { AppHost.views(detail.window.decorView).any { it.id == R.id.tv_orderGoodsMoney && (it as TextView).text.contains("¥") } })
        // The detail request must carry the tapped order's id among its query values.
        assertTrue("101" in StubServer.lastRequest("/kc-main-sale/api/order/r/detail")!!.query.values)
    }

    /** An order list the server answers with an error code leaves the loading state for the error page. */
    @Test
    fun r33a_aRefusedOrderListShowsTheErrorPage() {
        AppHost.signIn()
        StubServer.answer("GET", "/kc-main-sale/api/order/r/getOrderList", "{\"code\": 0, \"msg\": \"失败\", \"stime\": 0, \"traceId\": \"stub\", \"data\": null}")
        try {
            val orders = push("myOrder", "{}", MyOrderActivity::class.java)
            // The error page's button must be shown within 30 s, proving the list left its loading
            // state.
            assertTrue(AppHost.waitFor(30_000) { AppHost.views(orders.window.decorView).any { it.id == R.id.bank_error_btn && it.isShown } })
        } finally {
            StubServer.resetAnswers()
        }
    }

    @Test
    fun r34_groupBuyOrdersAreListed() {
        AppHost.signIn()
        val list = push("myAssemble", "{}", AssembleOrderListActivity::class.java)
        AppHost.assertShows(list, "Assemble Name 1")
    }

    /** A parcel whose address may still change (it closes in two days): 修改地址, then a chosen address, is
     *  sent, and the parcel's row shows the chosen name and phone. */
    @Test
    fun r36_deliveryTrackingShowsTheParcels() {
        AppHost.signIn()
        StubServer.answer("GET", "/kc-main-sale/api/order/r/expressList", java.io.File("stubs/data/kc-main-sale/api/order/r/expressList.json").readText()
            .replace("\"close\": 1,", "\"close\": ${System.currentTimeMillis() + 2 * 86_400_000L},").replace("\"orderNo\": \"101\"", "\"orderNo\": \"KC101\""))
        val express = push("checkDelivery", """{"orderId":"101"}""", ExpressManagerActivity::class.java)
        AppHost.assertShows(express, "Express Name 1")
        // The order id from the push extra must be what the list request asked for.
        assertEquals("101", StubServer.lastRequest("/kc-main-sale/api/order/r/expressList")?.param("orderId"))
        // Defaults return once the list has loaded, so the second order opened below gets the
        // normal answer.
        StubServer.resetAnswers()

        assertTrue(AppHost.waitFor { tapText(express, "修改地址") })
        val addresses = AppHost.started(GoodsAddressManagerActivity::class.java, last = true)
        assertTrue(AppHost.waitFor { tapText(addresses, "李四") })
        // Sends the chosen address back to the tracking screen by hand, as the system would on
        // close.
        returnResult(addresses, express)
        assertEquals("13800138002", StubServer.awaitRequest("/kc-main-sale/api/order/w/modifyExpressInfo", 30_000)?.param("tel"))
        // KC101 comes only from the list answer, so this shows the modify request uses the
        // parcel's order number, not the push extra's id.
        assertEquals("KC101", StubServer.lastRequest("/kc-main-sale/api/order/w/modifyExpressInfo")?.param("orderNo"))
        // The parcel's row must show the chosen name and phone separated by one space.
        AppHost.assertShows(express, "李四 13800138002")
        // another order shows its own parcels only
        val other = push("checkDelivery", """{"orderId":"102"}""", ExpressManagerActivity::class.java)
        AppHost.assertShows(other, "Express Name 2")
        assertTrue(AppHost.screenTexts(other).none { it == "Express Name 1" })
    }

    @Test
    fun r37_incomeShowsTheBalanceAndAWithdrawalIsSent() {
        AppHost.signIn()
        val income = push("myIncome", "{}", IncomeActivity::class.java)
        val cash = income.findViewById<TextView>(R.id.availableCashTextView)
        // The balance from the server must be shown with two decimals.
        assertTrue(AppHost.waitFor { cash.text.toString() == "108.50" })
        income.findViewById<View>(R.id.withdrawButton).performClick()
        val withdraw = AppHost.started(WithdrawActivity::class.java, last = true)
        assertEquals("108.50", withdraw.findViewById<TextView>(R.id.availableCashTextView).text.toString())
        // the user types once the withdrawal rules (the server's limits) show
        assertTrue(AppHost.waitFor { withdraw.findViewById<TextView>(R.id.noticeTextView).hint.toString().contains("2000.00") })
        withdraw.findViewById<EditText>(R.id.editText).setText("50")
        val button = withdraw.findViewById<View>(R.id.withdrawButton)
        assertTrue(AppHost.waitFor { button.isEnabled })
        button.performClick()
        // 50 typed becomes 5000 in the request, 100 times the typed amount.
        assertEquals("5000", StubServer.awaitRequest("/kc-main-user/api/account/w/withdraw", 30_000)?.param("withdrawMoney"))
        AppHost.assertShows(withdraw, "提现申请成功")
    }

    /** Under a locale that writes a decimal comma, "withdraw all" fills in the balance; a withdrawal that the
     *  server answers with an empty body ends in the error dialog. Neither crashes the app. */
    @Test
    fun r37a_withdrawAllUnderACommaLocaleAndAnEmptyAnswerShowTheError() {
        AppHost.signIn()
        val locale = Locale.getDefault()
        // The JVM-wide default locale is switched to German, which writes decimals with a comma.
        Locale.setDefault(Locale.GERMANY)
        // An empty body for the withdraw call; the finally block restores both this answer and the
        // locale so neither leaks into later tests.
        StubServer.answer("GET", "/kc-main-user/api/account/w/withdraw", "")
        try {
            // The balance is passed as the text "108.5" in the screen's extra.
            val withdraw: WithdrawActivity = AppHost.open(Intent(app, WithdrawActivity::class.java).putExtra("extra", "108.5"))
            // the user taps once the withdrawal rules (the server's limits) show
            assertTrue(AppHost.waitFor { withdraw.findViewById<TextView>(R.id.noticeTextView).hint.toString().contains("2000.00") })
            withdraw.findViewById<View>(R.id.withdrawAllTextView).performClick()
            // Even under the comma locale, the field must hold the balance with a point and two
            // decimals.
            assertEquals("108.50", withdraw.findViewById<EditText>(R.id.editText).text.toString())
            val button = withdraw.findViewById<View>(R.id.withdrawButton)
            assertTrue(AppHost.waitFor { button.isEnabled })
            button.performClick()
            // The empty answer must end in this error text instead of a crash.
            AppHost.assertShows(withdraw, "系统繁忙，请稍后再试")
        } finally {
            Locale.setDefault(locale)
            StubServer.resetAnswers()
        }
    }

    @Test
    fun r40_addTeacherGuideShowsItsPage() {
        AppHost.signIn()
        val url = StubServer.url("web") + "/h5/teacher/1"
        // courseIds is a JSON array and orderId a string in the same extra.
        val page = push("personalNumPage", """{"url":"$url","title":"添加老师微信","orderId":"101","courseIds":[101]}""", PersonalNumPageGuideActivity::class.java)
        AppHost.assertShows(page, "添加老师微信")
        assertTrue(AppHost.waitFor { webUrl(page)?.startsWith(url) == true })
    }

    /** The screen's result handed back to the screen that asked for it, as the system does when it closes. */
    private fun returnResult(from: Activity, to: Activity) {
        // The result exists only once the screen has set it and finished, so the test waits for
        // finishing first.
        assertTrue(AppHost.waitFor { from.isFinishing })
        // The shadow matches from.intent against the intents started for a result to find the
        // request code, then delivers the code and data to the receiving screen.
        shadowOf(to).receiveResult(from.intent, shadowOf(from).resultCode, shadowOf(from).resultIntent)
    }

    /** A screen whose caller is not in this code, started through its own launch() with its extra. */
    @Test
    fun r29_confirmOrderPicksCouponAndAddressThenCreatesTheOrderAndOpensPayment() {
        AppHost.signIn()
        val main: MainActivity = AppHost.open(MainActivity::class.java)
        // One goods entry, id 102, with a count of two.
        OrderLessonActivity.launch(main, ConfirmOrderExtra(goodsList = arrayListOf(GoodsDetail(goodsId = 102, sellCount = 2))))
        val order = AppHost.started(OrderLessonActivity::class.java, last = true)
        AppHost.assertShows(order, "Goods Name 2")
        // The order-info request body must name the goods id that was passed in.
        assertTrue(StubServer.lastRequest("/kc-main-sale/api/order/r/getInfo")!!.json.toString().contains("102"))

        order.findViewById<View>(R.id.rl_sale).performClick()
        val coupon = AppHost.started(ChooseCouponActivity::class.java, last = true)
        assertTrue(AppHost.waitFor { tapText(coupon, "Coupon Detail name 3") })
        coupon.findViewById<View>(R.id.commitButton).performClick()
        // The coupon screen's result goes back by hand before the address step starts.
        returnResult(coupon, order)

        order.findViewById<View>(R.id.addressLayout).performClick()
        val addresses = AppHost.started(GoodsAddressManagerActivity::class.java, last = true)
        AppHost.assertShows(addresses, "李四")
        assertTrue(tapText(addresses, "李四"))
        returnResult(addresses, order)
        // The order screen must show the street of the address just picked.
        AppHost.assertShows(order, "中关村大街2号")

        order.findViewById<View>(R.id.rl_delay).performClick()
        // A delivery time is chosen from the picker that rl_delay opens.
        assertTrue(AppHost.waitFor { tapText(order, "2026-12-18 19:00") })
        // two of goods 102 at ¥198, less the sale's discounts (¥0.18) and coupon 3 (¥0.09): the payment centre's amount
        assertEquals("¥ 395.73", order.findViewById<TextView>(R.id.tv_realAmount).text.toString())
        order.findViewById<View>(R.id.tv_quickPay).performClick()
        val create = StubServer.awaitRequest("/kc-main-sale/api/order/w/create", 30_000)!!.json.toString()
        // The create body must hold each of these three values, which come from the choices made
        // above.
        assertTrue(create, create.contains("\"103\"") && create.contains("110108") && create.contains("1797667200000"))
        val pay = AppHost.started(PaymentActivity::class.java, last = true)
        AppHost.assertShows(pay, "支付宝")
        assertTrue(AppHost.screenTexts(pay).none { it == "支付成功" })
        // The payment screen's price must equal the confirm screen's total.
        assertTrue(AppHost.waitFor { pay.findViewById<TextView>(R.id.priceTextView).text.toString() == "¥ 395.73" })
    }

    /** A screen whose caller is not in this code, started with the CashBackBehaveBean its code reads. */
    @Test
    fun r38_invitePosterShowsTheCardAndItsShareAsksForWechat() {
        AppHost.signIn()
        // Constructor arguments are positional: the image URL from the stub server is third, and
        // the share amount "20.00" is eighth.
        val bean = CashBackBehaveBean(0L, 7, StubServer.url("web") + "/img/invite_bg.png", "10.00", "", 0L, "邀请返现", "20.00", 1)
            .apply { courseId = "101" }
        val card: InviteCardActivity = AppHost.open(Intent(app, InviteCardActivity::class.java).putExtra("extra", bean))
        val shareTitle = card.findViewById<TextView>(R.id.invite_card_share_title_tv)
        assertTrue(AppHost.waitFor { shareTitle.isShown })
        // The share title must contain the eighth argument, "20.00".
        assertTrue(shareTitle.text.toString(), shareTitle.text.contains("20.00"))
        card.findViewById<View>(R.id.invite_card_share_wechat_tv).performClick()
        val notInstalled = card.getString(R.string.warning_not_install_wechat)
        // The toast is compared against the app's own string resource, not a literal.
        assertTrue(AppHost.waitFor { notInstalled in AppHost.toastTexts() })
    }

    /** Booking and its dialog have no caller in this code; the test books as a lesson page would. */
    @Test
    fun r39_trialLessonBookingIsSentAndItsDialogConfirms() {
        AppHost.signIn()
        val main: MainActivity = AppHost.open(MainActivity::class.java)
        var answered = false
        // The test itself shows the dialog once the answer carries data, as a lesson page would;
        // answered lets waitFor see it.
        FreeSubscribeRepository().getSubscribeRequest(mapOf("courseId" to "101", "phone" to "13800138000")).observeForever {
            if (it.data != null) {
                SubscribeSuccessDialog(main).apply { show(); setSubscribeSuccessTip("预约成功，开课前会提醒你") }
                answered = true
            }
        }
        assertTrue(AppHost.waitFor { answered })
        assertEquals("101", StubServer.lastRequest("/api/course/booking")?.param("courseId"))
        AppHost.assertShows(main, "预约成功，开课前会提醒你")
        // The confirm button must close the dialog, so no SubscribeSuccessDialog may still be
        // showing.
        assertTrue(tapText(main, "确定"))
        assertTrue(ShadowDialog.getShownDialogs().none { it is SubscribeSuccessDialog && it.isShowing })
    }

    /** Page JavaScript can't run here, so the test makes the page's two navigations (the bridge's alipay call
     *  with its fail page, then Alipay's H5 pay address) through the page's web view client, as the page would. */
    @Test
    fun r31_h5AlipayIsTakenOverAndTheUnpaidPageGoesToItsFailPage() {
        // No signIn here: the web page opens straight from a link push.
        val page = push("link", """{"url":"${StubServer.url("web")}/h5/course/1"}""", WebViewActivity::class.java)
        val web = AppHost.views(page.window.decorView).filterIsInstance<WebView>().first()
        val client = shadowOf(web).webViewClient
        val failUrl = StubServer.url("web") + "/h5/pay/fail"
        // The bridge message is URL-encoded JSON naming the action, the response and the fail
        // page.
        val bridge = URLEncoder.encode("""{"action":"alipay","response":"r1","failUrl":"$failUrl"}""", "UTF-8")
        // The first navigation's return value is not checked; it only hands the bridge call with
        // its fail page to the client.
        client.shouldOverrideUrlLoading(web, "ganweixueyuan://webviewmessage?action=$bridge")
        // true means the client takes over this Alipay H5 pay address instead of letting the web
        // view load it.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://mclient.alipay.com/service/rest.htm?req_data=<request_token>tok101</request_token>"))
        // The page must end exactly on the fail URL from the bridge message.
        assertTrue(AppHost.waitFor { webUrl(page) == failUrl })
    }
}
