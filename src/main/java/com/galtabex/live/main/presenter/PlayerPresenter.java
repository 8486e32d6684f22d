/*
 * Drives a live or recorded lesson between PlayerModel and the view. finishCreateView registers
 * the model's handlers, and most are wrapped by onMain or post so they reach the view only while
 * it is attached. Entry is login, then realInitDataSource, then connectSocket, whose onConnected
 * sends UpLogin and, in socket mode, starts the ping cycle that sendHeartBeat,
 * HeartBeatPongHandler and timeout keep going. Public fields hold the state that the Kotlin
 * handlers of this package read and write. setEventManager adds host callbacks, and onDestroy
 * tears down the service binding, the subscriptions, the model and the coroutine scope.
 */
package com.galtabex.live.main.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ViewDataBinding;

import com.galtabex.h264.DecodedFrame;
import com.galtabex.live.Env;
import com.galtabex.live.EventManager;
import com.galtabex.live.ExternalMessage;
import com.galtabex.live.KliveImp;
import com.galtabex.live.LiveReportEvent;
import com.galtabex.live.R;
import com.galtabex.live.RoomInfo;
import com.galtabex.live.databinding.LayoutAnswerItemBinding;
import com.galtabex.live.draw.DrawPresenter;
import com.galtabex.live.main.model.ConnectCallBack;
import com.galtabex.live.main.model.IPlayerModel;
import com.galtabex.live.main.model.PlayerModel;
import com.galtabex.live.main.model.bean.AnswerItem;
import com.galtabex.live.main.model.bean.Login;
import com.galtabex.live.main.model.http.bean.Port;
import com.galtabex.live.main.model.livedomain.datasource.online.socket.bean.DelayedPort;
import com.galtabex.live.main.model.livedomain.playback.PlayBackCallBack;
import com.galtabex.live.main.model.livedomain.player.IPlayer;
import com.galtabex.live.main.ui.IPlayerView;
import com.galtabex.live.main.model.http.bean.PlaybackInfo;
import com.galtabex.live.model.bean.LiveAction;
import com.galtabex.live.model.proto.message.ClassRoomConfig;
import com.galtabex.live.model.proto.message.DownClassConfig;
import com.galtabex.live.model.proto.message.DownDiscussGag;
import com.galtabex.live.model.proto.message.DownError;
import com.galtabex.live.model.proto.message.DownLaserPointer;
import com.galtabex.live.model.proto.message.DownLiveOver;
import com.galtabex.live.model.proto.message.DownLoginResponse;
import com.galtabex.live.model.proto.message.DownPPTPage;
import com.galtabex.live.model.proto.message.DownQuestionAnswer;
import com.galtabex.live.model.proto.message.DownQuestionCreate;
import com.galtabex.live.model.proto.message.External;
import com.galtabex.live.model.proto.message.DownVideoEnd;
import com.galtabex.live.model.proto.message.DownVideoStart;
import com.galtabex.live.model.proto.message.UpLogin;
import com.galtabex.live.utils.Utils;
import com.jaldavio.superadapter.base.DataRecyclerAdapter;
import com.jaldavio.superadapter.base.IViewHolder;
import com.jaldavio.superadapter.base.SuperAdapterFactory;
import com.jaldavio.supermvp.android.databinding.fragment.DatabindingFragmentPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * 播放器的逻辑：登录教室、连接直播服务、心跳、翻页下载与显示PPT、答题、回放进度，把模型的各类信令交给界面和宿主的 EventManager
 */
public class PlayerPresenter extends DatabindingFragmentPresenter<IPlayerView, PlayerModel>
        implements CoroutineScope {

    /**
     * Log tag, also used by the Kotlin handlers of this package.
     */
    public static final String TAG = "PlayerPresenter";

    /**
     * UpLogin.userRole of a student.
     */
    private static final int ROLE_STUDENT = 2;
    /**
     * UpLogin.device of Android, as the HTTP calls send it.
     */
    private static final int DEVICE_ANDROID = 3;
    /**
     * Milliseconds a ping may wait for its pong. sendHeartBeat uses it as the delay of its timeout
     * post, and HeartBeatPongHandler uses it as the limit of the measured round trip. It is
     * package-private so that handler can read it.
     */
    static final long HEART_BEAT_TIMEOUT = 15_000;

    /**
     * Backs getCoroutineContext, so every launch that uses this presenter as scope (launchMain,
     * and presenter.launch in the Kotlin handlers) belongs to this scope and is cancelled with it
     * in onDestroy.
     */
    private final CoroutineScope scope = CoroutineScopeKt.MainScope();
    /**
     * Long-lived subscriptions (the progress pipeline and answer commits); disposed only in
     * onDestroy.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Server ping subscriptions, kept apart so closePing can clear them without touching the other
     * subscriptions.
     */
    private final CompositeDisposable pingDisposables = new CompositeDisposable();

    /**
     * Latest page signal; PptPageHandler writes it on Main in arrival order.
     */
    public DownPPTPage mCurrPPTPage;
    public float pptDownloadProgress;
    public boolean isLoadingPdf;
    public DataRecyclerAdapter<AnswerItem> mAnswerAdatper;
    public boolean hasAnswered;
    /**
     * Emitter of the progress pipeline built at the end of initModelCallbacks; it stays null until
     * that Observable is subscribed, which is why onProgress checks it.
     */
    public ObservableEmitter<Float> mProgressTask;
    /**
     * Last seek target given to seekPlayProgressTo, stored as passed in with no range check here.
     */
    public float currProgress;
    /**
     * Wall-clock milliseconds at which the latest ping was sent; HeartBeatPongHandler subtracts it
     * from the pong arrival time.
     */
    public long sendHeartBeatPingTime;
    /**
     * Pending 5 s wait before the next ping, set by HeartBeatPongHandler and cancelled by
     * stopHeartBeat.
     */
    public Job heartBeatJob;
    /**
     * Marker job of the current ping's timeout watch; a pong, stopHeartBeat or the next ping
     * cancels it, and the delayed post in sendHeartBeat checks it.
     */
    public Job heartBeatTimeoutJob;
    /**
     * Null until the login response or a class config signal goes through applyRoomConfig;
     * LiveOverHandler reads its mute flag.
     */
    public ClassRoomConfig mRoomConfig;
    public DownLiveOver mDownLiveOver;
    /**
     * Host callbacks; null until setEventManager runs, so code here checks it before use.
     */
    public EventManager eventManager;
    /**
     * The player was stopped because an offline lesson failed; it stays stopped until restarted.
     */
    public boolean releaseForOfflineSource;
    /**
     * Once true, realInitDataSource skips data source setup and only reconnects.
     */
    public boolean dataSourceInited;

    /**
     * Created and bound in onCreate and unbound in onDestroy; onStart, onStop and
     * setCanRunBackground use it, so they need onCreate to have run first.
     */
    private BackGroundPlay backGroundPlay;
    /**
     * Page of the loaded PDF now shown: the lesson page in a whole courseware file, 1 in a
     * single-page file.
     */
    private int mPageIndexInFile = 1;
    /**
     * Path last handed to the view as a file to load. It is null before the first load, so the
     * first showPPT always loads a file.
     */
    private String mShownPptPath;

    public PlayerPresenter(IPlayerView view) {
        super(view);
    }

    /**
     * init() runs before the model is handed back, so the first getModel() already sees an
     * initialised model.
     */
    @Override
    public PlayerModel createModel() {
        PlayerModel model = new PlayerModel();
        model.init();
        return model;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The service binding lasts from here until onDestroy.
        backGroundPlay = new BackGroundPlay(getActivity());
        backGroundPlay.bindService();
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        // Returning the private scope's context means cancelling that scope in onDestroy also
        // stops coroutines launched with this presenter as receiver.
        return scope.getCoroutineContext();
    }

    private Job launchMain(kotlin.jvm.functions.Function2<? super CoroutineScope, ? super kotlin.coroutines.Continuation<? super Unit>, ?> block) {
        // Starts at once (CoroutineStart.DEFAULT) on the main dispatcher, as a child of this
        // presenter's scope.
        return BuildersKt.launch(this, Dispatchers.getMain(), CoroutineStart.DEFAULT, block);
    }

    /**
     * Runs the callback on the main thread, in order, and only while the view is there.
     */
    @SuppressWarnings("unchecked")
    private <T> Function1<Object, Unit> onMain(final Function1<? super T, Unit> callback) {
        // The attached check runs when the wrapped function is invoked, not when the callback is
        // registered, so a message that arrives after the view detached is dropped. The cast to T
        // is unchecked.
        return new CallbackWrapper(this, data -> {
            if (isViewAttached()) {
                callback.invoke((T) data);
            }
            return Unit.INSTANCE;
        });
    }

    public PlayerModel getLiveModel() {
        return getModel();
    }

    @Override
    public void finishCreateView() {
        // Handlers are registered before the view is told the presenter is ready, so model signals
        // that follow already have a receiver.
        initModelCallbacks();
        getView().onInitedPresenter();
    }

    private void initModelCallbacks() {
        PlayerModel model = getModel();
        model.setLoginCallBack(new IPlayerModel.LoginCallBack() {
            @Override
            public void onLogin() {
                // The login response is read in onLogin after this post, and onLogin itself
                // returns early if the response or the view is missing.
                getHandler().post(PlayerPresenter.this::onLogin);
            }

            @Override
            public void onPlayBack() {
                getHandler().post(() -> {
                    if (isViewAttached()) {
                        getView().onPlaybackPrepared();
                    }
                });
            }
        });
        // PptPageHandler launches on Main itself, so it is passed without onMain.
        model.setPPTCallBack(new PptPageHandler(this));
        // LiveOverHandler posts its own delayed work through the handler and is not wrapped
        // either.
        model.setLiveEndCallBack(new LiveOverHandler(this));
        model.setQuestionCreateCallback(this.<DownQuestionCreate>onMain(this::onQuestionCreate));
        model.setQuestionCloseCallback(onMain(new QuestionCloseHandler(this)));
        model.setQuestionAnswerCallback(this.<DownQuestionAnswer>onMain(this::onQuestionAnswer));
        // The pong handler is not wrapped, because it cancels and reschedules the heartbeat jobs
        // directly.
        model.setHeartBeatPongCallBack(new HeartBeatPongHandler(this));
        // A server ping is answered at once with its own data; the view is not involved.
        model.setHeartBeatPingCallback(ping -> {
            model.sendHeartBeatPong(ping.getData());
            return Unit.INSTANCE;
        });
        model.setErrorCallBack(onMain((DownError error) -> {
            KliveImp.INSTANCE.log(TAG, "DownError:" + error.getCode() + " " + error.getMsg());
            // The session is ended before the error is shown. Retry hides the error and goes
            // through login, so a data source that is already set up is only reconnected.
            logout();
            getView().onError(error.getCode(), code -> {
                getView().hideError();
                login();
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        }));
        model.setNativeErrorCallBack(nativeError -> {
            // Offline, NativeErrorHandler handles the error. Online, logoutOnNativeError resets
            // the view and logs out, launched on Main.
            if (isOffline()) {
                new NativeErrorHandler(this).invoke(nativeError);
            } else {
                launchMain((scope, continuation) -> {
                    LogoutOnNativeErrorKt.logoutOnNativeError(this, nativeError);
                    return Unit.INSTANCE;
                });
            }
            return Unit.INSTANCE;
        });
        model.setClassRoomConfigCallBack(onMain((DownClassConfig config) -> {
            // A config pushed during class replaces mRoomConfig the same way the login response
            // does.
            applyRoomConfig(config.getRoomConfig());
            return Unit.INSTANCE;
        }));
        model.laserCallback(onMain((DownLaserPointer laser) -> {
            getView().drawLaser(laser);
            return Unit.INSTANCE;
        }));
        // lines, texts and wipes of the whiteboard go straight to the view's draw layer
        new DrawPresenter(getView().getDrawView(), this);
        model.videoStartCallback(new VideoStartHandler(this));
        model.videoEndCallback(new VideoEndHandler(this));
        model.chipMetaDataCallback(new PreparedHandler(this));
        model.setPlayBackCallBack(ClipRangeReader.INSTANCE);
        model.secendProgressCallback(onMain((Float progress) -> {
            getView().sencendProgressCallback(progress);
            return Unit.INSTANCE;
        }));
        model.setSeekCallBack(new PlayBackCallBack() {
            @Override
            public void onProgress(float progress) {
                // Progress that comes before the emitter exists, or after the pipeline is
                // disposed, is dropped.
                if (mProgressTask != null && !mProgressTask.isDisposed()) {
                    mProgressTask.onNext(progress);
                }
            }

            @Override
            public void onSeekComplete(float seek) {
                // notifySeekComplete is a suspend function, so it runs in a coroutine on Main and
                // gets the continuation.
                launchMain((scope, continuation) -> SeekCompleteDelayKt.notifySeekComplete(PlayerPresenter.this, continuation));
            }
        });
        model.setPlayBackStateListener(new IPlayer.PlayBackStateListener() {
            @Override
            public void onEnd() {
                // Each player state change is posted, so it reaches the view in order and only
                // while the view is attached.
                post(() -> getView().showPlayEnd());
            }

            @Override
            public void onPlay() {
                post(() -> {
                    getView().setPaused(false);
                    getView().hidePlayEnd();
                    getView().onPlay();
                });
            }

            @Override
            public void onPause() {
                post(() -> {
                    getView().setPaused(true);
                    getView().onPlayerPause();
                });
            }

            @Override
            public void onStop() {
                post(() -> getView().setPaused(true));
            }

            @Override
            public void onBuffering(boolean needUI) {
                // Buffering without needUI shows nothing, but the later onBufferComplete still
                // posts showBufferComplete.
                if (needUI) {
                    post(() -> getView().showBuffering());
                }
            }

            @Override
            public void onBufferComplete() {
                post(() -> getView().showBufferComplete());
            }
        });
        // Playback progress reaches the view at most every 300 ms, the latest value of each span.
        disposables.add(Observable.<Float>create(emitter -> mProgressTask = emitter)
                .buffer(300, TimeUnit.MILLISECONDS)
                .flatMap(LastProgress.INSTANCE)
                .subscribe(new SeekProgressConsumer(this), IgnoreErrorConsumer.INSTANCE));
    }

    /**
     * Like onMain, but for Runnables. The view check runs when the post runs, so if the view goes
     * away in between, the post does nothing.
     */
    private void post(Runnable runnable) {
        getHandler().post(() -> {
            if (isViewAttached()) {
                runnable.run();
            }
        });
    }

    /**
     * Each lambda below captures the eventManager argument rather than reading the field, and each
     * one is wrapped in onMain.
     */
    public void setEventManager(final EventManager eventManager) {
        this.eventManager = eventManager;
        PlayerModel model = getModel();
        model.setOnlineNumCallBack(onMain(new OnlineAudienceCallback(eventManager)));
        model.setDiscussCallBack(onMain(new DiscussCallback(eventManager)));
        model.setDownAnnouncementCallback(onMain(new AnnouncementCallback(eventManager)));
        model.playbackInfoCallback(onMain((PlaybackInfo info) -> {
            eventManager.playbackInfoCallback(info);
            return Unit.INSTANCE;
        }));
        model.videoStartCallback(onMain((LiveAction<DownVideoStart> start) -> {
            eventManager.downVideoStart(start.getPB());
            return Unit.INSTANCE;
        }));
        model.videoEndCallback(onMain((DownVideoEnd end) -> {
            eventManager.downVideoEnd(end);
            return Unit.INSTANCE;
        }));
        model.downDisscussGag(onMain((DownDiscussGag gag) -> {
            Login login = Env.INSTANCE.getSLogin();
            // The gag is forwarded only when it names the logged-in user; with no login, nothing
            // is forwarded.
            if (login != null && TextUtils.equals(login.userId, gag.getUserId())) {
                eventManager.selfDiscussGagCallback(gag.getGag());
            }
            return Unit.INSTANCE;
        }));
    }

    /**
     * 进入教室：先初始化数据源（离线文件或直播间配置），成功后连接并登录
     */
    public void login() {
        Login login = Env.INSTANCE.getSLogin();
        KliveImp.INSTANCE.log(TAG, "login:" + login);
        getView().setClassName(Env.INSTANCE.getClassName());
        // Cleared so that a disconnect after this restart shows its error again (see
        // onDisConnected).
        releaseForOfflineSource = false;
        realInitDataSource();
    }

    public void realInitDataSource() {
        // On later entries the data source setup is skipped, and the socket connects to the best
        // node.
        if (dataSourceInited) {
            connectSocket(null);
            return;
        }
        Login login = Env.INSTANCE.getSLogin();
        // Without login data, nothing happens and no error is shown.
        if (login == null) {
            return;
        }
        // The result reaches RealInitDataSourceHandler through onMain, so only while the view is
        // attached.
        getModel().initDataSource(login.filePath, login.roomId, onMain(new RealInitDataSourceHandler(this)));
    }

    /**
     * Connects to port, or to the best node of the room when port is null, then logs in.
     */
    public void connectSocket(Port port) {
        final PlayerModel model = getModel();
        model.connect(port, new ConnectCallBack() {
            @Override
            public void onConnected() {
                KliveImp.INSTANCE.log(TAG, "connected");
                // The login request goes out as soon as the connection is up; the response is read
                // later in onLogin.
                model.login(buildUpLogin());
                // Heartbeats run only in socket mode. This first ping starts the cycle that
                // HeartBeatPongHandler keeps alive every 5 s.
                if (model.isSocketMode()) {
                    post(PlayerPresenter.this::sendHeartBeat);
                }
            }

            @Override
            public void onDisConnected(boolean hasServerDownError, String msg) {
                KliveImp.INSTANCE.log(TAG, "disconnected:" + msg);
                post(() -> {
                    // Stopping first cancels the pending timeout watch, so that watch cannot fire
                    // later and reconnect on top of this disconnect.
                    stopHeartBeat();
                    if (eventManager != null) {
                        eventManager.serviceDisconnectCallback();
                    }
                    // A server error has already been shown with its own message.
                    if (!hasServerDownError && !releaseForOfflineSource) {
                        // The network tips are appended to the message. Retry hides the error and
                        // reconnects with a null port, that is, to the best node.
                        getView().onError(msg + getNetWorkTips(), code -> {
                            getView().hideError();
                            connectSocket(null);
                            return Unit.INSTANCE;
                        });
                    }
                });
            }
        });
    }

    /**
     * Every string goes through nonNull, because protobuf setters reject null. Role is student,
     * device is Android and force is 1. sign, ts and sver are set only when a sign object exists.
     * sLogin must be non-null here.
     */
    private UpLogin buildUpLogin() {
        Login login = Env.INSTANCE.getSLogin();
        UpLogin.Builder builder = UpLogin.newBuilder()
                .setRoomId(nonNull(login.roomId))
                .setUserId(nonNull(login.userId))
                .setUserName(nonNull(login.userName))
                .setIcon(nonNull(login.icon))
                .setUserRole(ROLE_STUDENT)
                .setDevice(DEVICE_ANDROID)
                .setForce(1);
        if (login.sign != null) {
            builder.setSign(nonNull(login.sign.getSign()))
                    .setTs(login.sign.getTs())
                    .setSver(login.sign.getVer());
        }
        return builder.build();
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    private void onLogin() {
        PlayerModel model = getModel();
        DownLoginResponse response = model.getLoginResponse();
        if (response == null || !isViewAttached()) {
            return;
        }
        // getRoomConfig() on the response gives the config that drives the flags below.
        KliveImp.INSTANCE.log(TAG, "onLogin state:" + response.getRoomConfig().getState());
        applyRoomConfig(response.getRoomConfig());
        // Live-in is reported only in online mode and only when the host has set a report event.
        if (model.isOnline()) {
            LiveReportEvent reportEvent = KliveImp.INSTANCE.getReportEvent();
            if (reportEvent != null) {
                reportEvent.liveIn();
            }
        }
        // RoomInfo reads mRoomConfig, which applyRoomConfig set from this same response just
        // above.
        getView().getLoginCallback().invoke(new RoomInfo(model.getDataSourceType(), mRoomConfig.getTeacherOnline(),
                mRoomConfig.getGag(), response.getUsersList()));
    }

    /**
     * Stores the config and pushes the gag, mute and teacher-online flags to the view. It serves
     * both the login response and later class config signals.
     */
    private void applyRoomConfig(ClassRoomConfig config) {
        mRoomConfig = config;
        getView().setGag(config.getGag());
        getView().setMute(config.getMute());
        getView().setTeacherOnline(config.getTeacherOnline());
    }

    public void sendHeartBeat() {
        // The time is taken before sending, so the measured round trip includes the send itself.
        sendHeartBeatPingTime = System.currentTimeMillis();
        getModel().sendHeartBeat();
        // Only one watch is live at a time: the previous ping's watch is cancelled here.
        if (heartBeatTimeoutJob != null) {
            heartBeatTimeoutJob.cancel(null);
        }
        // A pong cancels this job (HeartBeatPongHandler); otherwise the wait ends in timeout().
        final CompletableJob timeoutJob = JobKt.Job(null);
        heartBeatTimeoutJob = timeoutJob;
        // The watch is a plain handler post that checks its job 15 s later; cancelling the job
        // disarms it. Each post captures its own job, so a stale post checks its own ping's job.
        // E.g. ping at t=0 and pong at t=3 s cancel the job, and the post at t=15 s does nothing.
        getHandler().postDelayed(() -> {
            if (!timeoutJob.isCancelled()) {
                timeoutJob.complete();
                timeout();
            }
        }, HEART_BEAT_TIMEOUT);
    }

    /**
     * Cancels both the next-ping wait and the timeout watch. The handler post stays queued but
     * finds its job cancelled.
     */
    private void stopHeartBeat() {
        if (heartBeatJob != null) {
            heartBeatJob.cancel(null);
        }
        if (heartBeatTimeoutJob != null) {
            heartBeatTimeoutJob.cancel(null);
        }
    }

    /**
     * No pong came in time: the connection is dropped and made again.
     */
    public void timeout() {
        KliveImp.INSTANCE.log(TAG, "heart beat timeout");
        // The old cycle is stopped before logout and reconnect, so it cannot fire next to the new
        // one; the reconnect picks the best node again.
        stopHeartBeat();
        getModel().logout("heart beat timeout");
        connectSocket(null);
    }

    /**
     * Ends the session, and the view's logout runs only while the view is attached. Unlike
     * release, it leaves releaseForOfflineSource as it is.
     */
    public void logout() {
        stopHeartBeat();
        getModel().logout("logout");
        if (isViewAttached()) {
            getView().logout();
        }
    }

    /**
     * Stops playing and leaves the room; reStartPlay comes back.
     */
    public void release() {
        KliveImp.INSTANCE.log(TAG, "release");
        // True only in offline mode, so a disconnect that follows shows no error until login
        // clears the flag.
        releaseForOfflineSource = isOffline();
        stopHeartBeat();
        getModel().logout("release");
    }

    /**
     * Goes through login, so the flag is cleared and the data source is set up if that has not
     * happened yet.
     */
    public void reStartPlay(int code) {
        if (isViewAttached()) {
            getView().hideError();
        }
        login();
    }

    /**
     * Keeps the data source and only reconnects the socket to the best node.
     */
    public void reConnect() {
        getView().hideError();
        connectSocket(null);
    }

    public boolean isOffline() {
        return getModel().isOffLineMode();
    }

    public String getNetWorkTips() {
        // One of three tips: no internet; Wi-Fi connected; or another network. Each begins with a
        // full-width comma so it can follow a message directly.
        return !Utils.hasInternet() ? "，请链接网络后重试"
                : "，" + (Utils.isWifiConnected() ? "建议您切换到4G网络重新加载" : "建议您切换网络链接重新加载");
    }

    public boolean isLive() {
        return getModel().isOnline();
    }

    public boolean isLogin() {
        return getModel().isLogin();
    }

    public boolean isLocalHandUp() {
        // False when the view is gone.
        return getView() != null && getView().isLocalHandUp();
    }

    public String getOfflineRoomId() {
        Login login = Env.INSTANCE.getSLogin();
        // Empty string when there is no login or no room id.
        return login == null || login.roomId == null ? "" : login.roomId;
    }

    public void sendExternalMessage(ExternalMessage externalMessage) {
        getModel().sendExternalMessage(externalMessage);
    }

    public void addExternalMessageCallabck(Function1<? super External, Unit> callback) {
        // External messages reach the callback through onMain, so only while the view is attached.
        getModel().addExternalMessageCallback(this.<External>onMain(callback));
    }

    // ---------- PPT ----------

    public int getPageIndex() {
        // Index inside the loaded PDF, not always the lesson page: 1 for a single-page file.
        return mPageIndexInFile;
    }

    public void gotoDownloadPPT(DownPPTPage downPPTPage) {
        PlayerModel model = getModel();
        // Low space only shows a warning; the download starts anyway.
        if (!model.checkAvalableSpace()) {
            getView().showSpaceNotEnough(model.getSdLimit());
        }
        model.downloadPPT(downPPTPage, new PptDownloadCallback(this));
    }

    /**
     * Shows a downloaded page: a page of the courseware file already shown only turns the page,
     * any other file is loaded.
     */
    public void showPPT(DownPPTPage downPPTPage) {
        // This call only logs the page.
        PptPageLogger.INSTANCE.accept(downPPTPage);
        String path = getModel().getPPTDownloadPath(downPPTPage);
        // No downloaded file: the page is not shown now, and a download is started instead.
        if (TextUtils.isEmpty(path)) {
            gotoDownloadPPT(downPPTPage);
            return;
        }
        // A path ending in _single.pdf holds one page, and any other path is the whole courseware.
        // E.g. lesson page 7 gives index 7 in a whole file and 1 in a single-page file.
        boolean wholeCourseware = !path.endsWith("_single.pdf");
        mPageIndexInFile = wholeCourseware ? downPPTPage.getPageIndex() : 1;
        // Same whole-courseware file as last time: only the page turns, without a reload. A
        // single-page file is reloaded every time, even with the same path.
        if (wholeCourseware && path.equals(mShownPptPath)) {
            getView().showPPT(mPageIndexInFile, downPPTPage.getSize());
        } else {
            mShownPptPath = path;
            getView().showPPT(path, mPageIndexInFile, downPPTPage.getSize());
        }
        if (eventManager != null) {
            // The host gets the lesson page index, not the index inside the file, with 0 as the
            // second argument.
            eventManager.pptIndexChangeCallback(downPPTPage.getPageIndex(), 0);
        }
    }

    // ---------- quiz ----------

    public DataRecyclerAdapter<AnswerItem> getAnswerAdapter() {
        // Created once on first use and reused; onQuestionCreate replaces only its data.
        if (mAnswerAdatper == null) {
            mAnswerAdatper = SuperAdapterFactory.createDatabindingRecyclerAdapter(getActivity(), new IViewHolder<AnswerItem, ViewDataBinding>() {
                @Override
                public void onSetView(AnswerItem item, ViewDataBinding binding, int position) {
                    LayoutAnswerItemBinding itemBinding = (LayoutAnswerItemBinding) binding;
                    itemBinding.setText(item.getText());
                    itemBinding.setSelected(item.getSelected());
                    itemBinding.setSelectCount(item.getSelectCount());
                    // Each bound row sends its click to selectAnswer with that row's item.
                    itemBinding.getRoot().setOnClickListener(v -> selectAnswer(item));
                }

                @Override
                public void reset(ViewDataBinding binding) {
                }

                @Override
                public int getItemLayout() {
                    return R.layout.layout_answer_item;
                }
            });
        }
        return mAnswerAdatper;
    }

    /**
     * One option at a time; nothing changes once the answer is committed.
     */
    private void selectAnswer(AnswerItem item) {
        if (hasAnswered) {
            return;
        }
        // The adapter exists here, because only its rows call this method.
        for (AnswerItem answerItem : mAnswerAdatper.getDatas()) {
            AnswerDeselector.INSTANCE.accept(answerItem);
        }
        item.setSelected(true);
        mAnswerAdatper.notifyDataSetChanged();
    }

    public void commitAnswer() {
        // Does nothing once answered or before any question has created the adapter.
        if (hasAnswered || mAnswerAdatper == null) {
            return;
        }
        // fromIterable reads the adapter's list each time it is subscribed, so the count and the
        // stream passed to AnswerCommitTrigger both see the current selection.
        Observable<AnswerItem> selected = Observable.fromIterable(mAnswerAdatper.getDatas())
                .filter(SelectedAnswerPredicate.INSTANCE);
        // The count and the selected stream go to AnswerCommitTrigger; the subscription is kept in
        // disposables until onDestroy.
        disposables.add(selected.count().subscribe(new AnswerCommitTrigger(this, selected)));
    }

    private Unit onQuestionCreate(DownQuestionCreate question) {
        List<AnswerItem> items = new ArrayList<>();
        for (int i = 0; i < question.getOptionCount(); i++) {
            // Options are lettered from A: an optionCount of 4 gives A, B, C and D with ids 0 to
            // 3.
            items.add(new AnswerItem(i, String.valueOf((char) ('A' + i))));
        }
        // A new question opens answering again.
        hasAnswered = false;
        getAnswerAdapter().setDatas(items);
        // Commit is enabled only online; offline the panel is shown without it.
        if (getModel().isOnline()) {
            getView().enableCommit();
        } else {
            getView().unEnableCommit();
        }
        getView().showAnswerPanel();
        return Unit.INSTANCE;
    }

    private Unit onQuestionAnswer(DownQuestionAnswer answer) {
        // Results that come before any question are ignored.
        if (mAnswerAdatper == null) {
            return Unit.INSTANCE;
        }
        List<AnswerItem> items = mAnswerAdatper.getDatas();
        // Counts are matched by position and stop at the shorter list: 4 options with 3 counts
        // leave the fourth option unchanged.
        for (int i = 0; i < items.size() && i < answer.getAnswerCountCount(); i++) {
            // E.g. a count of 5 is shown as 5人.
            items.get(i).setSelectCount(answer.getAnswerCount(i) + "人");
        }
        mAnswerAdatper.notifyDataSetChanged();
        return Unit.INSTANCE;
    }

    // ---------- playback controls ----------

    public void seekPlayProgressTo(float progress) {
        // The view is told the seek has started before the model seeks; currProgress keeps the
        // target.
        getView().onSeekStart();
        currProgress = progress;
        getModel().seekTo(progress);
    }

    public float currProgress() {
        return currProgress;
    }

    public void clickPlay() {
        // Toggles: playing pauses, anything else plays.
        if (getModel().isPlaying()) {
            getModel().pause();
        } else {
            getModel().play();
        }
    }

    public void setSpeed(float speed) {
        getModel().setSpeed(speed);
    }

    public boolean isCaching() {
        return getModel().isCaching();
    }

    public boolean isPlaying() {
        return getModel().isPlaying();
    }

    public void yuvCallback(int streamId, Function1<? super DecodedFrame, Boolean> callback) {
        getModel().yuvCallback(streamId, callback);
    }

    /**
     * Whether playback goes on while the app is in the background.
     */
    public void setCanRunBackground(boolean canRunBackground) {
        backGroundPlay.setCanRunBackground(canRunBackground);
    }

    @Override
    public void onStart() {
        // Coming to the foreground ends background play.
        backGroundPlay.stopBackGround();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Recorded playback is paused in the background unless background running was allowed;
        // live playback keeps going either way.
        if (!backGroundPlay.getCanRunBackground() && !isLive() && isPlaying()) {
            getModel().pause();
        }
        // The background service is started in every case, with the class name.
        backGroundPlay.startBackGround(Env.INSTANCE.getClassName());
    }

    // ---------- server (line) selection ----------

    public void loadServersInfo() {
        PlayerModel model = getModel();
        DelayedPort current = model.getCurrServer();
        // The current server is shown first when one is known.
        if (current != null) {
            getView().setCurrServer(current.port);
        }
        // Ping results reach the view one port per emission, through post.
        pingDisposables.add(model.getCurrServers()
                .subscribe(port -> post(() -> getView().setPingData(port)), IgnoreErrorConsumer.INSTANCE));
    }

    public void closePing() {
        // clear() disposes the pings but keeps the container usable for the next loadServersInfo.
        pingDisposables.clear();
        getView().resetStatistcalView();
    }

    /**
     * Same order as timeout (heartbeat stop, logout, connect), but the connection goes to the
     * chosen port instead of the best node.
     */
    public void changeAddress(Port port) {
        KliveImp.INSTANCE.log(TAG, "changeAddress:" + port.getIp() + ":" + port.getBussinessPort());
        getView().resetStatistcalView();
        stopHeartBeat();
        getModel().logout("change address");
        connectSocket(port);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        backGroundPlay.unbindService();
        // Heartbeat handler posts are not tied to the scope; cancelling their jobs here turns them
        // into no-ops.
        stopHeartBeat();
        // dispose() also makes both containers refuse later additions.
        disposables.dispose();
        pingDisposables.dispose();
        getModel().release();
        // Cancelled last, which also ends a pending next-ping wait launched in this scope.
        CoroutineScopeKt.cancel(scope, null);
    }
}
