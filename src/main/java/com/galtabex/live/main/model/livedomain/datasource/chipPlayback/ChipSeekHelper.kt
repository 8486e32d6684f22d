/*
 * Builds the time-sorted list of playback actions for a requested range of a chunked recording,
 * downloading the media chunks it needs. findLiveActions calls generateAndSendActions. That method
 * clamps the request end to the clip end, turns the signal index into normal actions, picks the
 * first and last media chunks and collects every chunk between them. It then downloads those
 * chunks one at a time through seekDownloadChip and parses each file into actions; for seek
 * requests it also merges in preceding audio, video and announcement actions. Chunks come from a
 * local zip when chipIndex is set; otherwise they come from server URL prefixes, with MD5 checks,
 * retries and running tasks shared through the global Env.downloadTaskCache. After the last chunk
 * is found, a background download of later chunks may start; autoDownloadId marks each round so
 * that older rounds stop, and release() clears the cached actions and pauses every cached
 * download.
 */
package com.galtabex.live.main.model.livedomain.datasource.chipPlayback

import com.galtabex.live.main.model.livedomain.datasource.local.IndexUtil
import com.liulishuo.filedownloader.BaseDownloadTask
import com.galtabex.live.Env
import com.galtabex.live.getFileMD5
import com.galtabex.live.main.model.AndroidStreamReporter
import com.galtabex.live.main.model.fromList
import com.galtabex.live.main.model.livedomain.MessageCenter
import com.galtabex.live.main.model.livedomain.datasource.ISeekHelper
import com.galtabex.live.main.model.livedomain.datasource.local.ChipIndex
import com.galtabex.live.main.model.livedomain.playback.PlayBack
import com.galtabex.live.model.bean.LiveAction
import com.galtabex.live.model.livedomain.ver2.ParserGroup
import com.galtabex.live.model.proto.file.IndexNode
import com.galtabex.live.model.proto.message.DownUserVideoChange
import com.galtabex.live.model.proto.message.DownVideoEnd
import com.galtabex.live.model.proto.message.DownVideoStart
import com.galtabex.live.model.proto.message.UpPlayback
import com.galtabex.live.utils.doAs
import com.galtabex.live.utils.doLog
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.exception.PathConflictException
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Scheduler
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.InputStream
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Concatenates with no separator added, so the result lands inside the cache directory only if
 * getPlayCacheDir's string ends with one.
 */
private fun createDownloadPath(metaFile: String): String {
    return IndexUtil.getPlayCacheDir() + metaFile
}

/**
 * getChipsFromServer stores these wrappers in Env.downloadTaskCache and later casts cache entries
 * back to this type to attach more listeners to a running download.
 */
fun BaseDownloadTask.makeMultiListenerSupport(): MultiListenerDownloadTask {
    return MultiListenerDownloadTask(this)
}

/**
 * 分片拉流逻辑
 * 分析服务器返回的分片信息，从里面找到需要播放的媒体片段，并重放
 */
class ChipSeekHelper(
    var messageCenter: MessageCenter?,
    var chipIndex: ChipIndex? = null,
    val isDownloadingPdf: () -> Boolean,
    val autoDownloadTimeEmitter: (Int) -> Unit
) :
    ISeekHelper<SeekResult, ChipSeekParams> {
    // 自动下载指定片段索引
    internal var startAutoIndexNode: IndexNode? = null
    /**
     * Assigned together with startAutoIndexNode after each last-chip lookup: the node 100
     * positions later in mediaIndexList, or the list's last node if that is closer; the
     * auto-download walk never goes past it.
     */
    internal var endAutoIndexNode: IndexNode? = null

    /**
     * Round counter for auto download: startAutoDownloadTask drops any call whose id no longer
     * equals this value, so bumping it ends every pending round.
     */
    private var autoDownloadId = 0L

    /**
     * IDEL means no auto-download round is active; while it holds, the next last-chip lookup
     * always takes a new round id.
     */
    internal val AUTO_DOWNLOAD_STATE_IDEL = 0
    internal val AUTO_DOWNLOAD_STATE_STARTED = 1

    /**
     * Set to STARTED at the start of startAutoDownloadTaskAfterDelay, and set back to IDEL
     * whenever that function finds nothing to download inside the window.
     */
    internal var autoDownloadState = AUTO_DOWNLOAD_STATE_IDEL

    /**
     * Env.downloadTaskCache is global and DownloadRetryItem writes to it too, so this pauses and
     * drops those downloads as well as the chunk downloads.
     */
    override fun release() {
        normalActions.clear()

        // With messageCenter null, startAutoDownloadTask's launch is skipped, so no new
        // auto-download round is scheduled; addSpsPps also stops passing SPS/PPS to the player.
        messageCenter = null
        // Pending rounds compare their own id with this value, so rounds started with a nonzero id
        // stop at their next check.
        autoDownloadId = 0
        endAutoIndexNode = null
        startAutoIndexNode = null

        Env.downloadTaskCache
            .forEach {
                if (it.value.isRunning) {
                    it.value.pause()
                }
            }
        Env.downloadTaskCache.clear()
    }

    /**
     * The action lists are flattened with fromList, sorted by LiveActionTimeComparator and
     * gathered again into one list before SeekResultMapper turns it into the result for these
     * params.
     */
    override fun findLiveActions(params: ChipSeekParams): Observable<SeekResult> {
        doLog(
            this::class.java.name,
            "findLiveActions:${params.upPlayback} ${params.playbackInfo} ${params.seekId}"
        )
        return generateAndSendActions(params)
            .doOnNext {
                doLog(
                    this::class.java.name,
                    "start sort:${it.firstOrNull()?.protocolId} ${it.firstOrNull()?.basePb?.timeLine} ${it.lastOrNull()?.protocolId} ${it.lastOrNull()?.basePb?.timeLine}"
                )
            }
            .fromList()
            .sorted(LiveActionTimeComparator)
            .toList()
            .toObservable()
            .doOnNext {
                doLog(
                    this::class.java.name,
                    "finish sort:${it.firstOrNull()?.protocolId} ${it.firstOrNull()?.basePb?.timeLine} ${it.lastOrNull()?.protocolId} ${it.lastOrNull()?.basePb?.timeLine}"
                )
            }
            .map(SeekResultMapper(params))
    }

    /**
     * True from the first chunk of a seekDownloadChip chain until its last chunk is done, an error
     * occurs or the emitter is disposed; while it is true, startAutoDownloadTaskAfterDelay
     * reschedules itself instead of downloading.
     */
    internal var isDownloadingUsedChip = false
    /**
     * Passed as cacheList to getActionByIndex, and cleared by release().
     */
    private var normalActions = ArrayList<LiveAction<*>>()
    internal var externalActions = ArrayList<LiveAction<*>>()

    /**
     * Everything here is lazy: nothing downloads or parses until the returned observable is
     * subscribed. Streams with several consumers, such as normalAction and media, are cached, so
     * each one runs only once.
     */
    private fun generateAndSendActions(params: ChipSeekParams): Observable<MutableList<LiveAction<*>>> {
        val startTime = System.currentTimeMillis()

        // params.upPlayback的clipEnd修正
        if (params.upPlayback.endTl > params.metaData.meta.clipEnd) {
            // params.upPlayback is a var, so the clamped copy is what every later predicate and
            // the caller see; for example, an endTl of 9000 with a clipEnd of 7500 becomes 7500.
            val endTl = params.metaData.meta.clipEnd
            params.upPlayback = params.upPlayback.toBuilder().setEndTl(endTl).build()
        }
        doLog(
            this::class.java.name,
            "start seek:${params.upPlayback.startTl} ${params.upPlayback.endTl} duration:${params.metaData.meta.duration} params.metaData.meta.clipEnd:${params.metaData.meta.clipEnd} params.metaData.mediaIndexList:${params.metaData.mediaIndexList.size}"
        )

        // 1. 寻找之后发给播放器的指令
        val normalAction =
            getActionByIndex(
                normalActions,
                params,
                params.metaData.signalIndexList
            )
                .doOnComplete {
                    doLog(
                        this::class.java.name,
                        "getAllNormal:${System.currentTimeMillis() - startTime}"
                    )
                }
                .cache()

        //先确定第一个需要播放的片段
        val firstChip = getFirstChip(params, normalAction, startTime)

        //再确定最后一个需要播放的片段
        val lastChip = getLastChip(params, startTime)
            .doOnNext {
                // The id is read before a possible increment so that the check further down can
                // tell whether this lookup started a new round.
                val downloadId = autoDownloadId

                // A new round is taken when the state is idle, or when a window exists and the new
                // last chip sits after the window start or before the window end by indexOf
                // position; for example, with a window of 10..110 and a last chip at 50, 10 < 50
                // holds.
                if (startAutoIndexNode != null && (params.metaData.mediaIndexList.indexOf(
                        startAutoIndexNode
                    ) < params.metaData.mediaIndexList.indexOf(it) ||
                    params.metaData.mediaIndexList.indexOf(
                        endAutoIndexNode
                    ) > params.metaData.mediaIndexList.indexOf(it))
                    || autoDownloadState == AUTO_DOWNLOAD_STATE_IDEL
                ) {
                    doLog(
                        params.metaData.mediaIndexList.javaClass.name,
                        "currLastChip:${params.metaData.mediaIndexList.indexOf(it)} startAutoIndexNode:${params.metaData.mediaIndexList.indexOf(
                            startAutoIndexNode
                        )} endAutoIndexNode:${params.metaData.mediaIndexList.indexOf(endAutoIndexNode)}"
                    )

                    // Any round still waiting with the old id is dropped at its next
                    // startAutoDownloadTask check.
                    autoDownloadId++
                }

                startAutoIndexNode = it
                // Example: a last chip at index 30 of a 200-entry list gives 130; at index 150,
                // 250 is clamped to 199 below.
                val endAutoIndex =
                    params.metaData.mediaIndexList.indexOf(startAutoIndexNode) + 100
                endAutoIndexNode =
                    params.metaData.mediaIndexList[if (endAutoIndex > params.metaData.mediaIndexList.lastIndex) params.metaData.mediaIndexList.lastIndex else endAutoIndex]

                // Only server playback downloads ahead, and only when this lookup changed the
                // round id; zip playback (chipIndex set) never does.
                if (chipIndex == null && downloadId != autoDownloadId) {
                    doLog(
                        params.metaData.mediaIndexList.javaClass.name,
                        "start auto download startindex:${params.metaData.mediaIndexList.indexOf(
                            startAutoIndexNode
                        )} endAutoIndexNode:${params.metaData.mediaIndexList.indexOf(
                            endAutoIndexNode
                        )}"
                    )
                    // startAutoIndexNode was assigned from the emitted node just above.
                    startAutoDownloadTask(params, startAutoIndexNode!!, autoDownloadId)
                }

            }

        //범위 안의 모든 클립을 가져옴
        val allChip = getAllChip(params, firstChip, lastChip)

        //모든 클립이 다운로드 완료 후 파싱
        val media = getAllMedia(params, allChip, params.upPlayback).doOnComplete {
            doLog(this::class.java.name, "media:${System.currentTimeMillis() - startTime}")
        }.cache()

        // For non-seek playback, the result is just the media that passes FromStartTlPredicate.
        var result = media
            .filter(FromStartTlPredicate(params))
            .toList()
            .doOnSuccess {
                if (it.isNotEmpty()) {
                    doLog(
                        this::class.java.name,
                        "media result2:${it[0].basePb?.timeLine} ${it[it.lastIndex].basePb?.timeLine} params.upPlayback.startTl:${params.upPlayback.startTl} params.upPlayback.endTl:${params.upPlayback.endTl}"
                    )
                } else {
                    doLog(
                        this::class.java.name,
                        "media is empty:${params.upPlayback.startTl} ${params.upPlayback.endTl}"
                    )
                }
            }
            .cache()
            .toObservable()

        // Any playback type other than AUTO counts as a seek; then the plain filtered media built
        // above is replaced by the merged seek actions.
        if (isSeek(params)) {
            doLog(
                this::class.java.name,
                "is seek"
            )
            result = generateSeekActions(params, media, normalAction)
                .doOnNext {
                    // first() and last() throw on an empty list, so an empty seek result reaches
                    // subscribers as an error.
                    val first = it.first()
                    val last = it.last()
                    doLog(
                        this::class.java.name,
                        "result first:${first.basePb?.timeLine} ${first.protocolId} end:${last.basePb?.timeLine} ${last.protocolId}"
                    )
                }.cache()
        }
        return result
    }

    /**
     * Runs startAutoDownloadTaskAfterDelay in a coroutine on Dispatchers.Default through
     * messageCenter. That function calls back here while another download is busy, which makes a
     * 100 ms polling loop that lasts only while the id stays current.
     */
    internal fun startAutoDownloadTask(
        params: ChipSeekParams,
        start: IndexNode,
        downloadId: Long
    ) {

        doLog(
            this::class.java.name,
            "try to auto download next of ${params.metaData.mediaIndexList.indexOf(
                start
            )} seekId:$downloadId currSeekId:${autoDownloadId}"
        )

        if (downloadId == autoDownloadId) {
            messageCenter?.launch(Dispatchers.Default) {
                startAutoDownloadTaskAfterDelay(params, start, downloadId)
            }
        } else {
            doLog(this::class.java.name, "seekId changed")
        }
    }

    /**
     * zip pairs the single first chip with the single last chip. If either lookup completes empty,
     * nothing is emitted and no chunk is downloaded.
     */
    private fun getAllChip(
        params: ChipSeekParams,
        firstChip: Observable<IndexNode>,
        lastChip: Observable<IndexNode>
    ): Observable<MutableList<IndexNode>> {
        return Observable.zip(
            firstChip,
            lastChip,
            BiFunction<IndexNode, IndexNode, Pair<IndexNode, IndexNode>> { t1, t2 ->
                Pair<IndexNode, IndexNode>(
                    t1,
                    t2
                )
            })
            .flatMap {
                doLog(
                    this::class.java.name,
                    "start.timeline:${it.first.timeline} end.timeline:${it.second.timeline} ${it.first.slice} ${it.second.slice}"
                )

                // The range keeps mediaIndexList order, which fixes the order in which
                // seekDownloadChip fetches the chunks.
                Observable.fromIterable<IndexNode>(params.metaData.mediaIndexList)
                    .filter(TimelineRangePredicate(it.first, it.second))
                    .toList()
                    .toObservable()
                    .cache()
            }
    }

    private fun getLastChip(
        params: ChipSeekParams,
        startTime: Long
    ): Observable<IndexNode> {
        // The first node passing LastChipPredicate is taken. If none passes, the requested end lies
        // beyond the list, so the last node is used. An empty list completes empty.
        return Observable.fromIterable<IndexNode>(params.metaData.mediaIndexList)
            .filter(LastChipPredicate(params))
            .switchIfEmpty(Observable.fromIterable<IndexNode>(params.metaData.mediaIndexList)
                .lastElement()
                .toObservable()
                .doOnNext {
                    doLog(
                        this::class.java.name,
                        "is end less than duration"
                    )
                })
            .firstElement()
            .doOnSuccess {
                doLog(
                    this::class.java.name,
                    "end:$it params.metaData.mediaIndexList.last():${params.metaData.mediaIndexList.last()}"
                )
                doLog(
                    this::class.java.name,
                    "lastChip:${(System.currentTimeMillis() - startTime)}"
                )
            }.toObservable().cache()
    }

    private fun getFirstChip(
        params: ChipSeekParams,
        normalAction: Observable<LiveAction<*>>,
        startTime: Long
    ): Observable<IndexNode> {
        // The last node passing FirstChipPredicate is taken, and if none passes the list's first node
        // is used. FirstChipFunction may then replace it using the video signals.
        return Observable.fromIterable<IndexNode>(params.metaData.mediaIndexList)
            .filter(FirstChipPredicate(params))
            .switchIfEmpty(Observable.fromIterable<IndexNode>(params.metaData.mediaIndexList)
                .firstElement()
                .toObservable()
                .doOnNext {
                    doLog(
                        this::class.java.name,
                        "is start = 0"
                    )
                })
            .lastElement()
            .toObservable()
            .flatMap(FirstChipFunction(this, params, normalAction))
            .doOnNext {
                doLog(
                    this::class.java.name,
                    "start:${it.timeline}"
                )
            }
            .doOnComplete {
                doLog(
                    this::class.java.name,
                    "startChip:${(System.currentTimeMillis() - startTime)}"
                )
            }
            .cache()
    }

    /**
     * isEmpty emits exactly one Boolean, so FirstVideoIndexFunction runs once and receives both
     * that flag and the signal stream. The signal pipeline is cached, so it is not recomputed when
     * the function subscribes again.
     */
    internal fun findFirstVideoIndex(
        params: ChipSeekParams,
        firstAudio: IndexNode,
        normalAction: Observable<LiveAction<*>>
    ): Observable<IndexNode> {
        val lastVideoSignal = getLastVideoSignal(params, normalAction)
            .doOnNext {
                doLog(
                    this::class.java.name,
                    "getLastVideoSignal1:${getStreamId(it)}"
                )
            }
            .firstElement()
            .toObservable()

        return lastVideoSignal
            .isEmpty()
            .toObservable()
            .flatMap(
                FirstVideoIndexFunction(
                    this,
                    firstAudio,
                    lastVideoSignal,
                    params
                )
            )
    }

    /**
     * True only for a DownUserVideoChange whose user location list is non-null and non-empty;
     * every other payload type gives false.
     */
    internal fun hasNewVideo(liveAction: LiveAction<*>): Boolean {
        if (liveAction.pb is DownUserVideoChange) {
            val userLocationList = (liveAction.pb as DownUserVideoChange).userLocationList

            return userLocationList != null && userLocationList.isNotEmpty()
        }
        return false
    }

    /**
     * Keeps the first matching action for each stream id, maps it to that id, and runs
     * LastVideoSignalFunction once per id over the full normal actions; non-video payloads all
     * share the id -1.
     */
    private fun getLastVideoSignal(
        params: ChipSeekParams,
        normalAction: Observable<LiveAction<*>>
    ): Observable<LiveAction<*>> =
        normalAction
            .filter(LastVideoSignalPredicate(params))
            .distinct {
                getStreamId(it)
            }
            .map {
                getStreamId(it)
            }
            .flatMap(
                LastVideoSignalFunction(
                    this,
                    normalAction,
                    params
                )
            )
            .doOnNext {
                doLog(
                    this::class.java.name,
                    "group end:${getStreamId(it)} ${it.basePb?.timeLine}"
                )
            }.cache()

    /**
     * Any value other than PLAYBACK_TYPE_AUTO, including an unknown one, is treated as a seek.
     */
    internal fun isSeek(params: ChipSeekParams): Boolean {
        return params.upPlayback.playbackType != PlayBack.PLAYBACK_TYPE_AUTO
    }

    internal fun hasVideo(params: ChipSeekParams): Boolean {
        return params.metaData.videoIndexList.isNotEmpty()
    }

    //媒体指令的取值区间商的从lastVideo开始到seekEndTl
    //一段音频，一段视频
    //生成按timeline排序的播放指令
    private fun generateSeekActions(
        params: ChipSeekParams,
        media: Observable<LiveAction<*>>,
        normalAction: Observable<LiveAction<*>>
    ): Observable<MutableList<LiveAction<*>>> {
        // Builds four parts and hands them to SeekActionsFunction: normals derived from the first
        // media action at or after the start, per-stream video leading into the start, the media
        // from the start onward, and the latest announcement before it.
        val allFromStartTl = media
            .filter(FromStartTlPredicate(params))
            .cache()
        // Only the first media action passing FromStartTlPredicate feeds PreAudioNormals; if none
        // passes, the list is empty.
        val preAudioNormals = allFromStartTl
            .firstElement()
            .doOnSuccess {
                doLog(
                    this::class.java.name,
                    "media:$it"
                )
            }
            .toObservable()
            .flatMap(
                PreAudioNormals(
                    this,
                    params,
                    normalAction
                )
            )
            .toList()
            .cache()
            .doOnSuccess {
                doLog(
                    this::class.java.name,
                    "finish normals:${it.size}"
                )
                it.forEach {
                    doLog(
                        this::class.java.name,
                        "every normals:$it params start:${params.upPlayback.startTl}"
                    )
                }
            }

        // This builds a second chain separate from the one in findFirstVideoIndex; normalAction
        // itself is cached, so the signal files are not parsed again.
        val lastVideoSignal = getLastVideoSignal(params, normalAction)
            .doOnNext {
                doLog(
                    this::class.java.name,
                    "getLastVideoSignal2:${getStreamId(it)} ${it.protocolId}"
                )
            }

        // The isEmpty flag lets AllPreVideoFunction choose its path, while the signal and media
        // streams are passed in for it to subscribe to.
        val allPreVideo = lastVideoSignal
            .isEmpty()
            .toObservable()
            .flatMap(
                AllPreVideoFunction(
                    this,
                    lastVideoSignal,
                    media,
                    params
                )
            )
            .cache()

        // Same per-stream split as getLastVideoSignal: one WithStartVideoFunction run per streamId
        // found among the preceding video actions.
        val withStartVideo = allPreVideo
            .distinct { getStreamId(it) }
            .map { getStreamId(it).toByte() }
            .flatMap(
                WithStartVideoFunction(
                    this,
                    allPreVideo,
                    params
                )
            )
            .toList()
            .doOnSuccess {
                doLog(
                    this::class.java.name,
                    "withStartVideo success"
                )
            }
            .cache()

        // Not cached: isEmpty and lastElement below each subscribe, so the filter runs twice over
        // the cached normalAction.
        val preAnnouncement = normalAction
            .filter(PreAnnouncementPredicate(params))

        // Emits the latest matching announcement when one exists and this is a seek, and nothing
        // otherwise.
        val lastAnnouncement = preAnnouncement
            .isEmpty()
            .toObservable()
            .flatMap {
                if (!it && isSeek(params))
                    preAnnouncement
                        .lastElement()
                        .toObservable()
                else
                    Observable.empty<LiveAction<*>>()
            }

        // SeekActionsFunction receives whether an announcement exists, together with the other
        // parts as unsubscribed observables.
        return lastAnnouncement
            .isEmpty()
            .toObservable()
            .flatMap(
                SeekActionsFunction(
                    this,
                    preAudioNormals,
                    withStartVideo,
                    allFromStartTl,
                    lastAnnouncement
                )
            )
    }

    /**
     * Payloads that are not video start, end or change messages give -1, so in the distinct calls
     * above they form one shared group.
     */
    internal fun getStreamId(lastVideo: LiveAction<*>): Int =
        when (lastVideo.pb) {
            is DownVideoStart -> lastVideo.pb!!.doAs<DownVideoStart>().streamId
            is DownVideoEnd -> lastVideo.pb!!.doAs<DownVideoEnd>().streamId
            is DownUserVideoChange -> lastVideo.pb!!.doAs<DownUserVideoChange>().streamId
            else -> -1
        }

    /**
     * Chooses the video parameters that apply at the I-frame, passes their SPS and PPS to the
     * player, and then re-emits the I-frame itself. The lookup runs when this method is called,
     * but the player call waits for subscription.
     */
    internal fun addSpsPps(
        params: ChipSeekParams,
        lastIframe: LiveAction<*>
    ): Observable<LiveAction<*>> {
        doLog(
            this::class.java.name,
            "params.metaData.videoParamsList:${params.metaData.videoParamsList.size}"
        )
        // findLast on a List walks from the end and stops at the first match, so this log shows
        // only the entries checked until then.
        val liveAction = params.metaData.videoParamsList.findLast {
            doLog(
                this::class.java.name,
                "params.metaData.videoParamitem:${it.timeline} lastIframe.basePb!!.timeLine:${lastIframe.basePb!!.timeLine}"
            )
            // findLast returns the last entry in list order whose timeline is not after the
            // I-frame, the latest one before it. If none matches, the !! below fails and
            // the stream errors.
            it.timeline <= lastIframe.basePb!!.timeLine
        }
            .let {
                Observable.just(it)
            }
            .flatMap {
                // If messageCenter or its player is null, nothing is initialized, but the I-frame
                // is still emitted.
                messageCenter?.player?.initSpsPps(
                    it!!.streamId,
                    it.sps.toByteArray(),
                    it.pps.toByteArray()
                )

                Observable.just(lastIframe)
            }
        return liveAction
    }

    //媒体指令的取值范围为从seekStartTl到duration
    private fun getAllMedia(
        params: ChipSeekParams,
        allChip: Observable<MutableList<IndexNode>>,
        upPlayback: UpPlayback
    ): Observable<LiveAction<*>> {

        // 生成所有媒体指令
        val allLiveActions = allChip.observeOn(Schedulers.newThread())
            .doOnNext {
                // observeOn moves the download and parse steps that follow onto a fresh thread
                // instead of the caller's.
                doLog(
                    this::class.java.name,
                    "start download"
                )
            }
            .flatMap(AllMediaIndexFunction(this, params))// 메디아 다운로드
            .flatMap {
                // Each downloaded file is parsed on its own thread and collected whole. Because
                // flatMap may interleave files finishing in any order, the actions are sorted by
                // time again after flattening.
                createLiveActionsObservable(it.inputStream())
                    .toList()
                    .toObservable()
            }
            .doOnNext {
                doLog(
                    this::class.java.name,
                    "createLiveActions:${it.size} ${Thread.currentThread()}"
                )
            }
            .doOnNext {
                doLog(
                    this::class.java.name,
                    "sorted createLiveActions:${it.size}"
                )
            }
            .flatMap { Observable.fromIterable(it) }
            .sorted(LiveActionTimeComparator)
            .cache()

        // lastElement() is used to trigger GetAllMediaSourceFunction once after all media is known. The
        // mapper receives the full cached list.
        return allLiveActions
            .lastElement()
            .doOnSuccess {
                // lastElement waits until every chunk is parsed, so GetAllMediaSourceFunction
                // starts once, with the complete cached action stream.
                doLog(
                    this::class.java.name,
                    "last media:$it"
                )
            }
            .toObservable()
            .flatMap(GetAllMediaSourceFunction(this, upPlayback, allLiveActions))
            .cache()
    }

    /**
     * Downloads chunks strictly one at a time: the next chunk starts only from the success
     * callback of the previous one. Files go to the outer emitter in iterator order, and an
     * exhausted iterator completes it.
     */
    internal fun seekDownloadChip(
        params: ChipSeekParams,
        iterator: Iterator<IndexNode>,
        emitter: ObservableEmitter<File>
    ) {

        doLog(
            this::class.java.name,
            "seekDownloadChip emitter1:${emitter.hashCode()}"
        )

        if (iterator.hasNext()) {
            // Stays true across the recursive calls and is cleared on the last chunk, on error, or
            // when the outer emitter is disposed.
            isDownloadingUsedChip = true
            doLog(
                this::class.java.name,
                "isDownloadingUsedChip:$isDownloadingUsedChip"
            )

            val next = iterator.next()
            doLog(
                this::class.java.name,
                "seek download next:$next"
            )

            // If downloadChip emits no file within 30 s, a TimeoutException goes to the error
            // branch and the whole chain stops.
            Observable.create<File> {
                downloadChip(params, next, it)
            }.timeout(30L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .subscribe({
                    // After disposal no further chunk is requested, so the chain stops without
                    // completing.
                    if (!emitter.isDisposed) {
                        emitter.onNext(it)

                        if (iterator.hasNext()) {
                            doLog(
                                this::class.java.name,
                                "seekDownloadChip emitter2:${emitter.hashCode()}"
                            )
                            seekDownloadChip(params, iterator, emitter)
                        } else {
                            isDownloadingUsedChip = false
                            doLog(
                                this::class.java.name,
                                "isDownloadingUsedChip:$isDownloadingUsedChip"
                            )
                            emitter.onComplete()
                        }
                    } else {
                        isDownloadingUsedChip = false
                        doLog(
                            this::class.java.name,
                            "emitter.isDisposed isDownloadingUsedChip:$isDownloadingUsedChip"
                        )
                    }
                }, {
                    // Exceptions thrown while forwarding the error are ignored, and the flag is
                    // reset either way.
                    if (!emitter.isDisposed)
                        try {
                            emitter.onError(it)
                        } catch (e: Exception) {
                        }

                    isDownloadingUsedChip = false
                    doLog(
                        this::class.java.name,
                        "download error isDownloadingUsedChip:$isDownloadingUsedChip ${it.message}"
                    )
                })
        } else {
            if (!emitter.isDisposed)
                emitter.onComplete()
        }
    }

    /**
     * A set chipIndex means the chunks come from its zip file; otherwise they come from the server
     * or the local cache.
     */
    private fun downloadChip(
        params: ChipSeekParams,
        next: IndexNode,
        emitter: ObservableEmitter<File>
    ) {
        if (chipIndex != null) {
            getChipsFromLocal(next, emitter)
        } else {
            getChipsFromServer(
                params,
                next,
                emitter
            )
        }
    }

    /**
     * Unzips only the entry whose name equals the node's slice. If no entry matches, !! throws
     * inside Observable.create's callback, and the chunk download errors.
     */
    private fun getChipsFromLocal(next: IndexNode, emitter: ObservableEmitter<File>) {
        IndexUtil.unZipFile(
            chipIndex!!.zipFile,
            *arrayOf(chipIndex!!.allFile.find { it.name == next.slice }!!)
        )
            .subscribe(
                EmitNextConsumer(emitter),
                EmitErrorConsumer(emitter),
                EmitCompleteAction(emitter)
            )
    }

    /**
     * A file already in the room directory with the right MD5 is emitted at once. Otherwise the
     * chunk is fetched through the URL prefixes, one attempt per prefix.
     */
    internal fun getChipsFromServer(
        params: ChipSeekParams,
        next: IndexNode,
        emitter: ObservableEmitter<File>
    ) {
        doLog(
            this::class.java.name,
            "getChipsFromServer emitter:${emitter.hashCode()} ${next.timeline} params.playbackInfo!!.metaPrefix.size:${params.playbackInfo!!.metaPrefix.size}"
        )

        // The MD5 check reads the whole file, so a partial or corrupted file leads to a new
        // download.
        if (isIndexFileDownloaded(params, next)) { // 다운로드완료
            doLog(
                this::class.java.name,
                "get chip from local"
            )
            emitter.onNext(File(getFilePath(params, next)))
            emitter.onComplete()
        } else {
            // The iterator is created once and shared by every attempt, so retrying size-1 times
            // gives each prefix one try; for example, 3 prefixes give 2 retries and 3 attempts.
            val iterator = params.playbackInfo!!.metaPrefix.iterator()

            Observable.create<File> { urlEmitter ->
                // 每次重试换用下一个地址前缀
                val url = (if (iterator.hasNext()) iterator.next() else "") + "/${next.slice}"

                doLog(
                    this::class.java.name,
                    "rx chip url:$url"
                )
                // When a download of the same URL is already running, another listener is attached
                // instead of starting a second task, so both callers receive the same file.
                if (Env.downloadTaskCache.containsKey(url) && Env.downloadTaskCache[url] != null && Env.downloadTaskCache[url]!!.isRunning)
                    (Env.downloadTaskCache[url] as MultiListenerDownloadTask?)?.addListener(
                        supportFileDownloadSampleListener(
                            url,
                            next,
                            urlEmitter
                        )
                    )
                else {
                    // The file is written to room directory + MD5; setForceReDownload makes
                    // FileDownloader fetch it again even if that path already holds a file.
                    val task =
                        FileDownloader.getImpl().create(url)
                            .setForceReDownload(true)
                            .makeMultiListenerSupport()
                            .addListener(
                                supportFileDownloadSampleListener(
                                    url,
                                    next,
                                    urlEmitter
                                )
                            )
                    task.setPath(getFilePath(params, next))
                        .start()
                    // The entry is stored after start and removed by the listener when the task
                    // completes or fails.
                    Env.downloadTaskCache[url] = task
                }
            }.subscribeOn(Schedulers.computation())
                .retry((params.playbackInfo!!.metaPrefix.size - 1).toLong())
                .observeOn(Schedulers.computation())
                .subscribe(
                    {
                        doLog(
                            this::class.java.name,
                            "download media sccess emitter:${emitter.hashCode()} ${next.timeline}"
                        )
                        emitter.onNext(it)
                        emitter.onComplete()
                    },
                    {
                        doLog(
                            this::class.java.name,
                            "download media fail emitter:${emitter.hashCode()} ${next.timeline}"
                        )
                        if (!emitter.isDisposed)
                            try {
                                emitter.onError(it)
                            } catch (e: Exception) {
                            }
                    })
        }
    }

    /**
     * The listener checks each finished file against the node's MD5, forwards the result to this
     * attempt's emitter and drops the URL from the shared cache. An error on the emitter triggers
     * retry with the next prefix.
     */
    private fun supportFileDownloadSampleListener(
        url: String,
        next: IndexNode,
        urlEmitter: ObservableEmitter<File>
    ): MultiListenerDownloadTask.SupportFileDownloadSampleListener {
        return object :
            MultiListenerDownloadTask.SupportFileDownloadSampleListener {
            override fun error(task: BaseDownloadTask?, e: Throwable?) {
                doLog(
                    this@ChipSeekHelper::class.java.name,
                    "download error:${e?.message} url:$url indexNode:${next.timeline}"
                )
                // Another task writing to the same path caused the failure; that task is paused.
                if (e is PathConflictException) {
                    FileDownloader.getImpl().pause(e.anotherSamePathTaskId)
                }

                AndroidStreamReporter.reportDownloadFail(
                    url,
                    2,
                    e?.message
                )

                try {
                    // The original exception becomes the cause of a new Throwable, and exceptions
                    // from onError are ignored.
                    urlEmitter.onError(Throwable(e))
                } catch (e: Exception) {
                }
                Env.downloadTaskCache.remove(url)
            }

            override fun completed(task: BaseDownloadTask?) {
                doLog(
                    this@ChipSeekHelper::class.java.name,
                    "task.path:${task!!.path} ${hashCode()}"
                )

                val file = File(task.path)
                val fileMD5 = file.getFileMD5()
                doLog(
                    this@ChipSeekHelper::class.java.name,
                    "indexnode fileMD5:$fileMD5 md5:${next.md5}"
                )
                // A mismatching file is deleted so that isIndexFileDownloaded never accepts it
                // later, and the error sends the request on to the next prefix.
                if (fileMD5 == next.md5) {
                    doLog(
                        this@ChipSeekHelper::class.java.name,
                        "task!!.path:${task.path}"
                    )
                    urlEmitter.onNext(file)
                } else {
                    doLog(
                        this@ChipSeekHelper::class.java.name,
                        "md5 校验失败"
                    )
                    file.delete()
                    urlEmitter.onError(Throwable("md5 校验失败"))
                }
                // After onError the emitter is already terminated, so this call then has no
                // effect.
                urlEmitter.onComplete()

                Env.downloadTaskCache.remove(url)
            }
        }
    }

    /**
     * Used both here and by the auto-download walk. Each call reads the whole file to hash it.
     */
    internal fun isIndexFileDownloaded(
        params: ChipSeekParams,
        next: IndexNode
    ): Boolean {
        return File(getFilePath(params, next)).exists() &&
                File(
                    getFilePath(
                        params,
                        next
                    )
                ).getFileMD5() == next.md5
    }

    /**
     * Chunks are named by their MD5 inside the room directory, so two nodes with the same md5 in
     * one room share one file.
     */
    private fun getFilePath(params: ChipSeekParams, next: IndexNode): String {
        return "${getDir(params)}${next.md5}"
    }

    internal fun getActionByIndex(
        cacheList: ArrayList<LiveAction<*>>,
        params: ChipSeekParams,
        indexes: List<IndexNode>
    ): Observable<LiveAction<*>> {
        // Each signal index becomes actions through GetActionByIndexFunction. cacheList (normalActions
        // in this class) is handed to the cache mapper and is cleared by release().
        return Observable.fromIterable(indexes)
            .flatMap(GetActionByIndexFunction(this, params))
            .flatMap(
                NormalActionsFunction(
                    this,
                    cacheList
                )
            )
            .fromList()
            .cache()
    }

    /**
     * Each room gets its own subdirectory of the play cache, ending with a separator so that
     * getFilePath can append the name directly.
     */
    private fun getDir(params: ChipSeekParams): String {
        return "${IndexUtil.getPlayCacheDir()}${params.roomId}${File.separator}"
    }

    //输入流按1024字节分块读取，逐块解析
    //一个byte数组可能生成多个LiveAction
    private fun createLiveActions(
        inputStream: InputStream
    ): ArrayList<LiveAction<*>> {
        val actions = ArrayList<LiveAction<*>>()
        // One parser is kept for the whole stream and fed every chunk in read order.
        val parserGroup = ParserGroup("createLiveActions")
        val byteArray = ByteArray(1024)
        try {
            var count: Int
            while (true) {
                count = inputStream.read(byteArray)
                // read returns -1 at the end of the stream; a return of 0 also ends the loop here.
                if (count <= 0) {
                    break
                }
                // copyOf(count) passes only the bytes actually read; for example, a final read of
                // 300 bytes yields a 300-byte array, not 1024 bytes with stale data.
                parserGroup.parse(byteArray.copyOf(count))
                    .forEach {
                        actions.add(LiveAction<Any>(it))
                    }
            }
        } finally {
            // The stream is closed even if parsing throws.
            inputStream.close()
        }
        return actions
    }

    //输入流读取的byte数组丢到解析线程中
    //一个byte数组可能生成多个LiveAction
    internal fun createLiveActionsObservable(inputStream: InputStream): Observable<LiveAction<*>> {
        val parserGroup = ParserGroup("createLiveActions")
        // Each call creates its own thread, so every file is parsed on a separate thread. The same
        // ParserGroup receives all chunks of that file through BytesParser.
        val parseThread = Schedulers.newThread()
        return Observable.create<ByteArray> {
            ChunkedStreamSource(inputStream).subscribe(it)
        }.observeOn(parseThread)
            .flatMap(BytesParser(parserGroup))
    }

    /**
     * Unchecked cast: because of erasure, a wrong type fails only where the returned value is used
     * as D.
     */
    internal fun <D> LiveAction<*>.asInstance(): D {
        return pb as D
    }

    /**
     * Each helper instance creates its own pool of five threads when it is constructed.
     */
    private val createActionThreadPool: Scheduler = Schedulers.from(Executors.newFixedThreadPool(5))
}
