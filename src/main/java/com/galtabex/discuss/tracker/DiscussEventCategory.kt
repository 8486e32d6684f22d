/*
 * Groups tracked events; appOther is the only category, and every DiscussEvent uses it.
 */
package com.galtabex.discuss.tracker

enum class DiscussEventCategory {
    appOther
}
