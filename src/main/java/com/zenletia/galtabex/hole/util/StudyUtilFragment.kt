/*
 * Shows a list of study utility entries in a RecyclerView and reloads it through the fragment's
 * view model, using the "type" argument and a follow type. A reload happens on every resume, on
 * each change to the host activity's followTypeLiveData, and on retry from the error page; each
 * one shows the loading page first. The result list from the view model replaces the adapter's
 * rows. Each row opens its target URL and logs a click that includes the activity-scoped
 * selectStatus. The fragment also supplies its own empty view, which links to the wormhole main
 * page, and its own error view.
 */
package com.zenletia.galtabex.hole.util

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.adapter.CacheViewHolder
import com.galtabex.library.base.adapter.MultiTypeRecyclerViewAdapter
import com.galtabex.library.base.kc.ui.AbsFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.ui.fragment.createFragmentViewModel
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.getViewByResourceId
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.isBold
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.ui.image.loadImageWebp
import com.zenletia.galtabex.hole.entity.StudyUtilEntity
import com.zenletia.galtabex.push.PushDispatcher
import com.zenletia.galtabex.push.StartActivityDelegate
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import de.hdodenhof.circleimageview.CircleImageView

class StudyUtilFragment : AbsFragment<StudyUtilViewModel>() {

    /**
     * Read from the arguments on each access and defaults to "2". It is passed to every reload,
     * and it decides whether each row's tool button is shown.
     */
    val type: String
        get() {
            return (arguments?.get("type") as? String) ?: DEFAULT_STUDY_UTILS_TYPE
        }
    /**
     * Falls back to "0" when absent. It is used as the default follow type.
     */
    private val follow: String
        get() {
            return (arguments?.get("extra") as? String) ?: DEFAULT_STUDY_UTILS_FOLLOW
        }

    val recyclerView: RecyclerView
        get() {
            // The !! throws if this is read before the view exists or after it is destroyed, so
            // the lazy adapter must first be touched from delayInit or later.
            return view!!.findViewById(R.id.common_recyclerview)
        }

    override fun getContentId(): Int {
        return R.layout.default_recycleview_layout
    }

    override fun createViewModel(): StudyUtilViewModel {
        return createFragmentViewModel(StudyUtilViewModel::class.java)
    }

    /**
     * Created on first use. Its selectStatus is the follow type used on resume and on retry, and
     * it is the followStyle sent with each row click.
     */
    val activityViewModel: StudyUtilViewModel by lazy {
        createFragmentActivityViewModel(StudyUtilViewModel::class.java)
    }

    companion object {
        const val STUDY_UTILS_MY_FOLLOW = "1"
        const val DEFAULT_STUDY_UTILS_FOLLOW = "0"
        const val DEFAULT_STUDY_UTILS_TYPE = "2"
        const val STUDY_CHANNEL_TYPE = "1"

        /**
         * Stores the values under the same "type" and "extra" keys that the type and follow
         * getters read.
         */
        fun newInstance(type: String, myFollow: String): StudyUtilFragment {
            val fragment = StudyUtilFragment()
            fragment.arguments = Bundle().also {
                it.putString("type", type)
                it.putString("extra", myFollow)
            }
            return fragment
        }

        // 跳转虫洞主页并关闭当前页面
        fun gotoWormHoleTab(activity: Activity) {
            // The launch goes through ActivityStack.parentActivity rather than the argument, and
            // only after that is the given activity finished.
            PushDispatcher.pushFromJson(
                PushDispatcher.createLauncherActionJson("wormHoleMain"),
                StartActivityDelegate(ActivityStack.parentActivity)
            )
            activity.finish()
        }
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // The layout manager and adapter are set before observeData, so a list that arrives from
        // the observers already has an adapter to fill.
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        recyclerView.adapter = studyUtilAdapter
        observeData()
    }

    private val studyUtilAdapter: MultiTypeRecyclerViewAdapter<StudyUtilEntity, String, String> by lazy {
        // Each row is bound from fragment_study_util_item_layout, and a single footer is appended
        // in apply below.
        object : MultiTypeRecyclerViewAdapter<StudyUtilEntity, String, String>(recyclerView, R.layout.fragment_study_util_item_layout) {
            override fun onBindItemEvent(itemHolder: CacheViewHolder, view: View, data: StudyUtilEntity, position: Int) {
                val logo: CircleImageView = view.findViewById(R.id.studyUtilItemIconIv)
                logo.loadImageWebp(data.logo)
                val channelName: TextView = view.findViewById(R.id.studyUtilItemNameTv)
                channelName.kcText(data.channelName, true)
                val desc: TextView = view.findViewById(R.id.studyUtilItemDescTv)
                desc.text = data.desc
                // A click pushes appTargetUrl and then logs columnClick with the channel id, name,
                // type, wsTypeName and the current selectStatus.
                view.setFilterClickListener {
                    PushDispatcher.pushFromJson(data.appTargetUrl, StartActivityDelegate(requireActivity()))
                    Tracker.tracker((requireActivity() as? StudyUtilActivity)?.pageInfo(),
                        AppEvent.columnClick,
                        createTrackerHashMap(
                            kcclassId = data.channelId.toString(),
                            productname = data.channelName,
                            x = data.type.toString(),
                            z = data.wsTypeName,
                            followStyle = activityViewModel.selectStatus
                        )
                    )
                }
                val studyUtilTipTv: TextView = view.findViewById(R.id.studyUtilItemUtilTv)
                studyUtilTipTv.isBold()
                // The tool button is shown only when type equals "2". With type "1" it is set to
                // gone, although its click listener is still attached.
                studyUtilTipTv.setViewVisibleOrGone(type == DEFAULT_STUDY_UTILS_TYPE)
                studyUtilTipTv.setFilterClickListener {
                    PushDispatcher.pushFromJson(data.appToolUrl, StartActivityDelegate(requireActivity()))
                }
            }

            override fun onBindFooterEvent(footerHolder: CacheViewHolder, view: View, data: String, position: Int) {
                super.onBindFooterEvent(footerHolder, view, data, position)
                // The footer is forced visible at 20dp with its first child's text cleared, so it
                // acts only as bottom spacing.
                val footView = view.findViewById(R.id.list_footer) as RelativeLayout
                footView.setViewVisible()
                val layoutParams = footView.layoutParams
                layoutParams.height = DensityUtil.dip2px(requireActivity(), 20f)
                footView.layoutParams = layoutParams
                val footTv = footView.getChildAt(0)
                (footTv as? TextView)?.text = ""
            }
        }.apply { addFooterView("", R.layout.view_list_footer) }
    }

    private fun observeData() {
        (requireActivity() as StudyUtilActivity).viewModel.followTypeLiveData.observe(requireActivity(), Observer {
            reloadUtilsList(it)
        })
        // Null emissions are ignored. Each non-null list replaces all current rows.
        viewModel.resultStudyUtilListLiveData.observe(this, Observer {
            it?.let { list ->
                studyUtilAdapter.resetBindingDatas(list)
            }
        })
    }


    override fun showErrorPage(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int) {
        // The caller's listener is discarded. Retry reloads with the activity's current
        // selection.
        super.showErrorPage(View.OnClickListener {
            showLoadingPage()
            reloadUtilsList(activityViewModel.selectStatus)
        }, errorMsgs, errorImgRes)
    }

    override fun createEmptyView(emptyMsgs: ArrayList<String>, imgResId: Int): View {
        // The view is inflated against rootViewGroup with a fixed title and image. Its button is
        // forced visible.
        val emptyView = requireActivity().getViewByResourceId(R.layout.common_new300_error_view, rootViewGroup)
        val errorTitle = emptyView.findViewById<TextView>(R.id.new_error_txt)
        errorTitle.text = "未关注任何栏目"
        emptyView.findViewById<ImageView>(R.id.new_error_img).setImageResource(R.drawable.img_offlinedownload_nocourse)
        val actionBtn: TextView = emptyView.findViewById(R.id.new_error_btn)
        actionBtn.setViewVisible()
        actionBtn.text = "去虫洞逛逛"
        // The button logs wormholeBtnClick, opens the wormhole main page and finishes the host
        // activity.
        actionBtn.setFilterClickListener {
            Tracker.tracker((requireActivity() as? StudyUtilActivity)?.pageInfo(), AppEvent.wormholeBtnClick)
            gotoWormHoleTab(requireActivity())
        }
        return emptyView
    }

    override fun showEmptyView() {
        super.showEmptyView()
        // Clearing the rows keeps entries from an earlier follow type from staying behind the
        // empty page.
        studyUtilAdapter.resetBindingDatas(arrayListOf())
        showEmptyPage(arrayListOf())
    }


    /**
     * Every reload shows the loading page and then requests with the argument type and the given
     * follow type. The default, follow, applies only when no value is passed.
     */
    private fun reloadUtilsList(followType: String = follow) {
        showLoadingPage()
        viewModel.reloadUtilsList(type, followType)
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so returning from a page opened by a row click refreshes the list
        // with the current selection.
        reloadUtilsList(activityViewModel.selectStatus)
    }
}
