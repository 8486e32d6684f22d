package com.zenletia.galtabex

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ganweixueyuan.app.AppHost
import com.ganweixueyuan.app.StartApp
import com.zenletia.galtabex.account.adress.EditAddressActivity
import com.zenletia.galtabex.account.adress.manager.GoodsAddressManagerActivity
import com.zenletia.galtabex.main.view.MainActivity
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
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/** Commerce jobs (jobs.md rows 29-40): confirm order, payment center, H5 pay, orders, group-buy, addresses, tracking,
 *  income, invite, trial booking, teacher guide. One app run: the app's singletons keep state between the tests. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class CommerceJobsTest {

    companion object {
        @BeforeClass @JvmStatic fun servers() = StubServer.start()
        @AfterClass @JvmStatic fun stopServers() = StubServer.stop()
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun device() {
        StartApp.deviceId(app)
    }

    /** The app's start with a push action (as a notification or deep link opens it), then the screen it starts. */
    private fun <T : Activity> push(action: String, extra: String, screen: Class<T>): T {
        AppHost.open<MainActivity>(MainActivity.createPushIntent(app, """{"action":"$action","extra":$extra}"""))
        return started(screen)
    }

    /** The screen of [cls] that the app started last, opened as the system would. */
    private fun <T : Activity> started(cls: Class<T>): T {
        var found: Intent? = null
        assertTrue("${cls.simpleName} started", AppHost.waitFor {
            generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull { it.component?.className == cls.name }?.also { found = it } != null
        })
        return AppHost.open(found!!)
    }

    private fun roots(a: Activity): List<View> = listOf(a.window.decorView) +
        ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { (it as Dialog).window?.decorView } +
        (a as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty().flatMap { dialogsOf(it) }

    private fun dialogsOf(f: Fragment): List<View> = listOfNotNull((f as? DialogFragment)?.dialog?.takeIf { it.isShowing }?.window?.decorView) +
        f.childFragmentManager.fragments.flatMap { dialogsOf(it) }

    /** Taps the shown text [text] (its nearest clickable view) on the screen or a dialog over it. */
    private fun tapText(a: Activity, text: String): Boolean {
        val tv = roots(a).flatMap { AppHost.views(it) }.filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }
            ?: return false
        var v: View? = tv
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        (v ?: tv).performClick()
        return true
    }

    private fun tapUp(v: View) {
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    private fun saves() = StubServer.requests("/kc-main-user/api/address/save")

    /** Fills the edit screen as a user does: name, phone, region from the picker, street; then 保存. */
    private fun fillAndSave(edit: EditAddressActivity, name: String, region: List<String>?, street: String) {
        edit.findViewById<EditText>(R.id.et_name).setText(name)
        edit.findViewById<EditText>(R.id.et_phone).setText("13912345678")
        if (region != null) {
            tapUp(edit.findViewById(R.id.rl_area))
            region.forEach { place -> assertTrue(place, AppHost.waitFor { tapText(edit, place) }) }
            assertTrue(AppHost.waitFor { edit.findViewById<TextView>(R.id.tv_area).text.toString() == region.joinToString(" ") })
        }
        edit.findViewById<EditText>(R.id.et_address).setText(street)
        edit.findViewById<View>(com.kc.base.R.id.bar_text).performClick()
    }

    @Test
    fun r35_addressesAddTwoEditOneDeleteOneAndAnEmptyNameIsRefused() {
        AppHost.signIn()
        val list = push("addressManager", """{"fromType":0}""", GoodsAddressManagerActivity::class.java)
        assertTrue(AppHost.waitForText(list, "张三"))

        val before = saves().size
        list.findViewById<View>(R.id.goodsAddressAddTv).performClick()
        var edit = started(EditAddressActivity::class.java)
        fillAndSave(edit, "", listOf("广东省", "深圳市", "南山区"), "科技园二路8号")
        val toast = AppHost.views(ShadowToast.getLatestToast().view!!).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(toast.toString(), "大侠请留名啦" in toast)
        fillAndSave(edit, "赵六", null, "科技园二路8号")
        assertTrue(AppHost.waitFor { saves().size == before + 1 && edit.isFinishing })
        assertEquals("赵六", saves().last().param("realName"))
        assertEquals("440305", saves().last().param("areaCode"))

        list.findViewById<View>(R.id.goodsAddressAddTv).performClick()
        edit = started(EditAddressActivity::class.java)
        fillAndSave(edit, "钱七", listOf("江苏省", "南京市", "鼓楼区"), "湖南路9号")
        assertTrue(AppHost.waitFor { saves().size == before + 2 })
        assertEquals("320106", saves().last().param("areaCode"))

        assertTrue(tapText(list, "编辑"))
        edit = started(EditAddressActivity::class.java)
        assertTrue(AppHost.waitFor { edit.findViewById<TextView>(R.id.tv_area).text.toString() == "广东省 深圳市 南山区" })
        fillAndSave(edit, "张三", null, "科技园一路10号")
        assertTrue(AppHost.waitFor { saves().size == before + 3 })
        assertEquals("101", saves().last().param("id"))
        assertEquals("科技园一路10号", saves().last().param("address"))

        assertTrue(tapText(list, "删除"))
        assertTrue(AppHost.waitFor { tapText(list, "确定") })
        assertEquals("101", StubServer.awaitRequest("/kc-main-user/api/address/delete", 30_000)?.param("id"))
    }
}
