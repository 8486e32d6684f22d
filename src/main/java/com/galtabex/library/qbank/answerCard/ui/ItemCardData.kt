/*
 * Holds one knowledge node, whether its grid row is expanded, and that node's answer grids.
 */
package com.galtabex.library.qbank.answerCard.ui

import com.galtabex.library.qbank.bean.AnswerGrid
import com.galtabex.library.qbank.bean.NodeData

class ItemCardData(
    val nodeData: NodeData,
    var expanded: Boolean = false,
    val items: ArrayList<AnswerGrid>
)
