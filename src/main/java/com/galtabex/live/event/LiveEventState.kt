/*
 * Kinds of status a live connection event can carry, including connecting, finish and error.
 */
package com.galtabex.live.event

enum class LiveEventState(){
    CONNECTING,CONNECTED,FINISH,ERROR,INFO
}
