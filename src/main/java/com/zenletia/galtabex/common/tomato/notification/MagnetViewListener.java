package com.zenletia.galtabex.common.tomato.notification;

/**
 * Both callbacks receive the magnet view itself, so one listener can serve several views.
 */
public interface MagnetViewListener {
    /**
     * click event
     *
     * @param magnetView {@link FloatingMagnetView}
     */
    void onClick(FloatingMagnetView magnetView);

    /**
     * remove self form parent view
     *
     * @param magnetView {@link FloatingMagnetView}
     */
    void onRemove(FloatingMagnetView magnetView);
}
