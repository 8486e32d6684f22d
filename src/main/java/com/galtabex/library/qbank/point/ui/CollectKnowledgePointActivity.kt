/*
 * Shows the favourites tree of collected questions. When a node is tapped while the screen is not
 * finishing and the network is available, AnalyzeQuestionActivity opens with that node's collected
 * questions, and the click is tracked. The screen waits for a result under the delete-collect
 * request code. On RESULT_OK, the ViewModel rebuilds its collect data. The adapter is then told of
 * the deletion and given a listener that shows the empty page.
 */
package com.galtabex.library.qbank.point.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.qbank.analyze.ui.AnalyzeQuestionActivity
import com.galtabex.library.qbank.constant.BankConstants
import com.galtabex.library.qbank.point.adapter.AbsTreeAdapter
import com.galtabex.library.qbank.point.adapter.CollectKnowledgePointAdapter
import com.galtabex.library.qbank.point.vm.CollectKnowledgePointViewModel
import com.galtabex.library.qbank.utils.isNetEnable
import kotlinx.android.synthetic.main.bank_recycleview_layout.*
import java.io.Serializable

class CollectKnowledgePointActivity : AbsKnowledgePointActivity<CollectKnowledgePointViewModel>() {

    /**
     * Same label as the title; it is sent with the page-view tracking events.
     */
    override fun getPageType(): String {
        return "我的收藏"
    }

    override fun getTitleStr(): String {
        return "我的收藏"
    }

    /**
     * Reuses the wrong-question screen's bar builder, so this bar differs only in its title.
     */
    override fun createAppBarWrapper(): BarViewInterface {
        return WrongQuestionKnowledgePointActivity.createAppBarWrapper(getTitleStr())
    }

    override fun getViewModelClazz(): Class<CollectKnowledgePointViewModel> {
        WrongQuestionKnowledgePointActivity.createAppBarWrapper(getTitleStr())
        return CollectKnowledgePointViewModel::class.java
    }

    override fun createAdapter(): AbsTreeAdapter {
        return CollectKnowledgePointAdapter(bank_recyclerview) { nodeData, position, holder ->
            if (!this@CollectKnowledgePointActivity.isFinishing) {
                //检测网络
                if (isNetEnable()) {
                    nodeData.wrongQuestionsFromSet
                    // The extras carry the page source, the node name as exam name, this screen's
                    // title and the enable flag.
                    val intent = Intent(this@CollectKnowledgePointActivity, AnalyzeQuestionActivity::class.java).apply {
                        putExtras(Bundle().apply {
                            putString("from", BankConstants.pageFrom)
                            putString("examName", nodeData.knowledgeName)
                            putString("title", getTitleStr())
                            putBoolean("enable", true)
                            // The cast requires the set's runtime type to be Serializable,
                            // otherwise it throws ClassCastException.
                            putSerializable("extra", nodeData.collectQuestionsFromSet as Serializable)
                        })
                    }
                    // This request code is what onActivityResult matches to refresh after a
                    // question is removed from the favourites.
                    startActivityForResult(intent, BankConstants.RequestCode.DELETE_COLLECT_QUESTION_REQUEST_CODE, Bundle())
                    trackerKnowledgePointClick(nodeData)
                }
            }
        }
    }

    /**
     * Message shown by the empty page when no collected questions remain.
     */
    override fun createEmptyMsgs(): ArrayList<String> {
        return arrayListOf("收藏夹中空空如也~")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            BankConstants.RequestCode.DELETE_COLLECT_QUESTION_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Collect data is rebuilt before the adapter is notified of the deletion.
                    viewModel.buildCollectData()
                    //执行删除一题，校验title执行删除一题后是否走缺省页（空页面）
                    knowledgePointAdapter.notifyDeleteDataChange(View.OnClickListener {
                        showEmptyPage()
                    })
                }
            }
            else -> {
            }
        }
    }
}
