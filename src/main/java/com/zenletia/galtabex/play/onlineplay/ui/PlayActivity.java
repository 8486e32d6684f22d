/*
 * Hosts the online player fragment with the screen kept on, and switches between portrait with a
 * title bar and landscape without one. screenToLand and screenToPort lock the requested
 * orientation, then arm an OrientationEventListener whose state in mSensorStateChanges hands
 * rotation back to the sensor once the device has been turned to match the lock and then turned
 * away again. The title bar's more button opens a popup menu, built on first use, whose refresh
 * and share items call into the fragment. Back in landscape returns to portrait, and onDestroy
 * disables the listener and dismisses the popup.
 */
package com.zenletia.galtabex.play.onlineplay.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.galtabex.library.base.kc.ToastUtils;
import com.galtabex.library.base.utils.XLoggerUtils;
import com.umeng.socialize.UMShareAPI;
import com.zenletia.common.BaseFragmentActivity;
import com.zenletia.common.utils.MainHandler;
import com.zenletia.galtabex.R;
import com.zenletia.galtabex.common.ui.BaseDatabindingActivity;
import com.zenletia.galtabex.feedback.router.FeedBackRouter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class PlayActivity extends BaseFragmentActivity {

    private static final String TAG = "PlayActivity";

    public static final String AUDIOTIONID = "auditionId";

    /**
     * Built on the first tap of the more button and kept for the activity's life; it is null until
     * then, so every use checks it first.
     */
    private LiveMenuPopupWindow mLiveMenuPopupWindow;

    /**
     * Created by initialiseSensor on the first orientation switch and only re-enabled after that;
     * it stays null if the user never switches, hence the check in onDestroy.
     */
    private OrientationEventListener sensorEvent;
    /**
     * Current step of the orientation state machine; null means no lock is waiting to be released,
     * and the listener then ignores all readings.
     */
    private SensorStateChangeActions mSensorStateChanges;
    /**
     * 是否展示分享按钮
     */
    private boolean isShowShareBtn = false;

    @Override
    public OnlinePlayerFragment getFragment() {
        // The cast holds because createFragment returns an OnlinePlayerFragment; callers still
        // check for null.
        return (OnlinePlayerFragment) super.getFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake during playback; onDestroy clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void finish() {
        // The caller always gets RESULT_OK, whichever path closes the screen.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (sensorEvent != null) {
            sensorEvent.disable();
        }
        // A popup still showing when the activity goes away would leak its window, so it is
        // dismissed here.
        dismissLiveMenuPopupWindow();
        super.onDestroy();
    }

    @Override
    public Fragment createFragment() {
        XLoggerUtils.i(TAG, "createFragment");
        return new OnlinePlayerFragment();
    }

    @Override
    public void aftercreateView() {
        // Sets the title bar to match the orientation at creation: for example, created in
        // landscape, the bar is removed; an undefined orientation leaves it as it is.
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                showTitleLayout();
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                removeTitleLayout();
                break;
            default:
                break;
        }
    }

    @Override
    public void setShareBtnVisiable(boolean visiable) {
        // Only read when the popup is first built, so a change after the first tap of the more
        // button never reaches the menu.
        isShowShareBtn = visiable;
    }

    @Override
    public BaseDatabindingActivity.TitleInfo createTitleInfo() {
        BaseDatabindingActivity.TitleInfo titleInfo = super.createTitleInfo();
        titleInfo.setDisplayImg(true, R.drawable.btn_topbar_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built once with the share flag as it stands at that moment, then reused on later
                // taps.
                if (mLiveMenuPopupWindow == null) {
                    mLiveMenuPopupWindow = new LiveMenuPopupWindow(getActivity(), isShowShareBtn, new LiveMenuPopupWindow.PlayerMenuListener() {
                        @Override
                        public void clickRefresh() {
                            if (getFragment() != null) {
                                getFragment().refresh();
                            }
                        }

                        @Override
                        public void clickShare() {
                            if (getFragment() != null) {
                                getFragment().launchPortShare();
                            }
                        }

                        @Override
                        public void clickFeedback() {
                            if (getActivity() != null) {
                                FeedBackRouter.Companion.getFeedBackRouter().launchFeedBack(getActivity(), null);
                            }
                        }

                    });
                    mLiveMenuPopupWindow.setOutsideTouchable(true);
                    // PopupWindow needs a background for outside touches to dismiss it on older
                    // Android releases.
                    mLiveMenuPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                }
                // A tap while the menu is already open does nothing, rather than showing it a
                // second time.
                if (!mLiveMenuPopupWindow.isShowing()) {
                    mLiveMenuPopupWindow.showAsDropDown(getDataBinding().titleRl.download, 0, 0);
                }
            }
        });
        return titleInfo;
    }

    @Override
    protected void onActionBarBackPressed() {
        // Routes the title bar's back button through onBackPressed, so it also leaves landscape
        // before it closes anything.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        int screenOrientation = getResources().getConfiguration().orientation;
        // Back steps down one level at a time: landscape goes to portrait first, then an open menu
        // is closed, and only after that is the activity left.
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenToPort();
        } else {
            if (mLiveMenuPopupWindow != null && mLiveMenuPopupWindow.isShowing()) {
                mLiveMenuPopupWindow.dismiss();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void removeTitleLayout() {
        super.removeTitleLayout();

        // Landscape has no title bar to anchor the menu, so the menu is closed along with the bar.
        dismissLiveMenuPopupWindow();
    }

    public void screenToLand() {
        // Locks the screen to landscape on either side, then watches for the device to be held
        // sideways and later upright, so that rotation can be handed back to the sensor.
        dismissLiveMenuPopupWindow();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        mSensorStateChanges = SensorStateChangeActions.WATCH_FOR_LANDSCAPE_CHANGES;
        if (sensorEvent == null) {
            initialiseSensor(true);
        } else sensorEvent.enable();
        removeTitleLayout();
    }

    private void dismissLiveMenuPopupWindow() {
        if (mLiveMenuPopupWindow != null && mLiveMenuPopupWindow.isShowing()) {
            mLiveMenuPopupWindow.dismiss();
        }
    }

    public void screenToPort() {
        // Locks portrait, for example when Back is pressed in landscape, and arms the listener to
        // release the lock once the device is upright and then turned sideways.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mSensorStateChanges = SensorStateChangeActions.WATCH_FOR_POTRAIT_CHANGES;
        if (sensorEvent == null) {
            initialiseSensor(true);
        } else {
            sensorEvent.enable();
        }
        showTitleLayout();
    }

    /**
     * Each WATCH value waits for the device to match the locked orientation; each SWITCH value
     * then waits for it to turn away before releasing the lock.
     */
    public enum SensorStateChangeActions {
        WATCH_FOR_LANDSCAPE_CHANGES,
        SWITCH_FROM_LANDSCAPE_TO_STANDARD,
        WATCH_FOR_POTRAIT_CHANGES,
        SWITCH_FROM_POTRAIT_TO_STANDARD
    }

    //监听手机方向的listener
    private void initialiseSensor(boolean isListener) {
        // Readings are in degrees, 0 for the natural upright position, with 90 and 270 for the two
        // sideways positions.
        sensorEvent = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // After screenToLand: a reading of 95 moves the state to
                // SWITCH_FROM_LANDSCAPE_TO_STANDARD, and a later reading of 15 or 340 sets SENSOR,
                // so the screen then follows the device back to portrait.
                if (mSensorStateChanges != null && mSensorStateChanges == SensorStateChangeActions.WATCH_FOR_LANDSCAPE_CHANGES &&
                        (((orientation >= 60) && (orientation <= 120)) ||
                                (orientation >= 240) && (orientation <= 300))
                        ) {
                    //这里是监听要走向竖屏，确保竖屏方向已经大体正确
                    mSensorStateChanges = SensorStateChangeActions.SWITCH_FROM_LANDSCAPE_TO_STANDARD;
                } else if (mSensorStateChanges != null && mSensorStateChanges == SensorStateChangeActions.SWITCH_FROM_LANDSCAPE_TO_STANDARD &&
                        (orientation <= 40 || (orientation >= 320))) {
                    //这里是走向竖屏，将手机的方向传感器重置为parent sensor
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    // With the state cleared, later readings do nothing until the next switch arms
                    // it again; the listener itself stays enabled.
                    mSensorStateChanges = null;
                } else if (mSensorStateChanges != null && mSensorStateChanges == SensorStateChangeActions.WATCH_FOR_POTRAIT_CHANGES &&
                        ((orientation >= 300 && orientation <= 359) ||
                                (orientation >= 0 && orientation <= 45))) {
                    //这里是监听要走向横屏，确保横屏方向已经大体正确
                    mSensorStateChanges = SensorStateChangeActions.SWITCH_FROM_POTRAIT_TO_STANDARD;
                } else if (mSensorStateChanges != null && mSensorStateChanges == SensorStateChangeActions.SWITCH_FROM_POTRAIT_TO_STANDARD &&
                        ((orientation <= 300 && orientation >= 240) ||
                                (orientation <= 130 && orientation >= 60))) {
                    //这里是走向横屏，将手机的方向传感器重置为parent sensor
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    mSensorStateChanges = null;
                }

            }
        };
        // Both callers pass true, so the listener starts at once.
        if (isListener)
            sensorEvent.enable();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also passed to UMShareAPI, which needs them for share screens it opened from
        // this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public static final String FROM = "from";

    private Function0<Unit> onNpsSubmitAction = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            // Confirms the submission, then uses finishAction to close the screen two seconds
            // later on the main handler.
            ToastUtils.INSTANCE.show(R.drawable.ic_downloadmanagement_success, R.string.submit_success);
            MainHandler.INSTANCE.postDelayed(finishAction, 2000L);
            return Unit.INSTANCE;
        }
    };

    private Runnable finishAction = new Runnable() {
        @Override
        public void run() {
            // finish also sets RESULT_OK for the caller.
            finish();
        }
    };

}
