/*
 * Contract for any type exposing a Long id, a name and code.
 */
package com.zenletia.galtabex.profile.model

interface IdNameHolder {
    val id: Long
    val name: String
    val code: String
}
