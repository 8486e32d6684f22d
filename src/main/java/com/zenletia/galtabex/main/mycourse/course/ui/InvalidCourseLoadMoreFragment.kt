/*
 * Shows a pull-refresh, load-more list of courses backed by the MyCourseViewModel of the host
 * activity. Both the first load and a pull refresh ask the view model for the list by type, while
 * reaching the end asks for the next page. Pages arrive through invalidCourseList and go to the
 * adapter according to isFirstPage. A restore result takes the course out of the adapter, shows
 * the empty page once nothing remains, and sets RESULT_OK on the activity.
 */
package com.zenletia.galtabex.main.mycourse.course.ui

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.Observer
import com.galtabex.library.base.kc.loadmore.ui.AbsPullLoadMoreFragment
import com.galtabex.library.base.kc.showSuccess
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.utils.dismissLoadingDialog
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.zenletia.galtabex.R
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Course
import com.zenletia.galtabex.main.mycourse.course.adapter.InvalidCourseAdapter
import com.zenletia.galtabex.main.mycourse.course.vm.MyCourseViewModel

class InvalidCourseLoadMoreFragment : AbsPullLoadMoreFragment<Course, String, String, MyCourseViewModel>() {

    override fun getDefaultHeaderLayoutId(): Int = -1

    override fun getDefaultHeaderData(): String = ""

    /**
     * Scoped to the host activity, so this list and the activity's title read from one view model.
     */
    override fun createViewModel(): MyCourseViewModel = createFragmentActivityViewModel(this, MyCourseViewModel::class.java)

    override fun initLoadMore() {
        loadMyCourseListByType()
    }

    private fun loadMyCourseListByType() {
        viewModel.loadMyCourseListByType()
    }

    override fun createRecyclerAdapter(): InvalidCourseAdapter = InvalidCourseAdapter(this)

    override fun loadMoreCallBack() {
        viewModel.loadNextCourseList()
    }

    override fun getDefaultFooterData(): String = getString(R.string.footer_load_more_done)


    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        viewModel.invalidCourseList.observe(this, Observer {
            it?.let {
                // The first page goes through resetBindingDatas and later pages through
                // setBindingDatas, for example after a pull refresh versus a scroll to the end.
                if (viewModel.isFirstPage()) {
                    getRecyclerAdapter().resetBindingDatas(it)
                } else {
                    getRecyclerAdapter().setBindingDatas(it)
                }
                showContentPage()
            }
        })

        viewModel.recoveryDeleteCourseResultLiveData.observe(this, Observer {
            // Dismissed on every emission, including a null course from a failed request, before
            // the null check.
            requireActivity().dismissLoadingDialog()
            it?.let {
                // Removal matches by Course equality in datas, while the emptiness check reads
                // rvDatas.
                getRecyclerAdapter().datas.remove(it)
                if (getRecyclerAdapter().rvDatas.isEmpty()) {
                    showEmptyView()
                }
                getRecyclerAdapter().notifyDataSetChanged()
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().showSuccess("还原成功")
            }
        })
    }

    override fun pullRefreshCallBack() {
        loadMyCourseListByType()
    }


    override fun showEmptyView() {
        super.showEmptyView()
        // Both the message and the image depend on hasCourseExpired, picking one of two text and
        // drawable pairs.
        val emptyText = if (viewModel.hasCourseExpired()) "暂无到期课程" else "暂无已删除课程"
        val imgRes = if (viewModel.hasCourseExpired()) R.drawable.img_template_empty_view_logo else R.drawable.img_mycourse_nodelete
        showEmptyPage(arrayListOf(emptyText), imgRes)
    }

    override fun showSelfDialog() {
        super.showSelfDialog()
        requireActivity().showKCLoadingDialog(R.string.dialog_loading_message)
    }

    override fun closeSelfDialog() {
        super.closeSelfDialog()
        requireActivity().dismissLoadingDialog()
    }

}
