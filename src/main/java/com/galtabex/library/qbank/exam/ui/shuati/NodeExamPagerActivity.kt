/*
 * Chapter practice pager for a knowledge point; once the content page is shown, it sets the type
 * title from the NodeData extra.
 */
package com.galtabex.library.qbank.exam.ui.shuati

import com.galtabex.library.qbank.bean.NodeData
import com.galtabex.library.qbank.constant.BankConstants

/**
 * 知识点下的章节练习页
 */
class NodeExamPagerActivity : SourceExamPagerActivity() {
    /**
     * Throws if the extra is not a NodeData.
     */
    private fun getNodeData(): NodeData = serializableExtra as NodeData

    override fun showContentPage() {
        super.showContentPage()
        typeNameTextView.text = getNodeData().getSelfOrChildName(BankConstants.knowledgeId)
    }

}
