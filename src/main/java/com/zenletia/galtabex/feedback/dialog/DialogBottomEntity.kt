/*
 * Contract for bottom-list rows: a display title plus an identifier.
 */
package com.zenletia.galtabex.feedback.dialog

abstract class DialogBottomEntity {
    abstract fun getTitle(): String
    abstract fun getId(): String
}
