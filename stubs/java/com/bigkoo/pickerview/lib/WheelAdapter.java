/*
 * Stand-in for Android-PickerView 2.x (com.bigkoo:pickerview, jcenter, not served; the app used a
 * customised copy): the items a WheelView shows.
 */
package com.bigkoo.pickerview.lib;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
