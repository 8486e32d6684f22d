/*
 * Item that reports whether it can be selected and stores its checked state.
 */
package com.zenletia.galtabex.common.ui;

public interface CheckAbleItem {
    boolean canSelect();

    void setChecked(boolean checked);

    boolean isChecked();
}
