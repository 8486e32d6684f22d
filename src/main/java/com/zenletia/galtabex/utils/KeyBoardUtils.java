/*
 * Shows or hides the soft keyboard through InputMethodManager, taken from the application context
 * or from a given Activity.
 */
package com.zenletia.galtabex.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zenletia.galtabex.KcApplicationDelegate;

public class KeyBoardUtils {

    /**
     * 打开键盘
     *
     */
    public static void openKeybord(final EditText mEditText) {
        // The field is made focusable and given focus first, because showSoftInput acts on the
        // view that holds input focus.
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        // Posting with a 200 ms delay runs the show request later on the view's message queue,
        // after the focus change has been handled.
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) KcApplicationDelegate.sApp.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEditText, 0);
            }
        }, 200);

    }

    /**
     * 关闭键盘
     *
     */
    public static void closeKeybord(View view) {
        InputMethodManager imm = (InputMethodManager) KcApplicationDelegate.sApp.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        // A detached view has a null window token, and then nothing is hidden.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void closeKeybord(Activity activity) {
        InputMethodManager inputMgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusView = activity.getCurrentFocus();
        // With no focused view there is no window token to hide from. HIDE_NOT_ALWAYS leaves a
        // keyboard open if it was shown with SHOW_FORCED.
        if (focusView != null) {
            inputMgr.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
