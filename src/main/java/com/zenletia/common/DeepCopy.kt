package com.zenletia.common

import java.io.Serializable

/**
 * A deep copy of this object, made as deepCopy(obj) makes it (a Java serialization round trip).
 */
fun <T : Serializable> T.deepCopy(): T = com.zenletia.common.deepCopy(this)!!
