package com.galtabex.library.qbank.bean

import java.io.Serializable

/**
 * The answer of the question bank's sign-in (gotoLogin); the app reads nothing of it.
 */
class User : Serializable
