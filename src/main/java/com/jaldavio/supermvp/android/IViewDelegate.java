/*
 * Lifecycle hooks that match the Activity callbacks, plus onActivityResult, for objects that
 * receive these events from a host.
 */
package com.jaldavio.supermvp.android;

import android.content.Intent;
import android.os.Bundle;

public interface IViewDelegate {
    void onCreate(Bundle savedInstanceState);
    void onStart();
    void onResume();
    void onPause();
    void onStop();
    void onDestroy();
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
