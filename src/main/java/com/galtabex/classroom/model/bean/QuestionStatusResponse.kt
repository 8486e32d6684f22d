/*
 * Gson-mapped "open" value, a non-null Int, so a missing key leaves it 0.
 */
package com.galtabex.classroom.model.bean

import com.google.gson.annotations.SerializedName

data class QuestionStatusResponse(@SerializedName("open")
                                  val open: Int)
