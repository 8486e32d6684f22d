/*
 * Bundles a course id, a word type and a word, each of them nullable.
 */
package com.zenletia.galtabex.lesson.practice.model

data class DeleteWordBody(
    var courseId: String?,
    var wordType: Int?,
    var word: String?
)
