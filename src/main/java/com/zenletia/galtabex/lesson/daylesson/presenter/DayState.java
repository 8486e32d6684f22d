package com.zenletia.galtabex.lesson.daylesson.presenter;

/**
 * The state of a calendar day for the user's lessons.
 */
public enum DayState {
    /** The selected day. */
    SELECT,
    /** Lessons still to come. */
    NOT_AT_TIME,
    /** Past lessons not all learned. */
    NOT_COMPLETE,
    /** Past lessons all learned. */
    COMPLETE,
    /** No lesson that day. */
    NO_LESSON
}
