/*
 * Holds the view and player model that SpeakUsersPresenter reads through safeParams.
 */
package com.galtabex.live.speak

import com.galtabex.live.main.model.IPlayerModel

data class SpeakUsersParams(val view: ISpeakUsersView, val model: IPlayerModel)
