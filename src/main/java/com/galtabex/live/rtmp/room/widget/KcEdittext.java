package com.galtabex.live.rtmp.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The discussion input of the RTMP room: tells its owner when the back key closes the soft
 * keyboard, then lets the keyboard close as usual.
 */
public class KcEdittext extends EditText {

    private Function0<Unit> keyPreImeCallback;

    public KcEdittext(Context context) {
        super(context);
    }

    public KcEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KcEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setKeyPreImeCallback(Function0<Unit> keyPreImeCallback) {
        this.keyPreImeCallback = keyPreImeCallback;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && keyPreImeCallback != null) {
            keyPreImeCallback.invoke();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
