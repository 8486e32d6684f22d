/*
 * A mutable width and height pair; measureSize overwrites its fields in place.
 */
package com.galtabex.live.utils

data class Size(var width: Int, var height: Int)
