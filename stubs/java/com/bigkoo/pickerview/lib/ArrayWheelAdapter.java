/*
 * Stand-in for Android-PickerView 2.x (com.bigkoo:pickerview, jcenter, not served; the app's
 * customised copy takes the wheel too): a WheelView adapter over a list; each item shows its
 * toString().
 */
package com.bigkoo.pickerview.lib;

import java.util.List;

public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items, WheelView wheelView) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    @Override
    public int indexOf(T o) {
        return items.indexOf(o);
    }
}
