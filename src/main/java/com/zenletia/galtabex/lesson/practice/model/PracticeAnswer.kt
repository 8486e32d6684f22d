/*
 * Pairs the answer with the user's answer and the question type; circle is optional.
 */
package com.zenletia.galtabex.lesson.practice.model

data class PracticeAnswer(var answer: String?,
                          var userAnswer: String?,
                          var questionType: Int?,
                          var circle: String? = null)
