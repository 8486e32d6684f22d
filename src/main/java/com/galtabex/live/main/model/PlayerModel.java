/*
 * Holds one live or playback session for the player screen and turns its calls into MessageCenter
 * work. init must run first: it creates the MessageCenter and the KCRecorder and registers
 * listeners that keep the last DownError and DownQuestionCreate, which getLiveError and
 * commitAnswer later read. Each callback setter adds a listener for one message id, mostly through
 * pb, which passes on just the LiveAction body. Upward messages are protobuf builders stamped with
 * the current session id and written to the MessageCenter. logout and release report the exit,
 * stop the MessageCenter and drop the login state.
 */
package com.galtabex.live.main.model;

import android.os.StatFs;

import com.galtabex.h264.DecodedFrame;
import com.galtabex.live.Env;
import com.galtabex.live.ExternalMessage;
import com.galtabex.live.KliveImp;
import com.galtabex.live.LiveReportEvent;
import com.galtabex.live.event.LiveEvent;
import com.galtabex.live.main.model.bean.AnswerItem;
import com.galtabex.live.main.model.http.bean.PlaybackInfo;
import com.galtabex.live.main.model.http.bean.Port;
import com.galtabex.live.main.model.livedomain.MessageCenter;
import com.galtabex.live.main.model.livedomain.datasource.SourceType;
import com.galtabex.live.main.model.livedomain.datasource.online.socket.bean.DelayedPort;
import com.galtabex.live.main.model.livedomain.playback.PlayBackCallBack;
import com.galtabex.live.main.model.livedomain.player.IPlayer;
import com.galtabex.live.main.model.livedomain.player.IVideoPlayer;
import com.galtabex.live.main.model.livedomain.player.audio.KCRecorder;
import com.galtabex.live.main.model.livedomain.player.audio.KCRecorderImpl;
import com.galtabex.live.model.bean.LiveAction;
import com.galtabex.live.model.livedomain.ProtocolIds;
import com.galtabex.live.model.livedomain.socket.SocketConnectCallBack;
import com.galtabex.live.model.livedomain.ver2.HeartBeatPingPong;
import com.galtabex.live.model.livedomain.ver2.HeartBeatType;
import com.galtabex.live.model.livedomain.ver2.IMsgKt;
import com.galtabex.live.model.proto.message.ChipMeta;
import com.galtabex.live.model.proto.message.DownAnnouncement;
import com.galtabex.live.model.proto.message.DownClassConfig;
import com.galtabex.live.model.proto.message.DownDiscuss;
import com.galtabex.live.model.proto.message.DownDiscussGag;
import com.galtabex.live.model.proto.message.DownDrawLine;
import com.galtabex.live.model.proto.message.DownDrawText;
import com.galtabex.live.model.proto.message.DownError;
import com.galtabex.live.model.proto.message.DownExternal;
import com.galtabex.live.model.proto.message.DownLaserPointer;
import com.galtabex.live.model.proto.message.DownLiveOver;
import com.galtabex.live.model.proto.message.DownLoginResponse;
import com.galtabex.live.model.proto.message.DownMediaMetaResponse;
import com.galtabex.live.model.proto.message.DownOnlineAudience;
import com.galtabex.live.model.proto.message.DownPPTPage;
import com.galtabex.live.model.proto.message.DownQuestionAnswer;
import com.galtabex.live.model.proto.message.DownQuestionClose;
import com.galtabex.live.model.proto.message.DownQuestionCreate;
import com.galtabex.live.model.proto.message.DownSpeakAllow;
import com.galtabex.live.model.proto.message.DownSpeakAsk;
import com.galtabex.live.model.proto.message.DownSpeakClose;
import com.galtabex.live.model.proto.message.DownSpeakCreate;
import com.galtabex.live.model.proto.message.DownSpeakOver;
import com.galtabex.live.model.proto.message.DownSpeakWait;
import com.galtabex.live.model.proto.message.DownUserVideoChange;
import com.galtabex.live.model.proto.message.DownUserVideoStart;
import com.galtabex.live.model.proto.message.DownVideoEnd;
import com.galtabex.live.model.proto.message.DownVideoStart;
import com.galtabex.live.model.proto.message.DownWipeLineArea;
import com.galtabex.live.model.proto.message.DownWipeOff;
import com.galtabex.live.model.proto.message.External;
import com.galtabex.live.model.proto.message.NativeError;
import com.galtabex.live.model.proto.message.UpDiscuss;
import com.galtabex.live.model.proto.message.UpExternal;
import com.galtabex.live.model.proto.message.UpLogin;
import com.galtabex.live.model.proto.message.UpLogout;
import com.galtabex.live.model.proto.message.UpQuestionAnswer;
import com.galtabex.live.model.proto.message.UpSpeakCreate;
import com.galtabex.live.model.proto.message.UpUserVideoEnd;
import com.galtabex.live.model.proto.message.UpUserVideoStart;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The live room as the player sees it: one MessageCenter (data source, socket, playback, players)
 * plus the microphone recorder. Upward messages are built here; every downward message type is
 * handed to the callbacks registered for it (several callbacks per type are kept).
 */
public class PlayerModel implements IPlayerModel {

    public static final String TAG = "PlayerModel";

    /**
     * Device value of UpDiscuss.comeFrom, the same 3 the HTTP calls send as "device".
     */
    private static final int COME_FROM_ANDROID = 3;

    /**
     * Free storage (GB) below which downloads are warned about.
     */
    private static final long SD_LIMIT_GB = 1;

    /**
     * Starts as ConnectInfoIgnorer.INSTANCE rather than null; setConnectInfoCallback replaces it.
     */
    public Function1<LiveEvent, Unit> connectInfoCallback = ConnectInfoIgnorer.INSTANCE;
    /**
     * Created by init; nearly every other method dereferences it, so calling them before init
     * fails with a NullPointerException.
     */
    public MessageCenter mMessageCenter;
    public SourceType mCurrSourceType;
    /**
     * Created by init and released by release; every audio start, stop and send call goes to it.
     */
    public KCRecorder mRecorder;
    public ObservableEmitter<byte[]> mRecordEmitter;
    public byte[] mSessionIdBytes;
    public Function1<Float, Unit> secendProgressCallback;
    /**
     * Null means not logged in: isLogin tests it, sessionId falls back to an empty string while it
     * is null, and logout and release set it back to null.
     */
    public DownLoginResponse mLoginResponse;
    /**
     * The room was live (state 1) when this user logged in.
     */
    public boolean isOnline;
    /**
     * Playback meta has arrived, so a playback is running and is reported when left.
     */
    public boolean hasMeta;
    public IPlayerModel.LoginCallBack mLoginCallBack;

    /**
     * Cleared on each login and each new connection, set when a DownError arrives; onDisconnected
     * reports whether it is set.
     */
    private DownError mLiveError;
    /**
     * The last question received, kept so commitAnswer can add its widget and question ids;
     * replaced by each new DownQuestionCreate and never cleared.
     */
    private DownQuestionCreate mCurrQuestion;
    /**
     * True between init and release.
     */
    private boolean mInited;

    @Override
    public void init() {
        mMessageCenter = new MessageCenter();
        mRecorder = new KCRecorderImpl();
        // These listeners are registered once; later setters for the same ids (error, question
        // create) add further listeners next to them rather than replacing them.
        mMessageCenter.addPbListener(ProtocolIds.MSG_DOWN_LOGIN_RESPONSE, new LoginResponseHandler(this));
        // Kept so getLiveError and the disconnect callback can tell that the server sent an error.
        mMessageCenter.addPbListener(ProtocolIds.MSG_DOWN_ERROR, pb((DownError error) -> {
            mLiveError = error;
            return Unit.INSTANCE;
        }));
        mMessageCenter.addPbListener(ProtocolIds.MSG_DOWN_QUESTION_CREATE, pb((DownQuestionCreate question) -> {
            mCurrQuestion = question;
            return Unit.INSTANCE;
        }));
        mInited = true;
        KliveImp.INSTANCE.log(TAG, "init");
    }

    /**
     * A listener that hands on the message body of each action, cast to the callback's type.
     */
    @SuppressWarnings("unchecked")
    private static <PB> Function1<LiveAction<?>, Unit> pb(final Function1<? super PB, Unit> callback) {
        // An unchecked cast: the body is assumed to match the listener's message id, and a
        // mismatch shows up as a ClassCastException only when the callback runs.
        return new DataCallBackForwarder(body -> callback.invoke((PB) body));
    }

    private String sessionId() {
        // Before login, or after logout or release, no response is held and the id falls back to
        // an empty string.
        return mLoginResponse == null ? "" : mLoginResponse.getSessionId();
    }

    @Override
    public void sendBytes(byte[] it) {
        // Written as raw bytes with no protocol id or session id, unlike the typed writes below;
        // the heartbeat methods use the same path.
        mMessageCenter.write(it);
    }

    @Override
    public Observable<DelayedPort> getCurrServers() {
        Observable<DelayedPort> servers = mMessageCenter.getDataSource().getCurrServersObserver();
        // An empty Observable replaces null, so subscribers just complete instead of failing.
        return servers == null ? Observable.<DelayedPort>empty() : servers;
    }

    @Override
    public DelayedPort getCurrServer() {
        return mMessageCenter.getDataSource().getCurrServer();
    }

    @Override
    public int getConnectState() {
        return mMessageCenter.getConnectState();
    }

    @Override
    public void logout(String reason) {
        KliveImp.INSTANCE.log(TAG, "logout:" + reason);
        // The logout message and exit report go out only while a login response is held; the
        // MessageCenter is stopped and the login state cleared either way.
        if (isLogin()) {
            mMessageCenter.write(ProtocolIds.MSG_UP_LOGOUT, UpLogout.newBuilder().setSessionId(sessionId()).build());
            reportLiveOut();
        }
        mMessageCenter.stop(reason);
        mLoginResponse = null;
        mSessionIdBytes = null;
    }

    private void reportLiveOut() {
        LiveReportEvent reportEvent = KliveImp.INSTANCE.getReportEvent();
        // Reports at most once per online stretch: isOnline is cleared after reporting, so logout
        // followed by release reports only once.
        if (reportEvent != null && isOnline) {
            reportEvent.liveOut();
            isOnline = false;
        }
    }

    @Override
    public DownError getLiveError() {
        // Never null: with no error held it returns DownError's default instance.
        return mLiveError == null ? DownError.getDefaultInstance() : mLiveError;
    }

    @Override
    public void setConnectInfoCallback(Function1<? super LiveEvent, Unit> callback) {
        // The same callback is kept here and also handed to the MessageCenter.
        connectInfoCallback = (Function1<LiveEvent, Unit>) callback;
        mMessageCenter.setConnectInfoCallback(callback);
    }

    @Override
    public void sendExternalMessage(ExternalMessage externalMessage) {
        // Target roles and payload come from the ExternalMessage; only the session id is added
        // here.
        mMessageCenter.write(ProtocolIds.MSG_UP_EXTERNAL, UpExternal.newBuilder()
                .setSessionId(sessionId())
                .addAllTargetRole(externalMessage.getTargetRole())
                .setExternal(externalMessage.getMessage())
                .build());
    }

    @Override
    public long currPlayerTimeLine() {
        IPlayer player = mMessageCenter.getPlayer();
        // 0 while the MessageCenter has no player.
        return player == null ? 0 : player.getTimeLine();
    }

    @Override
    public long currPlayerTimeLineForRealPlay() {
        // Same value as currPlayerTimeLine; no separate timeline is kept for live play.
        return currPlayerTimeLine();
    }

    @Override
    public void setLoginCallBack(LoginCallBack loginCallBack) {
        mLoginCallBack = loginCallBack;
    }

    @Override
    public void login(UpLogin login) {
        KliveImp.INSTANCE.log(TAG, "login:" + login.getRoomId() + " " + login.getUserId());
        // Dropping the previous error before writing the login keeps an error from an earlier
        // attempt from marking the next disconnect as error-caused.
        mLiveError = null;
        mMessageCenter.write(ProtocolIds.MSG_UP_LOGIN, login);
    }

    @Override
    public void connect(Port address, final com.galtabex.live.main.model.ConnectCallBack connectCallBack) {
        mMessageCenter.connect(address, new SocketConnectCallBack() {
            @Override
            public void onConnected() {
                // A fresh connection starts with no error held.
                mLiveError = null;
                connectCallBack.onConnected();
                DelayedPort server = getCurrServer();
                LiveReportEvent reportEvent = KliveImp.INSTANCE.getReportEvent();
                if (reportEvent != null && server != null) {
                    // Example: ip "h" with business port 8000 gives the node "h:8000", passed as
                    // both arguments.
                    String node = server.port.getIp() + ":" + server.port.getBussinessPort();
                    reportEvent.selectLiveNode(node, node);
                }
            }

            @Override
            public void onDisconnected(String msg) {
                // The first argument is true when a DownError arrived since the last connection or
                // login, telling an error-caused drop from any other.
                connectCallBack.onDisConnected(mLiveError != null, msg);
            }
        });
    }

    @Override
    public DownLoginResponse getLoginResponse() {
        return mLoginResponse;
    }

    @Override
    public void upHand() {
        // Raising a hand carries only the session id.
        mMessageCenter.write(ProtocolIds.MSG_UP_SPEAK_CREATE, UpSpeakCreate.newBuilder().setSessionId(sessionId()).build());
    }

    @Override
    public void play() {
        // The room id comes from the login saved in Env, or null when none is saved.
        mMessageCenter.play(Env.INSTANCE.getSLogin() == null ? null : Env.INSTANCE.getSLogin().roomId);
    }

    @Override
    public void pause() {
        IPlayer player = mMessageCenter.getPlayer();
        if (player != null) {
            // With no player, pausing does nothing.
            player.pause();
        }
    }

    @Override
    public long getOriginTimeline() {
        return mMessageCenter.getOriginTimeline();
    }

    @Override
    public boolean isRecording() {
        return mRecorder.isRunning();
    }

    @Override
    public void release() {
        KliveImp.INSTANCE.log(TAG, "release");
        // A running playback (meta received) is reported as left before the live exit report.
        if (hasMeta) {
            reportPlaybackOut();
        }
        reportLiveOut();
        // Recorder first, then the MessageCenter; the login state and mInited are reset last, so
        // isInited is false afterwards and init must run again before reuse.
        mRecorder.release();
        mMessageCenter.release();
        mLoginResponse = null;
        mSessionIdBytes = null;
        mInited = false;
    }

    @Override
    public void setPPTCallBack(Function1<? super DownPPTPage, Unit> dataCallBack) {
        // Each setter like this adds one more listener for its message id and removes none, so a
        // callback set twice is called twice per message.
        mMessageCenter.addPbListener(ProtocolIds.MSG_DOWN_PPT_PAGE, pb(dataCallBack));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setLiveEndCallBack(final Function1<? super LiveAction<DownLiveOver>, Unit> overDataCallBack) {
        // LiveActionForwarder passes on the whole LiveAction, not only the body that pb would
        // pass.
        mMessageCenter.addPbListener(ProtocolIds.MSG_DOWN_LIVE_OVER,
                new LiveActionForwarder(action -> overDataCallBack.invoke((LiveAction<DownLiveOver>) action)));
    }

    @Override
    public void setDownAnnouncementCallback(Function1<? super DownAnnouncement, Unit> callback) {
        mMessageCenter.addPbListener(ProtocolIds.MSG_DOWN_ANNOUNCEMENT, pb(callback));
    }

    @Override
    public void setOnlineNumCallBack(Function1<? super DownOnlineAudience, Unit> dataCallBack) {
        mMessageCenter.addPbListener(ProtocolIds.MSG_DOWN_ONLINE_AUDIENCE, pb(dataCallBack));
    }

    @Override
    public void setLineCallBack(Function1<? super DownDrawLine, Unit> dataCallBack) {
        mMessageCenter.addPbListener(ProtocolIds.MSG_DOWN_DRAW_LINE, pb(dataCallBack));
    }

    @Override
    public void laserCallback(Function1<? super DownLaserPointer, Unit> callback) {
        // The callback is wrapped in a LaserForwarder, and pb then hands it the unwrapped body.
        mMessageCenter.addPbListener(ProtocolIds.MSG_DOWN_LASER_POINTER, pb(new LaserForwarder((Function1<DownLaserPointer, Unit>) callback)));
    }

    @Override
    public void setTextCallBack(Function1<? super DownDrawText, Unit> dataCallBack) {
        mMessageCenter.addPbListener(ProtocolIds.MSG_DOWN_DRAW_TEXT, pb(dataCallBack));
    }

    @Override
    public void setDownSpeakAskCallBack(Function1<? super DownSpeakAsk, Unit> block) {
        mMessageCenter.addPbListener(ProtocolIds.MSG_DOWN_SPEAK_ASK, pb(new DownSpeakAskForwarder((Function1<DownSpeakAsk, Unit>) block)));
    }

    @Override
    public void setDownSpeakAllowCallBack(Function1<? super DownSpeakAllow, Unit> callBack) {
        mMessageCenter.addPbListener(ProtocolIds.MSG_DOWN_SPEAK_ALLOW, pb(callBack));
    }

    @Override
    public void setDownSpeakCreateCallBack(Function1<? super DownSpeakCreate, Unit> callBack) {
        mMessageCenter.addPbListener(ProtocolIds.MSG_DOWN_SPEAK_CREATE, pb(callBack));
    }

    @Override
    public void setDownSpeakWaitCallback(Function1<? super DownSpeakWait, Unit> callback) {
        mMessageCenter.addPbListener(ProtocolIds.MSG_DOWN_SPEAK_WAIT, pb(new DownSpeakWaitForwarder((Function1<DownSpeakWait, Unit>) callback)));
    }

    @Override
    public void setDownSpeakOverCallBack(Function1<? super DownSpeakOver, Unit> callBack) {
        mMessageCenter.addPbListener(ProtocolIds.MSG_DOWN_SPEAK_OVER, pb(callBack));
    }

    @Override
    public void setDownSpeakCloseCallBack(Function1<? super DownSpeakClose, Unit> callBack) {
        mMessageCenter.addPbListener(ProtocolIds.MSG_DOWN_SPEAK_CLOSE, pb(callBack));
    }

    @Override
    public void setQuestionCreateCallback(Function1<? super DownQuestionCreate, Unit> dataCallBack) {
        // Sits beside the listener from init that already records the question for commitAnswer.
        mMessageCenter.addPbListener(ProtocolIds.MSG_DOWN_QUESTION_CREATE, pb(dataCallBack));
    }

    @Override
    public void setQuestionCloseCallback(Function1<? super DownQuestionClose, Unit> dataCallBack) {
        mMessageCenter.addPbListener(ProtocolIds.MSG_DOWN_QUESTION_CLOSE, pb(dataCallBack));
    }

    @Override
    public void setDownVideoChangeCallback(Function1<? super DownUserVideoChange, Unit> callback) {
        mMessageCenter.addPbListener(ProtocolIds.MSG_DOWN_VIDEO_CHANGE, pb(callback));
    }

    @Override
    public void setErrorCallBack(Function1<? super DownError, Unit> dataCallBack) {
        // Sits beside the listener from init that stores the error for getLiveError.
        mMessageCenter.addPbListener(ProtocolIds.MSG_DOWN_ERROR, pb(dataCallBack));
    }

    @Override
    public void setNativeErrorCallBack(Function1<? super NativeError, Unit> nativeErrorDataCallBack) {
        // Native errors arrive under their own id, MSG_NATIVE_ERROR, separate from the server's
        // DownError.
        mMessageCenter.addPbListener(ProtocolIds.MSG_NATIVE_ERROR, pb(nativeErrorDataCallBack));
    }

    @Override
    public void setDiscussCallBack(Function1<? super DownDiscuss, Unit> dataCallBack) {
        mMessageCenter.addPbListener(ProtocolIds.MSG_DOWN_DISCUSS, pb(dataCallBack));
    }

    @Override
    public void setClassRoomConfigCallBack(Function1<? super DownClassConfig, Unit> dataCallBack) {
        mMessageCenter.addPbListener(ProtocolIds.MSG_DOWN_ROOM_CONFIG, pb(dataCallBack));
    }

    @Override
    public void setSeekCallBack(PlayBackCallBack playBackCallBack) {
        mMessageCenter.setPlayBackCallBack(playBackCallBack);
    }

    @Override
    public void initDataSource(String filePath, String roomId, Function1<? super SourceType, Unit> typeCallback) {
        // InitDataSourceCallback receives this model along with the caller's callback.
        mMessageCenter.initDataSource(filePath, roomId, new InitDataSourceCallback(this, (Function1<SourceType, Unit>) typeCallback));
    }

    @Override
    public void sendHeartBeatPong(Long time) {
        // A null time builds the pong with the boolean constructor; otherwise the given time goes
        // into it.
        HeartBeatPingPong pong = time == null
                ? new HeartBeatPingPong(HeartBeatType.PONG, false)
                : new HeartBeatPingPong(HeartBeatType.PONG, time);
        mMessageCenter.write(pong.getBytes());
    }

    @Override
    public void sendHeartBeat() {
        // The ping is built with true and written as raw bytes, outside the protobuf message path.
        mMessageCenter.write(new HeartBeatPingPong(HeartBeatType.PING, true).getBytes());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setHeartBeatPongCallBack(final Function1<? super HeartBeatPingPong, Unit> dataCallBack) {
        // Ver2 listeners are keyed by the message types from IMsgKt, not by ProtocolIds.
        mMessageCenter.addVer2PbListener(IMsgKt.getMSG_TYPE_PONG(), new Ver2DataCallBackForwarder(pong -> dataCallBack.invoke((HeartBeatPingPong) pong)));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setHeartBeatPingCallback(final Function1<? super HeartBeatPingPong, Unit> dataCallBack) {
        mMessageCenter.addVer2PbListener(IMsgKt.getMSG_TYPE_PING(), new Ver2DataCallBackForwarder(ping -> dataCallBack.invoke((HeartBeatPingPong) ping)));
    }

    @Override
    public void downDisscussGag(Function1<? super DownDiscussGag, Unit> dataCallBack) {
        mMessageCenter.addPbListener(ProtocolIds.MSG_DOWN_DISCUSS_GAG, pb(dataCallBack));
    }

    @Override
    public void setClearRectCallback(Function1<? super DownWipeLineArea, Unit> downWipeLineAreaDataCallBack) {
        mMessageCenter.addPbListener(ProtocolIds.MSG_DOWN_WIPE_LINE_AREA, pb(downWipeLineAreaDataCallBack));
    }

    @Override
    public void setWipeOffCallBack(Function1<? super DownWipeOff, Unit> wrap) {
        mMessageCenter.addPbListener(ProtocolIds.MSG_DOWN_WIPE_OFF, pb(wrap));
    }

    @Override
    public void cleanSocketCache() {
        // Resets the data source held by the MessageCenter.
        mMessageCenter.getDataSource().reset();
    }

    @Override
    public SourceType getDataSourceType() {
        return mCurrSourceType;
    }

    @Override
    public void setPlayBackCallBack(Function1<? super DownMediaMetaResponse, Unit> dataCallBack) {
        mMessageCenter.addPbListener(ProtocolIds.MSG_DOWN_MEDIA_META_RESPONSE, pb(dataCallBack));
    }

    @Override
    public void downStartCamera(Function1<? super DownUserVideoStart, Unit> callBack) {
        mMessageCenter.addPbListener(ProtocolIds.MSG_DOWN_USER_VIDEO_START, pb(callBack));
    }

    @Override
    public void setQuestionAnswerCallback(Function1<? super DownQuestionAnswer, Unit> dataCallBack) {
        mMessageCenter.addPbListener(ProtocolIds.MSG_DOWN_QUESTION_ANSWER, pb(dataCallBack));
    }

    @Override
    public boolean isOffLineMode() {
        return mMessageCenter.getDataSource().isOfflineMode();
    }

    @Override
    public boolean isSocketMode() {
        return mMessageCenter.getDataSource().isSocketMode();
    }

    @Override
    public boolean isInited() {
        return mInited;
    }

    @Override
    public boolean isLogin() {
        return mLoginResponse != null;
    }

    @Override
    public boolean isPlaying() {
        IPlayer player = mMessageCenter.getPlayer();
        // False with no player, and for any state other than PLAY_STATE_PLAYING.
        return player != null && player.getPlayState() == IPlayer.PLAY_STATE_PLAYING;
    }

    @Override
    public boolean isSeeking() {
        return mMessageCenter.isSeeking();
    }

    @Override
    public long getSdLimit() {
        // In GB; checkAvalableSpace converts it to bytes.
        return SD_LIMIT_GB;
    }

    @Override
    public boolean isOnline() {
        return isOnline;
    }

    @Override
    public String getPPTDownloadPath(DownPPTPage downPPTPage) {
        String path = mMessageCenter.getPPTDownloadPath(downPPTPage);
        // An empty string replaces null when the MessageCenter has no path.
        return path == null ? "" : path;
    }

    @Override
    public boolean hasDownloadPPT(DownPPTPage downPPTPage) {
        return mMessageCenter.hasDownloadPPT(downPPTPage);
    }

    @Override
    public void initVideoPlayer(LiveAction<DownVideoStart> downVideoStart) {
        mMessageCenter.initVideoPlayer(downVideoStart);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void videoStartCallback(final Function1<? super LiveAction<DownVideoStart>, Unit> dataCallBack) {
        mMessageCenter.addPbListener(ProtocolIds.MSG_DOWN_VIDIO_START,
                new LiveActionForwarder(action -> dataCallBack.invoke((LiveAction<DownVideoStart>) action)));
    }

    @Override
    public void videoEndCallback(Function1<? super DownVideoEnd, Unit> dataCallBack) {
        mMessageCenter.addPbListener(ProtocolIds.MSG_DOWN_VIDIO_END, pb(dataCallBack));
    }

    @Override
    public void startAudioRecorder() {
        mRecorder.start();
    }

    /**
     * Tells the room that this user's camera (the multi-video stream) starts.
     */
    @Override
    public void startCamera() {
        // The stream id is always STREAM_ID_MULTI_VIDEO.
        mMessageCenter.write(ProtocolIds.MSG_UP_USER_VIDEO_START, UpUserVideoStart.newBuilder()
                .setSessionId(sessionId())
                .setStreamId(IPlayerModel.STREAM_ID_MULTI_VIDEO)
                .build());
    }

    @Override
    public void startSendAudioDatas() {
        mRecorder.startSend();
    }

    @Override
    public void stopVideo(int streamId) {
        mMessageCenter.stopVideo(streamId);
    }

    @Override
    public void stopAudioRecorder() {
        mRecorder.stop();
    }

    @Override
    public void stopSendAudioData() {
        mRecorder.stopSend();
    }

    @Override
    public void stopCamera() {
        // Uses the same fixed stream id as startCamera, so start and end name one stream.
        mMessageCenter.write(ProtocolIds.MSG_UP_USER_VIDEO_END, UpUserVideoEnd.newBuilder()
                .setSessionId(sessionId())
                .setStreamId(IPlayerModel.STREAM_ID_MULTI_VIDEO)
                .build());
    }

    @Override
    public void headSetChanged(Function1<? super Boolean, Unit> booleanDataCallBack) {
        mRecorder.headSetChanged((Function1<Boolean, Unit>) booleanDataCallBack);
    }

    @Override
    public boolean isCaching() {
        return mMessageCenter.isCaching();
    }

    @Override
    public void seekTo(float progress) {
        // Passes null, not an empty id, when no login response is held, unlike the writes that use
        // sessionId.
        mMessageCenter.seekTo(mLoginResponse == null ? null : mLoginResponse.getSessionId(), progress);
    }

    @Override
    public void setPlayBackStateListener(IPlayer.PlayBackStateListener playBackStateListener) {
        // A null listener is ignored, so it cannot clear one set earlier.
        if (playBackStateListener != null) {
            mMessageCenter.setPlayBackStateListener(playBackStateListener);
        }
    }

    @Override
    public void secendProgressCallback(Function1<? super Float, Unit> callback) {
        secendProgressCallback = (Function1<Float, Unit>) callback;
    }

    @Override
    public void commitDiscuss(String discussText) {
        // comeFrom is always COME_FROM_ANDROID.
        mMessageCenter.write(ProtocolIds.MSG_UP_DISCUSS, UpDiscuss.newBuilder()
                .setSessionId(sessionId())
                .setText(discussText)
                .setComeFrom(COME_FROM_ANDROID)
                .build());
    }

    @Override
    public void setSpeed(float speed) {
        IPlayer player = mMessageCenter.getPlayer();
        if (player != null) {
            player.setSpeed(speed);
        }
    }

    @Override
    public void setRecorderVolumeCallback(Function1<? super Integer, Unit> function) {
        mRecorder.setRecorderVolumeCallback((Function1<Integer, Unit>) function);
    }

    @Override
    public void playbackInfoCallback(Function1<? super PlaybackInfo, Unit> function) {
        mMessageCenter.setPlaybackInfoCallback((Function1<PlaybackInfo, Unit>) function);
    }

    /**
     * The answer is the 0-based index of the chosen option, for the question last created.
     */
    @Override
    public void commitAnswer(AnswerItem answerItem) {
        UpQuestionAnswer.Builder answer = UpQuestionAnswer.newBuilder()
                .setSessionId(sessionId())
                .setAnswer(answerItem.getIndex());
        if (mCurrQuestion != null) {
            // If no question has arrived yet, the answer goes out with only the session id and
            // index, and the widget and question ids stay at their protobuf defaults.
            answer.setWidgetId(mCurrQuestion.getWidgetId()).setQuestionId(mCurrQuestion.getQuestionId());
        }
        mMessageCenter.write(ProtocolIds.MSG_UP_QUESTION_ANSWER, answer.build());
    }

    @Override
    public void yuvCallback(int streamid, Function1<? super DecodedFrame, Boolean> dataCallBack) {
        IPlayer player = mMessageCenter.getPlayer();
        // With no player the callback is dropped, not kept for later.
        if (player == null) {
            return;
        }
        IVideoPlayer videoPlayer;
        // Stream 1 picks the capture player, 2 the teacher camera player, and any other id the
        // multi-video player.
        switch (streamid) {
            case 1:
                videoPlayer = player.getCapturePlayer();
                break;
            case 2:
                videoPlayer = player.getTeacherCameraPlayer();
                break;
            default:
                videoPlayer = player.getMultiVideoPlayer();
                break;
        }
        videoPlayer.setYuvCallback((Function1<DecodedFrame, Boolean>) dataCallBack);
    }

    @Override
    public void chipMetaDataCallback(Function1<? super ChipMeta, Unit> callback) {
        mMessageCenter.addPbListener(ProtocolIds.MSG_CHIP_META_DATA, pb(new ChipMetaForwarder((Function1<ChipMeta, Unit>) callback)));
    }

    @Override
    public void reportPlaybackIn() {
        // Reports offline mode, current timeline and speed; the speed is 1 when there is no
        // player.
        AndroidStreamReporter.INSTANCE.reportPlaybackIn(isOffLineMode(), currPlayerTimeLine(), speed());
    }

    @Override
    public void reportPlaybackOut() {
        AndroidStreamReporter.INSTANCE.reportPlaybackOut(isOffLineMode(), currPlayerTimeLine(), speed());
    }

    private float speed() {
        IPlayer player = mMessageCenter.getPlayer();
        // 1 is normal speed, used while there is no player.
        return player == null ? 1f : player.getSpeed();
    }

    @Override
    public boolean checkAvalableSpace() {
        StatFs statFs = new StatFs(Env.INSTANCE.getSApp().getFilesDir().getPath());
        // Example: SD_LIMIT_GB 1 gives 1 × 1024 × 1024 × 1024 = 1,073,741,824 bytes, and exactly
        // that much free still passes; the long constant keeps the product from overflowing int.
        return statFs.getAvailableBytes() >= SD_LIMIT_GB * 1024 * 1024 * 1024;
    }

    @Override
    public void downloadPPT(DownPPTPage downPPTPage, com.galtabex.live.main.model.DownloadPPTCallBack downloadPPTCallBack) {
        mMessageCenter.downloadPPT(downPPTPage, downloadPPTCallBack);
    }

    @Override
    public void addExternalMessageCallback(final Function1<? super External, Unit> callback) {
        // Only the inner External of each DownExternal reaches the callback.
        mMessageCenter.addPbListener(ProtocolIds.MSG_DOWN_EXTERNAL, pb((DownExternal external) -> callback.invoke(external.getExternal())));
    }

    @Override
    public boolean isConnected() {
        return mMessageCenter.isConnected();
    }
}
