/*
 * Observer contract in which registered listeners receive a parameterless onChange callback
 * whenever the model notifies them.
 */
package com.zenletia.galtabex.common.model;

public interface IObserveAbleModel {

    void registeListener(Listener listener);
    void unregisteListener(Listener listener);

    void notifyListeners();

    void notifyListeners(Object... params);

    interface Listener{
        void onChange();
    }
}
