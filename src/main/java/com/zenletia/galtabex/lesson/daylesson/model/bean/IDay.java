package com.zenletia.galtabex.lesson.daylesson.model.bean;

/**
 * How one day cell of the course calendar looks.
 */
public interface IDay {
    /** Drawable of the mark under the day, -1 for none. */
    int getFlagRes();

    /** Drawable behind the day, -1 for none. */
    int getDayBackgroundRes();

    /** Colour resource of the day's text. */
    int getTextColor();

    /** The text of the day. */
    String getDay();
}
