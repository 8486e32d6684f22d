/*
 * Contract for the today-lesson flag with change listeners; Factory returns a new GlobalData on
 * every call.
 */
package com.zenletia.galtabex.common.model;

public interface IGlobalData extends IObserveAbleModel {
    boolean hasTodayLesson();
    void setHasTodayLesson(boolean has);

    class Factory{
        public static IGlobalData getGlobleData(){
            return GlobalData.getInstance();
        }
    }
}
