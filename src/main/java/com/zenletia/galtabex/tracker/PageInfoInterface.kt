/*
 * Lets a screen supply the PageInfo used to tag its tracking events.
 */
package com.zenletia.galtabex.tracker

import com.zenletia.galtabex.tracker.model.PageInfo

interface PageInfoInterface {
    fun pageInfo(): PageInfo
}
