/*
 * Shows a knowledge-point tree in one RecyclerView and reports page views and node clicks to the
 * tracker held in BankConstants.action. Subclasses supply the page type, the ViewModel and the
 * adapter. delayInit wires the list to the lazily created adapter and asks the ViewModel to build
 * the tree. After closeSelfDialog, checkDatas filters the ViewModel's list through the adapter and
 * then rebinds the list, redraws its rows, or shows the empty page. A load error shows an error
 * page whose retry rebuilds the tree.
 */
package com.galtabex.library.qbank.point.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.galtabex.library.base.kc.ui.AbsActivity
import com.galtabex.library.base.kc.ui.AbsVipActivity
import com.galtabex.library.qbank.R
import com.galtabex.library.qbank.bean.NodeData
import com.galtabex.library.qbank.constant.BankConstants
import com.galtabex.library.qbank.constant.getExamType
import com.galtabex.library.qbank.constant.getPageFrom
import com.galtabex.library.qbank.constant.getSubjectName
import com.galtabex.library.qbank.point.adapter.AbsTreeAdapter
import com.galtabex.library.qbank.point.vm.AbsKnowledgePointViewModel
import com.galtabex.library.qbank.utils.tracker.QBankAppEvent
import com.galtabex.library.qbank.utils.tracker.createTrackerHashMap
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.model.PageInfo
import kotlinx.android.synthetic.main.bank_recycleview_layout.*

abstract class AbsKnowledgePointActivity<V : AbsKnowledgePointViewModel> : AbsVipActivity<V>(), PageInfoInterface {

    // Fixed page identity, returned by pageInfo() and attached to every node-click event.
    private val pageInfo = PageInfo("knowledgeListPage", "知识点列表页")

    override fun pageInfo(): PageInfo {
        return pageInfo
    }

    // Sent with the page-view start and stop events, so the same page can be told apart per
    // subclass.
    abstract fun getPageType(): String

    override fun getContentId(): Int {
        return R.layout.bank_recycleview_layout
    }

    // Lazy, so createAdapter runs on first access; that first access is in delayInit, after
    // bank_recyclerview is already in use.
    val knowledgePointAdapter: AbsTreeAdapter by lazy {
        createAdapter()
    }
    abstract fun createAdapter(): AbsTreeAdapter

    override fun delayInit(savedInstanceState: Bundle?) {
        bank_recyclerview.layoutManager = LinearLayoutManager(this)
        bank_recyclerview.adapter = knowledgePointAdapter
        buildKnowledgeTree()
    }

    open fun buildKnowledgeTree() {
        // Passes the page source and exam type read through the constant extension getters.
        viewModel.buildKnowledgeTree(getPageFrom(), getExamType())
    }

    override fun closeSelfDialog() {
        super.closeSelfDialog()
        checkDatas()
    }

    private fun checkDatas() {
        showContentPage()
        //更新一把筛选
        val realDatas = viewModel.getKnowledgeList()
        realDatas?.let {
            it.removeAll {
                !knowledgePointAdapter.checkFilterCondition(it)
            }
            //重置赋值相应的值
            if (realDatas.size > 0) {
                // The list is fully rebound only when the adapter has no rows yet or the subclass
                // forces it, and nodes are collapsed first so the tree starts folded. Otherwise
                // each existing row is only redrawn by index: three rows notify 0, 1 and 2.
                if (knowledgePointAdapter.rvDatas.isEmpty() || isForceRefreshAdapter()) {
                    realDatas.forEach { it.isExpanded = false }
                    knowledgePointAdapter.resetBindingDatas(realDatas)
                } else {
                    var index = 0
                    for (item in knowledgePointAdapter.rvDatas) {
                        knowledgePointAdapter.notifyItemChanged(index)
                        index++
                    }
                }
            } else {
                showEmptyPage()
            }
        }
    }

    // Ignores the given listener, messages and image, and always supplies its own retry that shows
    // loading and rebuilds the tree.
    override fun showErrorPage(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int) {
        val onClickListener = View.OnClickListener {
            showLoadingPage()
            buildKnowledgeTree()
        }
        super.showErrorPage(onClickListener, arrayListOf("知识点获取失败"), AbsActivity.logoResId)
    }

    // Defaults to false; a subclass returns true to rebind on every check.
    open fun isForceRefreshAdapter(): Boolean {
        return false
    }

    override fun onStart() {
        super.onStart()
        // Started and stopped with the same event and parameters, so each start pairs with its
        // stop; nothing is sent while action is null.
        BankConstants.action?.apply {
            this.trackerOnStart(
                this@AbsKnowledgePointActivity,
                QBankAppEvent.knowledgeListPageview,
                createTrackerHashMap(getSubjectName(), getPageType()))
        }
    }

    override fun onStop() {
        super.onStop()
        BankConstants.action?.apply {
            this.trackerOnStop(
                this@AbsKnowledgePointActivity,
                QBankAppEvent.knowledgeListPageview,
                createTrackerHashMap(getSubjectName(), getPageType()))
        }
    }

    // Records a click with the node's level and name.
    fun trackerKnowledgePointClick(data: NodeData) {
        BankConstants.action?.apply {
            this.tracker(
                pageInfo(),
                QBankAppEvent.knowledgePointClick,
                createTrackerHashMap(getSubjectName(), nodeLevel = data.nodeLevel, nodeName = data.knowledgeName))
        }
    }
}
