package com.zenletia.galtabex.lesson.lessondetail.model.bean

import java.io.Serializable

/**
 * The answer of booking an audition (api/course/booking); the app reads nothing of it.
 */
class SubscribeMessage : Serializable
