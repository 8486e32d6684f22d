/*
 * Contract that lets a view receive the presenter of type T that drives it.
 */
package com.zenletia.galtabex.common.ui;

public interface BaseView<T> {

    void setPresenter(T presenter);

}
