/*
 * Runs full-screen playback of a downloaded lesson: it builds the view, hands the surface to an
 * OfflinePlayerPresenter, and reacts to the presenter's callbacks, which toggle controls, the
 * loading spinner and the play state. Every timed job (control auto-hide, delayed player start,
 * once-a-second clock refresh, error retry) is posted on the presenter's handler and cleared from
 * it in onDestroy. When the surface is created the player is started after a short delay, and it
 * is stopped when the surface is destroyed. Touch gestures are read here: a horizontal swipe
 * scrubs, a single tap shows or hides the controls, and a double tap toggles playback. Playback
 * positions and durations are in milliseconds, so each one is divided by 1000 before it is passed
 * to TimeUtils.secToTime.
 */
package com.zenletia.galtabex.play.offlineplay.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaldavio.superadapter.base.IViewHolder;
import com.jaldavio.superadapter.databinding.DataBindingAdapter;
import com.galtabex.library.base.kc.ToastUtils;
import com.galtabex.library.base.utils.XLoggerUtils;
import com.zenletia.common.utils.MainHandler;
import com.zenletia.common.utils.TimeUtils;
import com.zenletia.galtabex.R;
import com.zenletia.galtabex.common.ui.BaseDatabindingActivity;
import com.zenletia.galtabex.common.ui.dialog.ShareLandDialogBuilder;
import com.zenletia.galtabex.databinding.ActyMediaPlayerBinding;
import com.zenletia.galtabex.databinding.LayoutSpeedListBinding;
import com.zenletia.galtabex.databinding.LayoutSpeedSpinnerItemBinding;
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Lesson;
import com.zenletia.galtabex.play.offlineplay.presenter.OfflinePlayerPresenter;
import com.zenletia.galtabex.utils.BlurFileNameUtils;
import com.zenletia.galtabex.utils.PopupWindowUtil;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 离线播放界面
 */
public class OfflinePlayerActivity extends BaseDatabindingActivity<OfflinePlayerPresenter> implements IOfflinePlayer {

    private final String TAG = OfflinePlayerActivity.class.getSimpleName();

    /**
     * Delay in milliseconds (5000) before the control bar hides itself; postHideTask restarts this
     * countdown on every interaction.
     */
    private final int HIDDEN_TIME = 5 * 1000;

    /**
     * databinding
     */
    private ActyMediaPlayerBinding mDataBinding;
    /**
     * Display width in pixels, taken once in init and used only to derive mProgressStep.
     */
    private int mScreenWidth;

    /**
     * 控制隐藏
     */
    private Runnable mHideControlTask = new Runnable() {
        // Posted by postHideTask, so it runs only if nothing restarts the countdown within
        // HIDDEN_TIME.
        @Override
        public void run() {
            hideMediaControl();
        }
    };

    /**
     * 初始化
     */
    private Runnable mInitMediaTask = new Runnable() {
        @Override
        public void run() {
            // The surface can be created more than once. isCreated makes the player get prepared
            // and its media path set only once per surface lifetime, while setDisplay below runs
            // on every pass.
            if (!isCreated) {
                isCreated = true;
                getPresenter().readyPlayer();
                initMediaPlay();
            }
            getPresenter().setDisplay(mDataBinding.mediaSurfaceView.getHolder());
        }
    };
    /**
     * True between the first run of mInitMediaTask and surfaceDestroyed, which resets it and stops
     * the player, so the next surface starts playback again from scratch.
     */
    private boolean isCreated;
    /**
     * 手势监听
     */
    private MyGestureDetector mGestureDetector;
    /**
     * Set on ACTION_DOWN and cleared when a scrub is committed; onScroll moves the position only
     * while it is true.
     */
    private boolean isDown;
    /**
     * 当前播放的位置。
     */
    private long mCurrentPosition = 0;
    /**
     * 当前进度变化一个像素变化的尺寸的长度
     */
    private long mProgressStep;

    /**
     * Span of a full-width swipe in milliseconds (240000, four minutes); it is divided by the
     * screen width to get the scrub rate per pixel.
     */
    private static final long MAX_TOUCH_PROGRESS = 4 * 60 * 1000;

    /**
     * 开始播放暂停播放键
     */
    private View.OnClickListener mPlayOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            XLoggerUtils.i(TAG, "click play");
            // Ignored while controls are disabled during loading, so a tap cannot toggle a player
            // that is not yet ready.
            if (mTouchEnable) {
                getPresenter().changePlayerStatus();
                postHideTask();
            }
        }
    };

    /**
     * Starts false and changes only through enableControl and disableControl; it gates both the
     * play button and every gesture.
     */
    private boolean mTouchEnable = false;
    /**
     * 不断更新当前播放时间的Runnable
     */
    private Runnable mCurrTimeTask = new Runnable() {
        @Override
        public void run() {
            // Removes any pending copy of itself first, so calling startGettingTime twice still
            // leaves a single once-a-second loop.
            getPresenter().getHandler().removeCallbacks(mCurrTimeTask);

            int currentPostion = getPresenter().getCurPosition();
            // Zero or a negative value shows the placeholder time string and an empty bar instead
            // of a computed time.
            if (currentPostion > 0) {
                mDataBinding.setCurrentTime(TimeUtils.secToTime(currentPostion / 1000));
                mDataBinding.setProgress(currentPostion);
            } else {
                mDataBinding.setCurrentTime(getString(R.string.view_media_player_popwindow_time));
                mDataBinding.setProgress(0);
            }

            // Re-posts itself every 1000 ms until stopGettingTime or onDestroy removes it.
            getPresenter().getHandler().postDelayed(this, 1000);
        }
    };

    /**
     * 播放速度列表
     */
    private DataBindingAdapter<String> mSpeedAdapter = new DataBindingAdapter<String>(getActivity()) {
        // Every row uses the same layout. Rows are bound with string speed labels, and the row at
        // mCurrSpeedPosition is drawn in yellow while the others are white.
        @Override
        public IViewHolder<String, ViewDataBinding> createViewHolder(int viewType) {
            return new IViewHolder<String, ViewDataBinding>() {
                @Override
                public void reset(ViewDataBinding viewDataBinding) {
                }

                @Override
                public void onSetView(String item, ViewDataBinding viewDataBinding, int position) {
                    LayoutSpeedSpinnerItemBinding itemBinding = (LayoutSpeedSpinnerItemBinding) viewDataBinding;
                    itemBinding.text.setText(item);
                    if (mCurrSpeedPosition == position) {
                        itemBinding.text.setTextColor(getResources().getColor(R.color.kc_yellow));
                    } else {
                        itemBinding.text.setTextColor(getResources().getColor(R.color.white));
                    }
                    // Each bind also copies the selected label onto the spinner text, which keeps
                    // it in step after notifyDataSetChanged.
                    mDataBinding.spinner.setText((CharSequence) mSpeedAdapter.getItem(mCurrSpeedPosition));
                    mDataBinding.spinner.invalidate();
                }

                @Override
                public int getItemLayout() {
                    return R.layout.layout_speed_spinner_item;
                }
            };
        }
    };

    /**
     * Index into both speed_names and speed_values, so the two arrays must line up entry by entry;
     * it starts at the last entry.
     */
    private int mCurrSpeedPosition;
    /**
     * Speed picker popup built once in initMediaControll; hideMediaControl dismisses it too.
     */
    private PopupWindow mSpeedPopUp;
    /**
     * Share dialog, created on the first share tap and then reused.
     */
    private Dialog mSharedDialog;
    private String[] mSpeedValues;

    /**
     * Shows a success toast, then posts finishAction to close the screen 3000 ms later on the
     * shared main handler.
     */
    private Function0<Unit> onNpsSubmitAction = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            ToastUtils.INSTANCE.show(R.drawable.ic_downloadmanagement_success, R.string.submit_success);
            MainHandler.INSTANCE.postDelayed(finishAction, 3000);
            return Unit.INSTANCE;
        }
    };

    /**
     * Posted on MainHandler rather than the presenter handler, so onDestroy removes it separately.
     */
    private Runnable finishAction = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    /**
     * 隐藏快进提示，重置滑动位置并恢复播放
     */
    private void hideGestruer() {
        // Called after a scrub has been committed; onScroll paused playback, so playback is
        // resumed here if it is still paused.
        if (mDataBinding.getGestureVisible()) {
            mDataBinding.setGestureVisible(false);
        }
        // Zero is only a reset value; the next ACTION_DOWN seeds it from the current player
        // position again.
        mCurrentPosition = 0;
        if (!getPresenter().isMediaPlaying()) {
            getPresenter().startPlayer();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on for as long as this screen lives; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected BaseDatabindingActivity.ActivityDelegate createDelegate() {
        return new ActivityDelegate() {
            @Override
            public void finishCreateDataBinding(ViewDataBinding dataBinding, Bundle savedInstanceState) {
                // The binding has to be assigned before init, because every step of init reads
                // mDataBinding.
                removeTitleLayout();
                mDataBinding = (ActyMediaPlayerBinding) dataBinding;
                init();
            }

            @Override
            public int getContentLayout() {
                return R.layout.acty_media_player;
            }

            @Override
            public Object createPresenter() {
                return new OfflinePlayerPresenter(OfflinePlayerActivity.this);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the controls and restarts their auto-hide countdown, then re-enters the
        // hidden-navigation full-screen mode, which can be lost while the screen is paused.
        showMediaControl();
        hideNavigationBar();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the controls at once, drops the pending hide task, and then arms a new one through
        // postHideTask.
        mDataBinding.setShowMediaController(false);
        getPresenter().getHandler().removeCallbacks(mHideControlTask);
        postHideTask();
        // Pauses only when the player is running, because changePlayerStatus toggles and would
        // otherwise start a paused player.
        if (getPresenter().isMediaPlaying()) {
            XLoggerUtils.i(TAG, "onPause activity");
            getPresenter().changePlayerStatus();
        }
    }

    @Override
    public void finish() {
        // Whatever the path used to close, the caller always gets RESULT_OK.
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    @Override
    public void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Passing null removes every pending runnable on the presenter handler: the clock loop,
        // auto-hide, delayed init and error retry.
        getPresenter().getHandler().removeCallbacksAndMessages(null);
        MainHandler.INSTANCE.removeCallbacks(finishAction);
        super.onDestroy();
    }

    protected void init() {
        mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // Long division, so the step is truncated; on a 1080-pixel-wide display, 240000 / 1080
        // gives 222 ms per pixel of horizontal scroll.
        mProgressStep = MAX_TOUCH_PROGRESS / mScreenWidth;
        initView();
        initMediaControll();
    }

    /**
     * 初始化播放界面
     */
    private void initMediaControll() {
        //返回
        mDataBinding.mediaPlayerBack.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View view) {
                onBackPressed();
            }
        });
        // Without a lesson the screen finishes and returns before any other control is wired.
        if (getLesson() == null && getActivity() != null) {
            getActivity().finish();
            return;
        }
        mDataBinding.setTitle(getLesson().getTitle());
        mDataBinding.setShared(getLesson().getNeedShowShareButton());
        //开始播放，暂停
        mDataBinding.btnPlay.setOnClickListener(mPlayOnClickListener);
        //分享
        mDataBinding.meadiaPlayerShared.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSharedDialog == null) {
                    String title = getLesson().getTitle();
                    // The share channel tag combines the course id and lesson id, for example
                    // app_offlineplayer_5_12.
                    String channel = "app_offlineplayer_" + getLesson().getCourseId() + "_" + getLesson().getLessonId();
                    String shareUrl = ShareLandDialogBuilder.getShareLiveUrl(getLesson().getLessonId());
                    mSharedDialog = ShareLandDialogBuilder.createLandPortDialog(OfflinePlayerActivity.this, title,
                        channel, shareUrl, getLesson().getWsType());
                }
                // Reuses the dialog built on the first tap, so the title and URL come from the
                // lesson as it was at that moment.
                mSharedDialog.show();
            }
        });
        //播放进度
        mDataBinding.mediaPlayerSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Fires for both user drags and programmatic setProgress from setPlayerProgress, so
            // the time label follows either source.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mDataBinding.setCurrentTime(TimeUtils.secToTime(progress / 1000));
                mDataBinding.setProgress(progress);
            }

            // While dragging, the loading spinner is shown and auto-hide is cancelled so the bar
            // stays visible.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                showOrHiddenLoading(true);
                getPresenter().getHandler().removeCallbacks(mHideControlTask);
            }

            // The seek happens only on release, not while dragging. Playback starts if it was
            // paused, and then auto-hide is re-armed.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                XLoggerUtils.i(TAG, "onStopTrackingTouch");
                int progress = seekBar.getProgress();
                getPresenter().seekTo(progress);
                mDataBinding.setProgress(progress);
                mDataBinding.setCurrentTime(TimeUtils.secToTime(progress / 1000));

                if (!getPresenter().isMediaPlaying()) {
                    getPresenter().startPlayer();
                }

                postHideTask();
                showOrHiddenLoading(false);
            }
        });

        //设置播放速度
        final String[] names = getResources().getStringArray(R.array.speed_names);
        // Rows come from speed_names; the numeric speeds that match them are read from
        // speed_values below.
        mSpeedAdapter.setDatas(Arrays.asList(names));

        // The last label is the default selection, and getSpeed reads the same position in
        // speed_values.
        final int initPosition = names.length - 1;
        LayoutSpeedListBinding popupDatabinding = DataBindingUtil.inflate(getLayoutInflater(),
            R.layout.layout_speed_list, null, false);
        // The popup is built up front and shown on demand by the spinner button.
        mSpeedPopUp = PopupWindowUtil.createPopupWindow(this, popupDatabinding.getRoot());
        popupDatabinding.listView.setAdapter(mSpeedAdapter);
        mSpeedValues = getResources().getStringArray(R.array.speed_values);

        popupDatabinding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                mCurrSpeedPosition = position;
                // getSpeed reads mCurrSpeedPosition, so that field has to be updated before this
                // call.
                getPresenter().setSpeed(getSpeed());

                mDataBinding.spinner.setText((CharSequence) mSpeedAdapter.getItem(mCurrSpeedPosition));
                // Rebinds the rows so the yellow highlight moves to the new choice.
                mSpeedAdapter.notifyDataSetChanged();
                mSpeedPopUp.dismiss();
            }
        });

        mCurrSpeedPosition = initPosition;
        mSpeedAdapter.notifyDataSetChanged();
        mDataBinding.btnSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postHideTask();
                // Anchored at the bottom end and lifted by the controller's measured height, so it
                // opens just above the control bar.
                mSpeedPopUp.showAtLocation(view, Gravity.END | Gravity.BOTTOM, 0,
                    mDataBinding.mediaController.getMeasuredHeight());
            }
        });

        showMediaControl();
    }

    /**
     * Restarts the auto-hide countdown: the old posting is removed first, so only one hide task is
     * ever pending.
     */
    private void postHideTask() {
        if (getPresenter().getHandler() != null) {
            getPresenter().getHandler().removeCallbacks(mHideControlTask);
            getPresenter().getHandler().postDelayed(mHideControlTask, HIDDEN_TIME);
        }
    }

    private void showMediaControl() {
        mDataBinding.setShowMediaController(true);
        postHideTask();
    }

    /**
     * Along with the bar, closes the speed popup and cancels any pending auto-hide.
     */
    private void hideMediaControl() {
        mDataBinding.setShowMediaController(false);
        mSpeedPopUp.dismiss();
        getPresenter().getHandler().removeCallbacks(mHideControlTask);
    }

    /**
     * Asks the presenter to load the lesson file; it is also called again by the retry in onError.
     */
    private void initMediaPlay() {
        XLoggerUtils.i(TAG, "mLoadingSourceRunnable == null");
        getPresenter().setMediaPath();
    }

    private void initView() {
        showOrHiddenLoading(true);

        // Sizes the surface to a 4:3 box as tall as the display; a height of 1080 gives a width of
        // (int)(1080 / 3.0 * 4) = 1440.
        ViewGroup.LayoutParams params = mDataBinding.mediaSurfaceView.getLayoutParams();
        params.height = getWindowManager().getDefaultDisplay().getHeight();
        params.width = (int) (params.height / 3D * 4);
        mDataBinding.mediaSurfaceView.setLayoutParams(params);
        mDataBinding.mediaSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                XLoggerUtils.i(TAG, "surfaceCreated = " + surfaceHolder);
                // A repeated surfaceCreated replaces the pending start instead of queueing a
                // second one. Controls stay disabled until the presenter calls enableControl.
                getPresenter().getHandler().removeCallbacks(mInitMediaTask);
                disableControl();
                // The player starts 1500 ms after the surface appears, inside mInitMediaTask.
                getPresenter().getHandler().postDelayed(mInitMediaTask, 1500);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                XLoggerUtils.i(TAG, "surfaceChanged ");
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                XLoggerUtils.i(TAG, "surfaceDestroyed");
                // Cancels a start that has not run yet, and stops the player only if the start had
                // already run.
                getPresenter().getHandler().removeCallbacks(mInitMediaTask);
                if (isCreated) {
                    isCreated = false;
                    getPresenter().stopPlayer();
                }
            }
        });
        disableControl();
    }

    /**
     * 隐藏虚拟按键
     */
    private void hideNavigationBar() {
        int uiOptions;

        // On API 19 and above, immersive full-screen mode is used; older versions can only hide
        // the navigation bar with a stable layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        } else {
            uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }

        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    @Override
    public void showOrHiddenLoading(boolean show) {
        XLoggerUtils.i(TAG, "showOrHiddenLoading = " + show);
        if (show) {
            // The linear interpolator keeps the spinner rotating at a constant speed instead of
            // easing in and out.
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotating);
            LinearInterpolator lir = new LinearInterpolator();
            anim.setInterpolator(lir);
            mDataBinding.mediaPlayerLoading.setAnimation(anim);
            mDataBinding.mediaPlayerLoading.setVisibility(View.VISIBLE);
        } else {
            mDataBinding.mediaPlayerLoading.clearAnimation();
            mDataBinding.mediaPlayerLoading.setVisibility(View.GONE);
        }
    }

    /**
     * The null check lets this run even when the presenter has no handler.
     */
    private void stopGettingTime() {
        if (getPresenter().getHandler() != null) {
            getPresenter().getHandler().removeCallbacks(mCurrTimeTask);
        }
    }

    /**
     * The first refresh comes one second after playback starts, and then the task repeats itself.
     */
    private void startGettingTime() {
        getPresenter().getHandler().postDelayed(mCurrTimeTask, 1000);
    }

    @Override
    public void onError() {
        ToastUtils.INSTANCE.show(R.drawable.ic_kc_toast_warn, "资源可能已经被损坏,请重新下载相关资源");
        XLoggerUtils.i(TAG, "onError");
        // After the toast, loading is retried by setting the media path again 500 ms later.
        getPresenter().getHandler().postDelayed(new Runnable() {
            @Override public void run() {
                initMediaPlay();
            }
        }, 500);
    }

    @Override
    public void setTotalTime(String time) {
        mDataBinding.setTotalTime(time);
    }

    /**
     * The presenter passes the duration in milliseconds, which becomes the seek bar's maximum and
     * the upper clamp for scrubbing.
     */
    @Override
    public void setDuration(int duration) {
        mDataBinding.mediaPlayerSeekbar.setMax(duration);
    }

    @Override
    public void setPlayerProgress(int position) {
        mDataBinding.mediaPlayerSeekbar.setProgress(position);
    }

    @Override
    public void initPlayerUI() {
        mDataBinding.mediaPlayerLoading.clearAnimation();
        mDataBinding.mediaPlayerLoading.setVisibility(View.GONE);
    }


    @Override
    public void hideSpinner() {
        mDataBinding.spinner.setVisibility(View.GONE);
    }

    @Override
    public void showSpinner() {
        mDataBinding.spinner.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWaitingView() {
        mDataBinding.waiting.setVisibility(View.GONE);
    }

    /**
     * Parses the speed_values entry that matches the selected label into the float handed to the
     * presenter.
     */
    @Override
    public float getSpeed() {
        return Float.valueOf(mSpeedValues[mCurrSpeedPosition]);
    }

    /**
     * Starts the clock loop and keeps the surface awake; setPausePlay reverses both steps.
     */
    @Override public void setStartPlay() {
        startGettingTime();
        mDataBinding.mediaSurfaceView.setKeepScreenOn(true);
        mDataBinding.setIsPlaying(true);
    }

    @Override public void setPausePlay() {
        stopGettingTime();
        mDataBinding.mediaSurfaceView.setKeepScreenOn(false);
        mDataBinding.setIsPlaying(false);
    }

    /**
     * Also shows the loading spinner; enableControl hides it again.
     */
    @Override
    public void disableControl() {
        XLoggerUtils.i(TAG, "disableControl");
        mTouchEnable = false;
        mDataBinding.setEnabled(false);
        showOrHiddenLoading(true);
    }

    @Override
    public void enableControl() {
        XLoggerUtils.i(TAG, "enableControl");
        mTouchEnable = true;
        mDataBinding.setEnabled(true);
        showOrHiddenLoading(false);
    }

    @Override
    public void onMessage(String msg) {
        ToastUtils.INSTANCE.show(0, msg);
    }

    ////////////////////////////////////////////////////////
    //                       手势                          //
    ///////////////////////////////////////////////////////

    /**
     * 左右滑动快进快退，单击显示/隐藏控制栏，双击切换播放状态
     */
    private class MyGestureDetector extends GestureDetector {

        /**
         * The listener below handles taps and horizontal scrubs; touch input is gated in
         * onTouchEvent.
         */
        public MyGestureDetector() {
            super(OfflinePlayerActivity.this, new SimpleOnGestureListener() {
                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    // Scrubbing counts only movement from a touch that began while controls were
                    // enabled.
                    if (isDown) {
                        // cosA is the cosine of the scroll's angle from horizontal; cosA above
                        // sqrt(2)/2 means less than 45 degrees, so only mostly horizontal drags
                        // scrub.
                        double cosA = Math.abs(distanceX) / Math.sqrt(Math.pow(Math.abs(distanceX), 2) + Math.pow(
                            Math.abs
                            (distanceY),
                            2));
                        XLoggerUtils.i(TAG, "mCurrentPosition = " + mCurrentPosition + " distanceX = " + distanceX +
                            "    " +
                            "distanceY = " + distanceY + "  cosA=" + cosA + "  " + Math.sqrt(2) / 2 + " boolean : "
                            + (Math.pow(Math.abs(distanceX), 2) >
                            Math.pow(Math.abs
                                (distanceY), 2) && cosA <= 1 && cosA > (Math.sqrt(2) / 2)));
                        if (Math.pow(Math.abs(distanceX), 2) > Math.pow(Math.abs(distanceY), 2) && cosA <= 1
                            && cosA > (Math.sqrt(2) / 2)) {
                            if (!mDataBinding.getGestureVisible()) {
                                mDataBinding.setGestureVisible(true);
                            }
                            // Playback is paused while the finger moves, and hideGestruer resumes
                            // it after the seek on release.
                            if (getPresenter().isMediaPlaying()) {
                                getPresenter().pausePlayer();
                            }
                            // distanceX is the previous x minus the current x, so a rightward drag
                            // is negative and moves forward. With a step of 222, distanceX = -10
                            // adds 2220 ms.
                            mCurrentPosition -= mProgressStep * distanceX;
                            // The target is clamped to the range from 0 to the seek bar maximum,
                            // which is the media duration in milliseconds.
                            mCurrentPosition = mCurrentPosition >= 0 ? mCurrentPosition : 0;
                            mCurrentPosition =
                                mCurrentPosition > mDataBinding.mediaPlayerSeekbar.getMax() ? mDataBinding
                                    .mediaPlayerSeekbar.getMax() : mCurrentPosition;
                            if (!mDataBinding.getShowMediaController()) {
                                showMediaControl();
                            }
                            postHideTask();
                            mDataBinding.setProgress((int) mCurrentPosition);
                            mDataBinding.setCurrentTime(TimeUtils.secToTime(mCurrentPosition / 1000));

                            // Chooses the forward or rewind hint, and the label shows the target
                            // time against the total time.
                            mDataBinding.setGestureForword(distanceX < 0);
                            mDataBinding.setGestureForwordStr(TimeUtils.secToTime(mCurrentPosition / 1000) + " / "
                                + TimeUtils.secToTime(mDataBinding.mediaPlayerSeekbar.getMax() / 1000));
                        } else {
                            XLoggerUtils.i(TAG, "角度超过45度停止快进.....");
                        }
                    }
                    return super.onScroll(e1, e2, distanceX, distanceY);
                }

                // Acts on the second tap's ACTION_UP only, so a double tap toggles playback once.
                @Override public boolean onDoubleTapEvent(MotionEvent e) {
                    if (e.getAction() == MotionEvent.ACTION_UP) {
                        postChangeStatus();
                    }
                    return super.onDoubleTapEvent(e);
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // A single tap, confirmed as not being part of a double tap, flips the control
                    // bar between shown and hidden.
                    if (mDataBinding.getShowMediaController()) {
                        hideMediaControl();
                    } else {
                        showMediaControl();
                    }

                    return super.onSingleTapConfirmed(e);
                }
            });
        }

        public void setEnable(boolean enable) {

        }

        /**
         * While controls are disabled, every event is consumed and none reaches the detector, so
         * no gesture fires.
         */
        @Override public boolean onTouchEvent(MotionEvent ev) {
            if (mTouchEnable) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isDown = true;
                        // Each new touch starts scrubbing from the player's actual position.
                        mCurrentPosition = getPresenter().getCurPosition();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // A seek is committed only if a scrub actually showed the gesture overlay;
                        // a plain tap does not seek.
                        if (mDataBinding.getGestureVisible() && isDown) {
                            isDown = false;
                            XLoggerUtils.i(TAG, "onScroll finish");
                            getPresenter().seekTo((int) mCurrentPosition);
                            hideGestruer();
                        }
                        break;
                }
                return super.onTouchEvent(ev);
            }
            return true;
        }
    }

    /**
     * The detector is created on the first touch and reused after that.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mGestureDetector == null) {
            mGestureDetector = new MyGestureDetector();
        }
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * Read again from the intent on every call, using the class's simple name as the extra key.
     */
    public Lesson getLesson() {
        return (Lesson) getIntent().getSerializableExtra(Lesson.class.getSimpleName());
    }

    public String getFileName() {
        Lesson lesson = getLesson();
        // Joins the lesson id with the URL's last path segment before encoding; for example, id 12
        // and URL ending in /b.mp4 give 12b.mp4.
        return BlurFileNameUtils.encryptFileName(lesson.getLessonId() + lesson.getLessonUrl().substring(
            lesson.getLessonUrl().lastIndexOf("/") + 1));
    }

    public void postChangeStatus() {
        // Posted rather than run inline, so the toggle happens after the current touch event has
        // finished processing.
        getPresenter().getHandler().post(new Runnable() {
            @Override public void run() {
                XLoggerUtils.i(TAG, "postChangeStatus");
                getPresenter().changePlayerStatus();
                postHideTask();
            }
        });
    }

    /**
     * The action bar's back button takes the same path as the system back key.
     */
    @Override protected void onActionBarBackPressed() {
        onBackPressed();
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
    }
}
