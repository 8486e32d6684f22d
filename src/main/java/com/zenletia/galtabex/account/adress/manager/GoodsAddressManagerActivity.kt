/*
 * Runs the goods delivery address management screen: it puts a list fragment into the shared frame
 * container, watches the view model's address list to build a bottom add-address bar, and sends
 * page-view and click events to the tracker. Adding or editing goes through EditAddressActivity
 * with EDIT_ADDRESS_ACTIVITY_REQUEST_CODE. When that returns and the view model holds an intent
 * address, the edited address becomes the result and the screen closes; otherwise the list is
 * reloaded. finish() is overridden, so closing through it hands viewModel.returnExpress back to
 * the caller under "order_address".
 */
package com.zenletia.galtabex.account.adress.manager

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.lifecycle.Observer
import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.kc.ui.AbsVipActivity
import com.galtabex.library.base.utils.dismissLoadingDialog
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.adress.EditAddressActivity
import com.zenletia.galtabex.account.adress.Express
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.model.PageInfo

/**
 *@描述  商品配送地址管理
 */
class GoodsAddressManagerActivity : AbsVipActivity<GoodsAddressManagerViewModel>(),
    PageInfoInterface {

    override fun pageInfo(): PageInfo {
        return pageInfo
    }

    /**
     * Identifies this page to the tracker; the same object is returned by pageInfo() and sent with
     * the add-button click event.
     */
    val pageInfo =
        PageInfo("addrManagementPage", "地址管理")


    /**
     * Lazy, so the instance added in delayInit is the same one that later receives updateWebView
     * in onActivityResult.
     */
    val fragment by lazy {
        GoodsAddressManagerListFragment()
    }

    /**
     * Inflated on first access only, so each later list update reuses the same bar rather than
     * inflating the stub again.
     */
    private val bottomView: View by lazy {
        getMongoliaViewStub().layoutResource = R.layout.activity_goods_address_bottom_layout
        getMongoliaViewStub().inflate().apply {
            // The stub's parent must be a RelativeLayout for this cast, which pins the bar to the
            // bottom edge.
            val relParams = layoutParams as RelativeLayout.LayoutParams
            relParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            layoutParams = relParams
        }
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // Fills the container from common_frame_layout (set in getContentId) with the list
        // fragment.
        supportFragmentManager.beginTransaction()
            .replace(
                com.ganweixueyuan.app.R.id.common_container_fl,
                fragment
            ).commit()

        // The loading dialog is dismissed on every emission, including null, but the bottom bar is
        // rebuilt only for a non-null list.
        viewModel.addressListLiveData.observe(this, Observer {
            dismissLoadingDialog()
            if (it != null) {
                initBottomView(it)
            }

        })
    }

    override fun getTitleStr(): String {
        return "地址管理"
    }

    override fun getViewModelClazz(): Class<GoodsAddressManagerViewModel> {
        return GoodsAddressManagerViewModel::class.java
    }

    override fun getContentId(): Int {
        return R.layout.common_frame_layout
    }

    override fun onStart() {
        super.onStart()
        // Paired with the onStop call below under the same event, so the tracker gets both the
        // start and the end of each visible period.
        Tracker.onStart(this, AppEvent.addrManagementPageView)
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this, AppEvent.addrManagementPageView)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the edit screen are handled; any other request code is ignored here.
        when (requestCode) {
            EDIT_ADDRESS_ACTIVITY_REQUEST_CODE -> {
                // A non-null intentExpress takes the order path: an Express returned under
                // "order_address" is pushed to the fragment, stored as returnExpress and sent back
                // through finish(). If the extra is missing or is not an Express, the screen stays
                // open and nothing changes.
                if (viewModel.intentExpress != null) {
                    data?.extras?.getSerializable("order_address")
                        ?.let {
                            if (it is Express) {
                                fragment.updateWebView(it)
                                viewModel.returnExpress = it
                                finish()
                            }
                        }

                } else {   //如果不是从订单跳转过来的地址管理，则在返回是刷新地址管理列表
                    // The dialog shown here is dismissed by the addressListLiveData observer when
                    // the reloaded list arrives.
                    showKCLoadingDialog(R.string.request_net_loading)
                    viewModel.getAddressList()
                }
            }
        }
    }

    override fun createAppBarWrapper(): BarViewInterface? {
        return object :
            BarViewInterface {
            override fun getBarLayoutId(): Int {
                return R.layout.page_contract_header_layout
            }

            override fun initBarView(view: View) {
                view.findViewById<TextView>(R.id.page_header_title_tv).apply {
                    text = getTitleStr()
                }
                val rlBg = view.findViewById<RelativeLayout>(R.id.rl_bg)

                rlBg.setBackgroundColor(getColorCompat(R.color.gray_f8))
            }
        }
    }

    /**
     * Enables the add button only while the entity's allowAdd flag equals 1, and picks one of two
     * labels the same way.
     */
    private fun initBottomView(entity: GoodsAddressListEntity) {
        val goodsAddAddressTv = bottomView.findViewById<TextView>(R.id.goodsAddressAddTv)
        goodsAddAddressTv.isEnabled = entity.isAddAddress()
        // When adding is not allowed, the label includes the current count; with 3 saved
        // addresses, the number 3 appears in the text.
        goodsAddAddressTv.kcText(if (entity.isAddAddress()) "+ \u65b0\u5efa\u6536\u8d27\u5730\u5740" else "\u6536\u8d27\u5730\u5740\u6700\u591a\u4fdd\u5b58${entity.list.size}\u6761", true)//绑定bottom 新增view 点击事件，跳转到新增界面（编辑界面）
        goodsAddAddressTv.setFilterClickListener {
            // A null address opens the editor to create a new one; the result comes back to
            // onActivityResult under EDIT_ADDRESS_ACTIVITY_REQUEST_CODE.
            EditAddressActivity.launch(
                this,
                null,
                EDIT_ADDRESS_ACTIVITY_REQUEST_CODE,
                null,
                null,
                viewModel.getFromSource()
            )
            Tracker.tracker(pageInfo, AppEvent.addAddressBtnClick)
        }
    }

    companion object {

        const val KEY_SOURCE = "KEY_SOURCE"

        const val KEY_SELECT_ID = "KEY_SELECT_ID"



        const val KEY_SOURCE_ORDER = 1

        const val KEY_SOURCE_EXPRESS = 2  //物流进来


        /**
         * With fromType 0 the bundle is sent empty. Any other value adds an empty Express under
         * "extra", the callback string, and the select id when one is given.
         */
        fun launch(
            activity: Activity?,
            fromType: Int,
            callBack: String? = null,
            selectId: Long? = null
        ) {
            if (activity != null) {
                val bundle = Bundle()
                if (fromType != 0) {
                    //物流来源请求收货地址列表传的express
                    bundle.putSerializable("extra", Express())
                    bundle.putString("KEY_CALL_BACK", callBack)
                    selectId?.let {
                        bundle.putLong(KEY_SELECT_ID, selectId)
                    }
                }
                Utils.goToForResult(
                    activity, GoodsAddressManagerActivity::class.java,
                    bundle, Activity.RESULT_OK
                )
            }
        }

        /**
         * Sends the given address, which may be null, under "extra" together with the source, -1
         * by default, and uses the caller's request code.
         */
        fun launch(
            activity: Activity?,
            address: Express?,
            requestCode: Int,
            source: Int = -1
        ) {
            if (activity != null) {
                val bundle = Bundle()
                bundle.putSerializable("extra", address)
                bundle.putInt(KEY_SOURCE, source)

                Utils.goToForResult(
                    activity, GoodsAddressManagerActivity::class.java,
                    bundle, requestCode
                )

            }
        }

        /**
         * 编辑地址用来区分Fragment的requestCode
         */
        const val EDIT_ADDRESS_ACTIVITY_REQUEST_CODE = 52654

        /**
         * 更换订单收货地址用来区分Fragment的requestCode
         */
        const val ORDER_LESSON_CHANGE_ADDRESS_REQUEST_CODE = 52653

        const val KEY_CALL_BACK = "KEY_CALL_BACK"
        const val RESULT_CLOSE = 99976

    }

    /**
     * An empty list still shows the content page, so the fragment and bottom bar stay visible
     * instead of an empty state.
     */
    override fun showEmptyPage(emptyMsgs: ArrayList<String>, @DrawableRes imgResId: Int) {
        showContentPage()
    }

    override fun showErrorPage(
        listener: View.OnClickListener?, errorMsgs: ArrayList<String>,
        @DrawableRes errorImgRes: Int
    ) {
        // The caller's listener is replaced: retrying shows the loading page and requests the
        // address list again.
        super.showErrorPage(View.OnClickListener {
            showLoadingPage()
            viewModel.getAddressList()
        }, errorMsgs, errorImgRes)
    }

    /**
     * Always sets RESULT_OK with returnExpress, which may be null, so the caller gets a result
     * bundle whenever this screen closes through finish().
     */
    override fun finish() {
        val intent = Intent()
        val bundle = Bundle()
        bundle.putSerializable("order_address", viewModel.returnExpress)
        intent.putExtras(bundle)
        setResult(Activity.RESULT_OK, intent)
        super.finish()
    }
}
