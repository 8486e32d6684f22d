/*
 * Holds listeners only through weak references, so a listener whose last strong reference
 * elsewhere is gone can be garbage collected and is then skipped. Callers must keep their own
 * reference to a listener for as long as it should receive calls. The list is a plain ArrayList,
 * so registering and notifying are meant to happen on one thread.
 */
package com.zenletia.galtabex.common.model;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ObserveAbleModel implements IObserveAbleModel{

    private List<WeakReference<Listener>> mListeners = new ArrayList<>();
    @Override
    public void registeListener(Listener listener) {
        // A listener equal to one that is already held and still alive is not added again.
        if(!contains(listener)) {
            mListeners.add(new WeakReference<>(listener));
        }
    }

    private boolean contains(Listener listener) {
        if(!mListeners.isEmpty()) {
            for (WeakReference<Listener> listenerWeakReference : mListeners) {
                Listener thisListener = listenerWeakReference.get();
                // Cleared references compare as absent, so a collected listener never blocks a new
                // registration.
                if (thisListener != null&&thisListener.equals(listener)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void unregisteListener(Listener listener) {
        Iterator<WeakReference<Listener>> iterator = mListeners.iterator();
        while (iterator.hasNext()){
            WeakReference<Listener> next = iterator.next();
            Listener nextListener = next.get();
            // Removes every live entry equal to the listener; cleared references are left in
            // place.
            if(nextListener!=null&&nextListener.equals(listener))
                iterator.remove();
        }
    }

    @Override
    public void notifyListeners() {
        if (!mListeners.isEmpty()) {
            for (WeakReference<Listener> listener : mListeners) {
                final Listener listener2Call = listener.get();
                if (listener2Call != null) {
                    // Called in registration order; cleared references are skipped.
                    listener2Call.onChange();
                }
            }
        }
    }

    @Override
    public void notifyListeners(Object... params) {
        // The parameters are ignored, so this behaves the same as the no-argument version.
        notifyListeners();
    }
}
