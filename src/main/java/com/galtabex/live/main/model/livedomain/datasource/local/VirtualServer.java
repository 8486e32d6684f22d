/*
 * Serves a live session from a locally cached FileIndex rather than a network link, answering
 * requests through one LocalMessage. The constructor registers handlers for playback, media-meta
 * and login requests. connect loads the FileIndex into mFileIndex and then reports the connection.
 * A playback request runs a seek, sends a response carrying the audio time lines, pushes each
 * found action's encoded bytes back into LocalMessage as received data, and ends with EOF when the
 * seek reached the end. The media-meta and login handlers dereference mFileIndex, so they need
 * connect to have finished loading it.
 */
package com.galtabex.live.main.model.livedomain.datasource.local;

import android.text.TextUtils;
import android.util.Log;

import com.google.protobuf.GeneratedMessageV3;
import com.galtabex.live.KliveImp;
import com.galtabex.live.event.LiveEvent;
import com.galtabex.live.event.LiveEventState;
import com.galtabex.live.main.model.DataCallBack;
import com.galtabex.live.main.model.DownloadPPTCallBack;
import com.galtabex.live.main.model.http.bean.Port;
import com.galtabex.live.main.model.livedomain.datasource.IDataSource;
import com.galtabex.live.main.model.livedomain.datasource.ISeekHelper;
import com.galtabex.live.main.model.livedomain.datasource.LocalMessage;
import com.galtabex.live.model.bean.LiveAction;
import com.galtabex.live.model.livedomain.ProtocolIds;
import com.galtabex.live.model.livedomain.socket.SocketCallBack;
import com.galtabex.live.model.livedomain.ver1.DataGenerator;
import com.galtabex.live.model.proto.message.ClassRoomConfig;
import com.galtabex.live.model.proto.message.DownEOF;
import com.galtabex.live.model.proto.message.DownLocalLogin;
import com.galtabex.live.model.proto.message.DownLoginResponse;
import com.galtabex.live.model.proto.message.DownMediaMetaResponse;
import com.galtabex.live.model.proto.message.DownPPTPage;
import com.galtabex.live.model.proto.message.DownPlaybackResponse;
import com.galtabex.live.model.proto.message.FileIndex;
import com.galtabex.live.model.proto.message.NativeError;
import com.galtabex.live.model.proto.message.UpLogin;
import com.galtabex.live.model.proto.message.UpMediaMeta;
import com.galtabex.live.model.proto.message.UpPlayback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 读取本地文件，代替socket
 */

public class VirtualServer implements IDataSource {
    /**
     * Shared channel for both directions: handlers are registered on it, down messages go out
     * through sendMessage, seek results come back in through onReciveData, and connect and close
     * drive its connection callbacks.
     */
    private final LocalMessage localMessage = new LocalMessage();
    /**
     * Null until connect's subscriber assigns it; read by the request handlers and
     * getPPTDownloadPath.
     */
    private FileIndex mFileIndex;
    public static final String TAG = "VirtualServer";
    /**
     * Hold the latest seek and the latest action-sending stream; a new playback request disposes
     * both in turn, and close disposes both.
     */
    private Disposable mCurrSeekSubscription, mCurrNotifySubscription;
    private ISeekHelper<SeekResult, LocalSeekHelper.LocalSeekParams> mSeekHelper;
    private DataGenerator mDataGenerator;
    public static final String OFFLINE_ID = "offline_id";
    private IndexCacher mIndexCacher;
    public static final int PLAY_ERROR = 1;
    /**
     * Set to 1 while connect loads the index, 2 once it is loaded, and back to 0 by nativeError
     * and close.
     */
    private int mConnectState = 0;
    /**
     * Starts empty; the constructor replaces it only when the cacher reports that it is still
     * running.
     */
    private Observable<FileIndex> mIsRunningObserver = Observable.empty();


    /**
     * localCache picks the IndexCacher. If that cacher is still running, connect later waits on a
     * deferred observable that asks it for its result. An error here is logged and reported
     * through nativeError.
     */
    public VirtualServer(String localCache) {
        mIndexCacher = IndexUtil.INSTANCE.pullIndexCacher(localCache);
        //获取本地FileIndex文件数据
        mIndexCacher.isRunning()
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isRunning) throws Exception {
                        if (isRunning)
                            mIsRunningObserver = Observable.create(new ObservableOnSubscribe<FileIndex>() {
                                @Override
                                public void subscribe(final ObservableEmitter<FileIndex> e) throws Exception {
                                    // The callback emits the one FileIndex and completes, so
                                    // connect's flatMap receives exactly one index from this path.
                                    mIndexCacher.getResult(new Consumer<FileIndex>() {
                                        @Override
                                        public void accept(FileIndex fileIndex) throws Exception {
                                            e.onNext(fileIndex);
                                            e.onComplete();
                                        }
                                    });
                                }
                            });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KliveImp.INSTANCE.log(TAG, "throwable4 = " + Log.getStackTraceString(throwable));
                        nativeError();
                    }
                });

        //seek管理器
        mSeekHelper = new LocalSeekHelper();
        // Encodes each action's base message into the bytes fed back through LocalMessage.
        mDataGenerator = new DataGenerator(null);
        //播放时刻和fixed tl 结束tl信息
        localMessage.setCallBack(ProtocolIds.MSG_UP_PLAYBACK, new DataCallBack<UpPlayback>() {
            @Override
            public void onReceiveData(final UpPlayback message) {
                // Dropping the previous seek first keeps results from an older playback request
                // from arriving after the newer one's.
                ifRunningClose(mCurrSeekSubscription);
                // Used for two timings: seek1 when the search returns and seek2 when all its
                // actions have been pushed.
                final long startTime = System.currentTimeMillis();
                KliveImp.INSTANCE.log(TAG, "find " + message);
                // The request and the current index travel together in LocalSeekParams. A seek
                // failure is logged and turned into a native error.
                mCurrSeekSubscription = mSeekHelper.findLiveActions(new LocalSeekHelper.LocalSeekParams(message, mFileIndex))
                        .subscribe(new Consumer<SeekResult>() {
                            @Override
                            public void accept(final SeekResult seekResult) throws Exception {
                                KliveImp.INSTANCE.log(TAG, "seek1 time = " + (System.currentTimeMillis() - startTime));
                                final Observable<LiveAction> allAudio = Observable.fromIterable(seekResult.liveActions)
                                        .filter(new Predicate<LiveAction>() {
                                            @Override
                                            public boolean test(LiveAction liveAction) throws Exception {
                                                return liveAction.getProtocolId() == ProtocolIds.MSG_DOWN_AUDIO_BLOCK;
                                            }
                                        });
                                //提取音频起始终止时间
                                allAudio.isEmpty()
                                        .flatMapObservable(new Function<Boolean, ObservableSource<List<LiveAction>>>() {
                                            @Override
                                            public ObservableSource<List<LiveAction>> apply(Boolean empty) throws Exception {
                                                // Only actions with protocol id 30010 count here.
                                                // The first and last in list order give the fixed
                                                // and end time lines. With none, no playback response
                                                // is sent and the stream completes at once, so the
                                                // completion action below still sends the actions
                                                // and EOF for this seek.
                                                return !empty ? allAudio.firstOrError().zipWith(allAudio.lastOrError(), new BiFunction<LiveAction, LiveAction, List<LiveAction>>() {
                                                    @Override
                                                    public List<LiveAction> apply(LiveAction first, LiveAction last) throws Exception {
                                                        // With a single audio action, first and last are the
                                                        // same element, so the fixed and end time lines come
                                                        // out equal.
                                                        return first != null && last != null ? new ArrayList<>(Arrays.asList(first, last)) : null;
                                                    }
                                                }).toObservable() : Observable.<List<LiveAction>>empty();
                                            }
                                        }).subscribe(new Consumer<List<LiveAction>>() {
                                    @Override
                                    public void accept(List<LiveAction> liveActions) throws Exception {
                                        // timeLine is narrowed to int by the casts, so only its
                                        // low 32 bits reach the response.
                                        sendMessage(ProtocolIds.MSG_DOWN_PLAYBACK_RESPONSE,
                                                DownPlaybackResponse.getDefaultInstance().toBuilder()
                                                        .setPlaybackType(seekResult.playbackType)
                                                        .setFixedTl(((int) liveActions.get(0).getBasePb().timeLine))
                                                        .setEndTl(((int) liveActions.get(1).getBasePb().timeLine))
                                                        .build());
                                    }
                                }, new Consumer<Throwable>() {
                                    // On an error here only the log runs. RxJava never calls
                                    // onComplete after onError, so this seek then sends neither
                                    // actions nor EOF.
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        KliveImp.INSTANCE.log(TAG, "throwable2 = " + Log.getStackTraceString(throwable));
                                    }
                                }, new Action() {
                                    // Runs only after the playback response, if any, has been
                                    // sent, so the client gets the time lines before the actions.
                                    @Override
                                    public void run() throws Exception {
                                        //分离并发送查询到的liveaction
                                        ifRunningClose(mCurrNotifySubscription);
                                        // The stream is cold; the bare subscribe below starts it
                                        // on its own new thread, and the disposable is kept so the
                                        // next seek or close can stop it.
                                        mCurrNotifySubscription = spliteAndSendLiveActions(seekResult)
                                                .doOnComplete(new Action() {
                                                    @Override
                                                    public void run() throws Exception {
                                                        KliveImp.INSTANCE.log(TAG, "seek2 time = " + (System.currentTimeMillis() - startTime));
                                                        // EOF follows the last pushed action and is sent
                                                        // only when the seek reached the end of the data.
                                                        if (seekResult.isEof) {
                                                            sendMessage(ProtocolIds.MSG_DOWN_EOF, DownEOF.getDefaultInstance().toBuilder().build());
                                                        }
                                                    }
                                                })
                                                .subscribe();
                                    }
                                });
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                KliveImp.INSTANCE.log(TAG, "throwable1 = " + Log.getStackTraceString(throwable));
                                nativeError();
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                                KliveImp.INSTANCE.log(TAG, "complete seek");
                            }
                        });
            }
        });
        //媒体时长和剪辑信息
        localMessage.setCallBack(ProtocolIds.MSG_UP_MEDIA_META, new DataCallBack<UpMediaMeta>() {
            // Copies duration and clip start and end from the index metadata.
            @Override
            public void onReceiveData(UpMediaMeta message) {
                sendMessage(ProtocolIds.MSG_DOWN_MEDIA_META_RESPONSE
                        , DownMediaMetaResponse.newBuilder()
                                .setDuration(mFileIndex.getMetaData().getDuration())
                                .setClipStart(mFileIndex.getMetaData().getClipStart())
                                .setClipEnd(mFileIndex.getMetaData().getClipEnd())
                                .build());
            }
        });
        //登录成功
        localMessage.setCallBack(101, new DataCallBack<UpLogin>() {
            // The room id falls back to the protocol file's name, extension included, so
            // "/x/abc.dat" gives "abc.dat". A local-login message goes out first, then a login
            // response with the OFFLINE_ID session and a fixed config: not gagged, not muted,
            // state 3, teacher online.
            @Override
            public void onReceiveData(final UpLogin message) {
                String roodId = mFileIndex.getMetaData().getRoomId();
                // TextUtils.isEmpty is true for both null and "".
                if (TextUtils.isEmpty(roodId))
                    roodId = new File(mFileIndex.getProtocalFile()).getName();
                KliveImp.INSTANCE.log(TAG, "MSG_UP_LOGIN");
                sendMessage(ProtocolIds.MSG_DOWN_LOCAL_LOGIN, DownLocalLogin.getDefaultInstance().toBuilder().setRoomid(roodId).build());
                sendMessage(ProtocolIds.MSG_DOWN_LOGIN_RESPONSE
                        , DownLoginResponse.getDefaultInstance().toBuilder()
                                .setSessionId(OFFLINE_ID)
                                .setRoomConfig(ClassRoomConfig.getDefaultInstance().toBuilder()
                                        .setGag(false)
                                        .setMute(false)
                                        .setState(3)
                                        .setTeacherOnline(true)
                                        .build())
                                .build());
            }
        });
    }

    /**
     * 分离和发送liveaction的消息
     *
     * @param seekResult
     */
    private Observable<byte[]> spliteAndSendLiveActions(SeekResult seekResult) {
        // Each inner Observable.just emits synchronously, so flatMap keeps the list order of the
        // actions.
        return Observable.fromIterable(seekResult.liveActions)
                .flatMap(new Function<LiveAction, ObservableSource<byte[]>>() {
                    @Override
                    public ObservableSource<byte[]> apply(LiveAction liveAction) throws Exception {
                        // Question actions are only logged; they are encoded and sent like any
                        // other.
                        if (ProtocolIds.sQuestionIds.contains(liveAction.getProtocolId())) {
                            KliveImp.INSTANCE.log(TAG, "spliteAndSendLiveActions question = " + liveAction);
                        }
                        return Observable.just(mDataGenerator.generateBytesForSend(liveAction.getBasePb()));
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .doOnNext(new Consumer<byte[]>() {
                    @Override
                    public void accept(byte[] bytes) throws Exception {
                        localMessage.onReciveData(bytes);
                    }
                });
    }

    /**
     * Ignores null and already disposed subscriptions, so it is safe to call before the first
     * seek.
     */
    private void ifRunningClose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }

    /**
     * @param msg  协议id
     * @param data 数据
     */
    public void sendMessage(int msg, GeneratedMessageV3 data) {
        // Every down message, including errors, goes out through localMessage.
        localMessage.sendMessage(msg, data);
    }

    /**
     * A fixed 0, whatever the connect state.
     */
    @Override
    public int getConnectTime() {
        return 0;
    }

    /**
     * Reports true even while mConnectState is 0 or 1.
     */
    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public int getConnectState() {
        return mConnectState;
    }

    @Override
    public void setConnectInfoCallback(Function1<LiveEvent, Unit> connectInfoCallback) {
        // Invokes the callback once, synchronously, with a FINISH event; it is not kept.
        connectInfoCallback.invoke(new LiveEvent("", true, 100, LiveEventState.FINISH));
    }

    @Override
    public void downloadPPT(DownPPTPage downPPTPage, DownloadPPTCallBack callBack) {//下载ppt,不做操作
    }

    /**
     * 查询ppt是否已经下载
     *
     * @param downPPTPage
     * @return
     */
    @Override
    public boolean hasDownloadPPT(DownPPTPage downPPTPage) {
        return true;
    }

    /**
     * 获取ppt的存储路径
     */
    @Override
    public String getPPTDownloadPath(DownPPTPage downPPTPage) {
        // Needs mFileIndex loaded. The match compares each file name, with ".pdf" removed, to the
        // courseware id: "/c/12345.pdf" matches id "12345". replace strips every ".pdf" in the
        // name, not only a trailing one.
        List<String> paths = mFileIndex.getPdfFilesList();
        for (String path : paths) {
            if (new File(path).getName().replace(".pdf", "").equals(downPPTPage.getCoursewareId())) {
                return path;
            }
        }
        // Reached when no listed PDF matches the courseware id.
        return null;
    }

    @Override
    public void release() {

    }

    @Override
    public void reset() {

    }

    @Override
    public void connect(Port address, SocketCallBack socketCallBack) {
        // Marks loading before any async work, so getConnectState reports 1 until the index
        // arrives or loading fails.
        mConnectState = 1;
        final long startTime = System.currentTimeMillis();
        // Set before loading begins, so onConnected and every later message reach this callback.
        localMessage.setSocketCallBack(socketCallBack);
        //获取本地文件
        mIndexCacher.isRunning()
                .flatMap(new Function<Boolean, ObservableSource<FileIndex>>() {
                    @Override
                    public ObservableSource<FileIndex> apply(Boolean isRunning) throws Exception {
                        // A finished cacher loads the index directly. A running one supplies the
                        // deferred result built in the constructor, or nothing if that observable
                        // is still empty.
                        return !isRunning ? mIndexCacher.getFileIndex() : mIsRunningObserver;
                    }
                })
                .subscribe(new Consumer<FileIndex>() {
                    @Override
                    public void accept(FileIndex fileIndex) throws Exception {
                        // Assigned before onConnected, so requests the client sends after
                        // connecting see a loaded index.
                        mFileIndex = fileIndex;
                        KliveImp.INSTANCE.log(TAG
                                , "fileindex = " + fileIndex.getAudioList().size()
                                        + " " + fileIndex.getNormalList().size()
                                        + " meta = " + mFileIndex.getMetaData().toString()
                                        + " time = " + (System.currentTimeMillis() - startTime));
                        mConnectState = 2;
                        //连接成功消息
                        localMessage.onConnected();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KliveImp.INSTANCE.log(TAG, "throwable3 = " + Log.getStackTraceString(throwable));
                        // A load failure leaves mFileIndex unchanged and the state at 0.
                        nativeError();
                    }
                });
    }

    /**
     * 播放失败
     */
    private void nativeError() {
        // Resets the state and sends an error carrying PLAY_ERROR and a user-facing message asking
        // for the offline files to be downloaded again.
        mConnectState = 0;
        sendMessage(ProtocolIds.MSG_NATIVE_ERROR, NativeError.getDefaultInstance().toBuilder().setCode(PLAY_ERROR).setMsg("播放失败，请尝试重新下载离线文件").build());
    }

    //写入上行数据
    @Override
    public void write(byte[] data) {
        // Upstream request bytes go straight to localMessage; this class does no framing.
        localMessage.write(data);
    }

    //关闭连接
    @Override
    public void close(String isClick) {
        // Resets the state and stops both in-flight streams before the disconnect notice, so no
        // seek output follows it; isClick is passed through unchanged.
        mConnectState = 0;
        ifRunningClose(mCurrSeekSubscription);
        ifRunningClose(mCurrNotifySubscription);
        localMessage.onDisconnected(isClick);
    }
}
