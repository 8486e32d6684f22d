/*
 * Marks a child row as a section model of its own type that can be checked and serialized.
 */
package com.zenletia.galtabex.lesson.download.model

import com.qmuiteam.qmui.widget.section.QMUISection
import com.zenletia.galtabex.common.ui.CheckAbleItem
import java.io.Serializable

interface IChildBean<T> : QMUISection.Model<T>, CheckAbleItem, Serializable
