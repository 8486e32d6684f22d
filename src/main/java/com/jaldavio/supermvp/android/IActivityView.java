package com.jaldavio.supermvp.android;

/**
 * superMVP的Activity类中可以调用的方法组件
 */
public interface IActivityView<P extends ActivityPresenter> extends IAndroidView<P> {

}
