/*
 * Holds a list of objective names that Gson maps to the JSON field objectives.
 */
package com.zenletia.galtabex.objective.model

import com.google.gson.annotations.SerializedName

data class ObjectiveHolder(@SerializedName("objectives")
                           val objectives: List<String>)
