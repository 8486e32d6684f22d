/*
 * Defines the network-state contract: a three-value state enum, lookup of the current state,
 * change notification, and registration of listeners that receive the new state.
 */
package com.zenletia.common.network;

public interface IBaseNetStateModel {
    enum NET_STATE{
        NET_STATE_NONE,
        NET_STATE_WIFI,
        NET_STATE_3G,
    }
    void onNetStateChanged(NET_STATE state);

    NET_STATE getNetCurrentState();

    void netChanged();

    void addNetChangedListener(OnNetStateChangedListener listener);

    void removeNetChangedListener(OnNetStateChangedListener listener);

    interface OnNetStateChangedListener{
        void onNetChanged(NET_STATE state);
    }
}
