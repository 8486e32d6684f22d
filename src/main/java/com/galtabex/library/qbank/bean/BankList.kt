/*
 * ArrayList subclass whose removeAt and size overrides only delegate to ArrayList.
 */
package com.galtabex.library.qbank.bean

class BankList<T> : ArrayList<T>() {
    override fun removeAt(index: Int): T {
        return super.removeAt(index)
    }

    override val size: Int
        get() = super.size
}
