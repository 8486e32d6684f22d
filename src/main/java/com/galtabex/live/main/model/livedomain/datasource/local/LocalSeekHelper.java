/*
 * Rebuilds the list of live actions to replay for a playback window from a locally stored protocol
 * file and its FileIndex. The request's time window is matched against the audio index entries to
 * produce a Seek, a pair of index entries whose byte offsets bound the stretch of file that is
 * parsed in chunks into actions. Outside auto playback it also rebuilds earlier state: question
 * messages from the latest question create, and normal messages since the last PPT page before the
 * window, trimmed by the last wipe-off. Every stage is an RxJava Observable, and stages read by
 * several consumers are cached so each runs once. The merged list is sorted by time and delivered
 * as a SeekResult on the Android main thread.
 */
package com.galtabex.live.main.model.livedomain.datasource.local;

import com.galtabex.live.KliveImp;
import com.galtabex.live.main.model.livedomain.datasource.ISeekHelper;
import com.galtabex.live.main.model.livedomain.playback.PlayBack;
import com.galtabex.live.model.bean.BasePb;
import com.galtabex.live.model.bean.LiveAction;
import com.galtabex.live.model.livedomain.ProtocolIds;
import com.galtabex.live.model.livedomain.ver1.DataPaser;
import com.galtabex.live.model.livedomain.ver2.ParserGroup;
import com.galtabex.live.model.livedomain.ver2.parser.DownMsg;
import com.galtabex.live.model.proto.message.FileIndex;
import com.galtabex.live.model.proto.message.Index;
import com.galtabex.live.model.proto.message.UpPlayback;
import com.galtabex.live.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Serves ISeekHelper requests described by LocalSeekParams and answers each with at most one
 * SeekResult; the only instance state is the timing start in mStarttime.
 */
class LocalSeekHelper implements ISeekHelper<SeekResult, LocalSeekHelper.LocalSeekParams> {
    public static final String TAG = "SeekHelper";
    /**
     * Tag for elapsed-time log entries, each measured in milliseconds from mStarttime.
     */
    public static final String TAG_TIME = "SeekHelperTIME";
    /**
     * Set at the start of every findLiveActions call and read by the timing logs of all later
     * stages; overlapping requests on one instance overwrite it, but it feeds only log output.
     */
    private long mStarttime;

    /**
     * Passed as the default to last(...), so a search with no match still emits an Index, one
     * whose protocol id is -1.
     */
    public static final Index DEFAULT_INDEX_ITEM = Index.newBuilder().setProtocalid(-1).build();

    /**
     * Clamps the requested end time to the clip end in the file's metadata and resets the timing
     * start. It then hands the request and the protocol file path from the index to the reactive
     * pipeline; no file bytes are read until the returned Observable is subscribed.
     */
    @Override
    public Observable<SeekResult> findLiveActions(final LocalSeekParams params) {
        final UpPlayback message = params.message;
        final FileIndex fileIndex = params.fileIndex;
        mStarttime = System.currentTimeMillis();
        UpPlayback upPlayback = message;
        // Example: with a clip end of 5000 and a requested end of 7000, the window now ends at
        // 5000; SeekResult later compares this clamped end with the clip end, so such a request is
        // flagged as reaching the end.
        if (upPlayback.getEndTl() > fileIndex.getMetaData().getClipEnd()) {
            upPlayback = upPlayback.toBuilder().setEndTl(fileIndex.getMetaData().getClipEnd()).build();
        }
        KliveImp.INSTANCE.log(TAG, "message = " + upPlayback.toString());
        return getLiveActionsByUpPlayback(upPlayback, fileIndex, fileIndex.getProtocalFile());
    }


    /**
     * Nothing to free: each file stream this class opens is closed inside the method that opens
     * it.
     */
    @Override
    public void release() {

    }

    /**
     * Builds the chain in this order: one Seek from the audio index; allObserver, which parses
     * every action between the Seek's two offsets; extraObserver, which adds earlier state outside
     * auto playback; then the merge, a sort by timeLine and the pairing with the Seek.
     * seekObservable, allObserver and extraObserver are cached because each is subscribed more
     * than once below, so every consumer sees the same Seek without recomputing it.
     */
    private Observable<SeekResult> getLiveActionsByUpPlayback(final UpPlayback message, final FileIndex fileIndex, final String filePath) {
        // If no Seek is produced, allObserver and extraObserver emit nothing either, since both
        // are driven by flatMap over this stream.
        final Observable<Seek> seekObservable = getSeekObservable(message, fileIndex)
                .doOnNext(new Consumer<Seek>() {
                    @Override
                    public void accept(Seek seek) throws Exception {
                        KliveImp.INSTANCE.log(TAG_TIME, "seektime = " + (System.currentTimeMillis() - mStarttime));
                    }
                })
                .cache();

        //seek.first到seek.last内的数据
        Observable<List<LiveAction>> allObserver = getAllObserverBySeek(seekObservable, filePath)
                .doOnNext(new Consumer<List<LiveAction>>() {
                    @Override
                    public void accept(List<LiveAction> liveActions) throws Exception {
                        KliveImp.INSTANCE.log(TAG_TIME, "allobservertime = " + (System.currentTimeMillis() - mStarttime));
                    }
                }).cache();

        //seek.first之前的特殊消息，仅在seek不是auto的时候计算
        Observable<List<LiveAction>> extraObserver = seekObservable.flatMap(new Function<Seek, ObservableSource<List<LiveAction>>>() {
            @Override
            public ObservableSource<List<LiveAction>> apply(final Seek seek) throws Exception {
                KliveImp.INSTANCE.log(TAG, "extraObserver seek = " + seek);
                if (isAuto(message.getPlaybackType())) {
                    return Observable.empty();
                } else {
                    return getExtraObservable(seek, fileIndex, filePath).doOnNext(new Consumer<List<LiveAction>>() {
                        @Override
                        public void accept(List<LiveAction> liveActions) throws Exception {
                            KliveImp.INSTANCE.log(TAG, "getExtraObservable length = " + liveActions.size());
                        }
                    });
                }
            }
        }).cache();


        // extraObserver is the upstream handed to RxUtils.applyIfNotEmpty, with the merged list
        // and allObserver alone as its two candidates. The output is then flattened and sorted
        // once more into a single list.
        return extraObserver.compose(generateResult(allObserver, extraObserver))
                .doOnNext(new Consumer<List<LiveAction>>() {
                    @Override
                    public void accept(List<LiveAction> liveActions) throws Exception {
                        KliveImp.INSTANCE.log(TAG_TIME, "generateResultTime = " + (System.currentTimeMillis() - mStarttime));
                    }
                })
                .flatMap(new Function<List<LiveAction>, ObservableSource<LiveAction>>() {
                    @Override
                    public ObservableSource<LiveAction> apply(List<LiveAction> liveActions) throws Exception {
                        return Observable.fromIterable(liveActions);
                    }
                }).toSortedList(new Comparator<LiveAction>() {
                    @Override
                    public int compare(LiveAction o1, LiveAction o2) {
                        // Orders actions by ascending BasePb timeLine, so audio-range actions and
                        // earlier-state actions come out interleaved in playback order;
                        // toSortedList emits one list even when nothing upstream emitted.
                        return (int) (o1.getBasePb().timeLine - o2.getBasePb().timeLine);
                    }
                })
                .toObservable()
                .zipWith(seekObservable, new BiFunction<List<LiveAction>, Seek, SeekResult>() {
                    @Override
                    public SeekResult apply(List<LiveAction> liveActions, Seek seek) throws Exception {
                        // zipWith pairs the single sorted list with the Seek, so without a Seek
                        // the chain completes with no SeekResult. The last flag is true when the
                        // clamped end equals the clip end, as in the 7000-to-5000 example above.
                        // The whole chain is subscribed on the computation scheduler and delivers
                        // on the Android main thread.
                        return new SeekResult(liveActions, seek, message.getPlaybackType(), message.getEndTl() == fileIndex.getMetaData().getClipEnd());
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<SeekResult>() {
                    @Override
                    public void accept(SeekResult seekResult) throws Exception {
                        KliveImp.INSTANCE.log(TAG_TIME, "finishTime = " + (System.currentTimeMillis() - mStarttime));

                    }
                });
    }

    /**
     * Returns a transformer that RxUtils.applyIfNotEmpty builds from two candidate sources. The
     * first zips allObserver with extraObserver, concatenates their lists and sorts the result by
     * timeLine; the second is allObserver on its own. zip emits only when both sources emit, so
     * the first candidate yields nothing when extraObserver is empty.
     */
    private ObservableTransformer<Object, List<LiveAction>> generateResult(final Observable<List<LiveAction>> allObserver, final Observable<List<LiveAction>> extraObserver) {
        KliveImp.INSTANCE.log(TAG, "generateResult");
        return RxUtils.applyIfNotEmpty(Observable.zip(allObserver, extraObserver,
                new BiFunction<List<LiveAction>, List<LiveAction>, List<LiveAction>>() {
                    @Override
                    public List<LiveAction> apply(List<LiveAction> audio, List<LiveAction> normal) throws Exception {
                        // The first list is parsed from the Seek's audio-bounded byte range; the
                        // second is the rebuilt earlier state.
                        KliveImp.INSTANCE.log(TAG, "audio = " + audio.size() + " normal = " + normal.size());
                        List<LiveAction> result = new ArrayList<>();
                        result.addAll(audio);
                        result.addAll(normal);
                        return result;
                    }
                }).flatMap(new Function<List<LiveAction>, ObservableSource<LiveAction>>() {
            @Override
            public Observable<LiveAction> apply(List<LiveAction> liveActions) throws Exception {
                return Observable.fromIterable(liveActions);
            }
        })
                .toSortedList(new Comparator<LiveAction>() {
                    @Override
                    public int compare(LiveAction o1, LiveAction o2) {
                        return Long.valueOf(o1.getBasePb().timeLine - o2.getBasePb().timeLine).intValue();
                    }
                })
                .toObservable(), allObserver);
    }

    /**
     * Chooses the Seek for a request from the audio index list. Example with audio timelines 0,
     * 1000, 2000 and 3000 and a window of 1500 to 3500: the in-range entries are 2000 and 3000.
     * Auto playback pairs 2000 with 3000, while seek playback pairs 1000, the last entry at or
     * before the start, with 3000. The emitted Seek is cached and observed on a new thread.
     */
    private Observable<Seek> getSeekObservable(final UpPlayback message, final FileIndex fileIndex) {
        // Both bounds are strict, so an entry exactly at the start or end time is out of range.
        // The result is cached because the log below and both ends of the Seek subscribe to it.
        final Observable<Index> indexObservable = Observable.fromIterable(fileIndex.getAudioList())
                .filter(new Predicate<Index>() {
                    @Override
                    public boolean test(Index index) throws Exception {
                        return index.getTimeline() > message.getStartTl() && index.getTimeline() < message.getEndTl();
                    }
                }).cache();

        // Subscribes at once, only to log how many entries fell in range; this runs synchronously
        // over the in-memory list when the method is called, before the caller subscribes.
        indexObservable.isEmpty().flatMap(new Function<Boolean, SingleSource<Long>>() {
                    @Override
                    public SingleSource<Long> apply(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            return Single.just(0L);
                        } else {
                            return indexObservable.count();
                        }
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        KliveImp.INSTANCE.log(TAG, "index count = " + aLong + " message = " + message + " fileIndex.getAudioList() = " + fileIndex.getAudioList().size());
                    }
                });

        Observable<Index> o1;
        if (isAuto(message.getPlaybackType())) {
            KliveImp.INSTANCE.log(TAG, "isAuto");
            // Auto playback starts at the first in-range entry in list order, taken through
            // RxUtils.applyIfNotEmpty on the in-range stream.
            o1 = indexObservable.compose(RxUtils.applyIfNotEmpty(indexObservable.firstElement().cache().toObservable()));
        } else {
            KliveImp.INSTANCE.log(TAG, "isSeek");
            // Seek playback starts at the last entry in list order whose timeline is at or before
            // the start time, so parsing begins at that earlier offset and covers the requested
            // start; if no such entry exists, this is empty.
            o1 = Observable.fromIterable(fileIndex.getAudioList())
                    .filter(new Predicate<Index>() {
                        @Override
                        public boolean test(Index index) throws Exception {
                            return index.getTimeline() <= message.getStartTl();
                        }
                    }).lastElement().toObservable();
        }
        // The window ends at the last in-range entry in list order, so entries after it fall
        // outside the parsed range.
        Observable<Index> o2 = indexObservable.compose(RxUtils.applyIfNotEmpty(indexObservable.lastElement().cache().toObservable())).cache();

        // zip needs one element from each end: if either is empty, for example when no audio entry
        // lies inside the window, no Seek is emitted at all.
        return Observable.zip(o1, o2, new BiFunction<Index, Index, Seek>() {
            @Override
            public Seek apply(Index first, Index last) throws Exception {
                KliveImp.INSTANCE.log(TAG, "first = " + first + " last = " + last);
                KliveImp.INSTANCE.log(TAG_TIME, "ziping = " + (System.currentTimeMillis() - mStarttime) + " " + Thread.currentThread());
                return new Seek(first, last);
            }
        }).cache().observeOn(Schedulers.newThread());
    }


    private ObservableTransformer<Object, Boolean> ifNotDefualtValue() {
        return new ObservableTransformer<Object, Boolean>() {
            @Override
            public ObservableSource<Boolean> apply(Observable<Object> upstream) {
                return upstream.contains(DEFAULT_INDEX_ITEM).toObservable();
            }
        };
    }


    private boolean isAuto(int playbackType) {
        return playbackType == PlayBack.PLAYBACK_TYPE_AUTO;
    }


    /**
     * Rebuilds, for seek playback, what preceded seek.first: question messages from the latest
     * question create, and the normal messages since the last PPT page, each read from the file
     * through the normal index list. The question list and the page-based list are combined at the
     * end; every stage works from the Seek passed in, which comes from the cached seekObservable.
     */
    private Observable<List<LiveAction>> getExtraObservable(final Seek seek, final FileIndex fileIndex, final String filePath) {
        KliveImp.INSTANCE.log(TAG, "getExtraObservable seek = " + seek);
        // Normal index entries strictly before the Seek's start time; cached because the PPT
        // filter, the question filter and the create lookup all read it.
        final Observable<Index> preIndexesObserver = Observable.fromIterable(fileIndex.getNormalList())
                .filter(new Predicate<Index>() {
                    @Override
                    public boolean test(Index index) throws Exception {
                        return index.getTimeline() < seek.first.getTimeline();
                    }
                }).cache();

        // Only PPT page entries before the start; the last of these in list order sets where the
        // normal-message replay begins.
        final Observable<Index> pptPreIndexesObserver = preIndexesObserver.filter(new Predicate<Index>() {
            @Override
            public boolean test(Index index) throws Exception {
                return index.getProtocalid() == ProtocolIds.MSG_DOWN_PPT_PAGE;
            }
        }).cache();

        final Observable<Index> hasQuestionObserver = preIndexesObserver.filter(new Predicate<Index>() {
            @Override
            public boolean test(Index index) throws Exception {
                return ProtocolIds.sQuestionIds.contains(index.getProtocalid());
            }
        });

        // Emits nothing when no question entry precedes the start. Otherwise it sorts those
        // entries by timeline and takes the latest. For an answer it replays question messages
        // from the last create; for a create it replays them from that create itself; both run up
        // to seek.first. Any other question id yields nothing.
        final Observable<List<LiveAction>> questionObserver = hasQuestionObserver
                .isEmpty()
                .flatMapObservable(new Function<Boolean, Observable<List<LiveAction>>>() {
                    @Override
                    public Observable<List<LiveAction>> apply(Boolean isEmpty) throws Exception {
                        if (isEmpty) {
                            return Observable.empty();
                        } else {
                            return hasQuestionObserver.toSortedList(new Comparator<Index>() {
                                @Override
                                public int compare(Index o1, Index o2) {
                                    return o1.getTimeline() - o2.getTimeline();
                                }
                            }).flatMapObservable(new Function<List<Index>, ObservableSource<Index>>() {
                                @Override
                                public ObservableSource<Index> apply(List<Index> indices) throws Exception {
                                    return Observable.fromIterable(indices);
                                }
                            }).last(DEFAULT_INDEX_ITEM).cache()                 //按时间排序后取最后一条问答消息
                                    .flatMapObservable(new Function<Index, ObservableSource<? extends List<LiveAction>>>() {
                                        @Override
                                        public ObservableSource<? extends List<LiveAction>> apply(Index index) throws Exception {
                                            KliveImp.INSTANCE.log(TAG, "getExtraObservable last question = " + index.getProtocalid() + " " + (seek.first.getTimeline() - index.getTimeline()) + " offsetstart = " + index.getOffsetStart());
                                            if (index.getProtocalid() == ProtocolIds.MSG_DOWN_QUESTION_ANSWER) {//最后一条是answer时，取最后一个create到seek.first之间的问答消息
                                                // The create is looked up among every normal entry
                                                // before seek.first, taking the last in list order;
                                                // with none, last(...) supplies DEFAULT_INDEX_ITEM.
                                                return preIndexesObserver.filter(new Predicate<Index>() {
                                                    @Override
                                                    public boolean test(Index index) throws Exception {
                                                        return index.getProtocalid() == ProtocolIds.MSG_DOWN_QUESTION_CREATE;
                                                    }
                                                }).last(DEFAULT_INDEX_ITEM).flatMapObservable(new Function<Index, ObservableSource<? extends List<LiveAction>>>() {
                                                    @Override
                                                    public ObservableSource<? extends List<LiveAction>> apply(Index create) throws Exception {
                                                        KliveImp.INSTANCE.log(TAG, "getExtraObservable create question = " + create.getProtocalid() + " " + create.getTimeline() + " offsetstart = " + create.getOffsetStart());
                                                        return getCreateAnswerObserver(create, seek, fileIndex, filePath).cache();
                                                    }
                                                }).cache();
                                            } else if (index.getProtocalid() == ProtocolIds.MSG_DOWN_QUESTION_CREATE) {
                                                return getCreateAnswerObserver(index, seek, fileIndex, filePath).cache();
                                            }
                                            // The latest question message is neither an answer nor
                                            // a create, so no question list is added.
                                            return Observable.empty();
                                        }
                                    }).doOnNext(new Consumer<List<LiveAction>>() {
                                        @Override
                                        public void accept(List<LiveAction> liveActions) throws Exception {
                                            KliveImp.INSTANCE.log(TAG_TIME, "questiontime = " + (System.currentTimeMillis() - mStarttime));
                                        }
                                    }).cache();
                        }
                    }
                })
                .subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread());

        // Replays every normal message, by byte offset, from the last PPT page before seek.first
        // up to seek.first. The messages are emitted one by one with question ids removed, since
        // questionObserver supplies those. The result is cached because both the wipe-off lookup
        // and getExtraResult subscribe to it.
        final Observable<LiveAction> normalObserver = pptPreIndexesObserver.compose(RxUtils.applyIfNotEmpty(pptPreIndexesObserver.lastElement().toObservable()
                .doOnNext(new Consumer<Index>() {
                    @Override
                    public void accept(Index index) throws Exception {
                        KliveImp.INSTANCE.log(TAG, "last ppt = " + index);
                    }
                }).cache()
                .flatMap(new Function<Index, ObservableSource<List<LiveAction>>>() {
                    @Override
                    public ObservableSource<List<LiveAction>> apply(final Index index) throws Exception {
                        // The page entry becomes the new Seek's first end and the outer seek.first
                        // its last, so the read range starts at the page itself.
                        return getAllNormalObserverBySeek(Observable.just(new Seek(index, seek.first)), fileIndex, filePath)
                                .cache().doOnNext(new Consumer<List<LiveAction>>() {
                                    @Override
                                    public void accept(List<LiveAction> liveActions) throws Exception {
                                        for (LiveAction liveAction : liveActions) {
                                            if (liveAction.getProtocolId() == ProtocolIds.MSG_DOWN_DISCUSS) {
                                                KliveImp.INSTANCE.log(TAG, "normal discuss = " + liveAction);
                                            }
                                        }
                                        KliveImp.INSTANCE.log(TAG_TIME, "getallObserverAtNormaltime = " + (System.currentTimeMillis() - mStarttime));
                                    }
                                });
                    }
                }).flatMap(new Function<List<LiveAction>, ObservableSource<LiveAction>>() {
                    @Override
                    public ObservableSource<LiveAction> apply(List<LiveAction> liveActions) throws Exception {
                        return Observable.fromIterable(liveActions);
                    }
                }).filter(new Predicate<LiveAction>() {
                    @Override
                    public boolean test(LiveAction liveAction) throws Exception {
                        return !ProtocolIds.sQuestionIds.contains(liveAction.getProtocolId());
                    }
                }).cache()))
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        KliveImp.INSTANCE.log(TAG_TIME, "normalObservertime = " + (System.currentTimeMillis() - mStarttime));
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KliveImp.INSTANCE.log(TAG, "throwable = " + throwable.getMessage());
                    }
                })
                .cache()
                .observeOn(Schedulers.newThread());

        // Wipe-off actions among the replayed normals, chosen through RxUtils.applyIfNotEmpty on
        // normalObserver.
        final Observable<LiveAction> wipOffFilter = normalObserver.compose(RxUtils.applyIfNotEmpty(normalObserver.filter(new Predicate<LiveAction>() {
            @Override
            public boolean test(LiveAction liveAction) throws Exception {
                return liveAction.getProtocolId() == ProtocolIds.MSG_DOWN_WIPE_OFF;
            }
        }))).cache();

        // Only the final wipe-off matters, because getExtraResult measures every kept message
        // against its timeLine.
        final Observable<LiveAction> lastWipOffObserver = wipOffFilter.compose(RxUtils.applyIfNotEmpty(wipOffFilter.lastElement().toObservable())).cache();

        // Waits for questionObserver to report emptiness, then emits either the trimmed normals
        // alone or the question list followed by them in one list.
        return questionObserver.isEmpty()
                .flatMapObservable(new Function<Boolean, ObservableSource<? extends List<LiveAction>>>() {
                    @Override
                    public ObservableSource<? extends List<LiveAction>> apply(Boolean isEmpty) throws Exception {

                        // getExtraResult applies the last wipe-off to the replayed normals; both
                        // branches below use this list.
                        Observable<List<LiveAction>> other = lastWipOffObserver.compose(getExtraResult(normalObserver, lastWipOffObserver)).cache();

                        if (isEmpty) {
                            return other;
                        } else {
                            // zip emits only when both sides emit, so the combined list appears
                            // once questionObserver and other have each produced a list. Questions
                            // come first, and time order is restored later by the timeLine sort in
                            // getLiveActionsByUpPlayback.
                            return Observable.zip(questionObserver, other, new BiFunction<List<LiveAction>, List<LiveAction>, List<LiveAction>>() {
                                @Override
                                public List<LiveAction> apply(List<LiveAction> questions, List<LiveAction> otherActions) throws Exception {
                                    KliveImp.INSTANCE.log(TAG, "questions = " + questions.size());
                                    List<LiveAction> liveActions = new ArrayList<>();
                                    liveActions.addAll(questions);
                                    liveActions.addAll(otherActions);
                                    return liveActions;
                                }
                            }).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation());
                        }
                    }
                })
                .doOnNext(new Consumer<List<LiveAction>>() {
                    @Override
                    public void accept(List<LiveAction> liveActions) throws Exception {
                        KliveImp.INSTANCE.log(TAG_TIME, "extrafinish = " + (System.currentTimeMillis() - mStarttime));
                    }
                }).observeOn(Schedulers.newThread());
    }


    /**
     * Reads the normal messages between the given question entry and seek.first and keeps only
     * those whose protocol id is in sQuestionIds. They are emitted as one list, which toList emits
     * even when it is empty.
     */
    private Observable<List<LiveAction>> getCreateAnswerObserver(Index index, Seek seek, FileIndex fileIndex, String filePath) {
        return getAllNormalObserverBySeek(Observable.just(new Seek(index, seek.first)), fileIndex, filePath).flatMap(new Function<List<LiveAction>, ObservableSource<LiveAction>>() {
            @Override
            public ObservableSource<LiveAction> apply(List<LiveAction> liveActions) throws Exception {
                return Observable.fromIterable(liveActions);
            }
        }).filter(new Predicate<LiveAction>() {
            @Override
            public boolean test(LiveAction liveAction) throws Exception {
                return ProtocolIds.sQuestionIds.contains(liveAction.getProtocolId());
            }
        }).toList().toObservable();
    }

    //所有正常普通消息
    private Observable<List<LiveAction>> getAllNormalObserverBySeek(Observable<Seek> seekObservable, final FileIndex fileIndex, final String filePath) {
        // For each Seek, selects the normal index entries whose start offset lies between the
        // Seek's two start offsets, inclusive at both ends. Entries from all Seeks are gathered
        // into one list, and each entry's bytes are then read from the file on the io scheduler.
        return seekObservable.flatMap(new Function<Seek, ObservableSource<Index>>() {
            @Override
            public ObservableSource<Index> apply(final Seek seek) throws Exception {
                return Observable.fromIterable(fileIndex.getNormalList())
                        .filter(new Predicate<Index>() {
                            @Override
                            public boolean test(Index index) throws Exception {
                                return index.getOffsetStart() >= seek.first.getOffsetStart() && index.getOffsetStart() <= seek.last.getOffsetStart();
                            }
                        });
            }
        }).toList().toObservable()
                .doOnNext(new Consumer<List<Index>>() {
                    @Override
                    public void accept(List<Index> indices) throws Exception {
                        for (Index index : indices) {
                            KliveImp.INSTANCE.log(TAG, "index = " + index);
                        }
                        KliveImp.INSTANCE.log(TAG, "indices = " + indices.size());
                    }
                })
                .flatMap(new Function<List<Index>, ObservableSource<List<LiveAction>>>() {
                    @Override
                    public ObservableSource<List<LiveAction>> apply(final List<Index> indices) throws Exception {
                        // Observable.create defers the file reads until subscription and emits one
                        // list, in the order of the selected entries.
                        return Observable.create(new ObservableOnSubscribe<List<LiveAction>>() {
                            @Override
                            public void subscribe(ObservableEmitter<List<LiveAction>> subscriber) throws Exception {
                                final List<LiveAction> result = getLiveActionsByIndexes(filePath, indices);
                                subscriber.onNext(result);
                                subscriber.onComplete();
                            }
                        });
                    }
                })
                .doOnNext(new Consumer<List<LiveAction>>() {
                    @Override
                    public void accept(List<LiveAction> liveActions) throws Exception {
                        KliveImp.INSTANCE.log(TAG, "liveActions = " + liveActions.size());
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Reads each entry's bytes, from offsetStart inclusive to offsetEnd exclusive, and converts
     * them into a LiveAction, keeping the input order. An IOException ends the loop, so the
     * returned list holds only the entries read before the failure; the error is logged and not
     * passed on.
     */
    private List<LiveAction> getLiveActionsByIndexes(String filePath, List<Index> indices) {
        final long startTime = System.currentTimeMillis();
        final List<LiveAction> result = new ArrayList<>();
        DataInputStream accessFile = null;
        try {
            for (Index index : indices) {
                // A new stream per entry starts at offset 0, so skipping offsetStart positions it
                // at the entry's first byte.
                accessFile = new DataInputStream(new FileInputStream(filePath));
                // Example: an entry spanning offsets 1200 to 1350 gives a 150-byte buffer.
                int length = (int) (index.getOffsetEnd() - index.getOffsetStart());
                byte[] bytes = new byte[length];
                accessFile.skip(index.getOffsetStart());
                accessFile.read(bytes);
                // Each entry is decoded on its own: DataPaser turns the bytes into a BasePb, and
                // ParserGroup converts that into the DownMsg carried by the LiveAction.
                BasePb basePb = DataPaser.INSTANCE.getBasePb(bytes, true);
                LiveAction liveAction = new LiveAction<DownMsg<?, ?>>(ParserGroup.Companion.convertBasePbToDownMsg(basePb));
                result.add(liveAction);
                accessFile.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            KliveImp.INSTANCE.log(TAG, "normal liveactions error = " + e.getMessage());
        } finally {
            try {
                if (accessFile != null) {
                    // Closes the stream of the last entry attempted, which matters when an
                    // exception ended the loop before that entry's own close.
                    accessFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        KliveImp.INSTANCE.log(TAG_TIME, "generate getAllNormalObserverBySeek time = " + (System.currentTimeMillis() - startTime));
        return result;
    }


    /**
     * Returns a transformer that RxUtils.applyIfNotEmpty builds from two candidates: the normals
     * trimmed by the last wipe-off, and the full normal list. In the first, zip pairs the single
     * last wipe-off with the whole list. An empty normal list yields nothing; a present wipe-off
     * keeps PPT pages, question create, answer and close messages, plus anything timed after the
     * wipe-off.
     */
    private ObservableTransformer<Object, List<LiveAction>> getExtraResult(final Observable<LiveAction> normalObserver, final Observable<LiveAction> lastWipOffObserver) {
        return RxUtils.applyIfNotEmpty(Observable.zip(lastWipOffObserver, normalObserver.toList().toObservable(),
                new BiFunction<LiveAction, List<LiveAction>, ExtraData>() {
                    @Override
                    public ExtraData apply(LiveAction wipoff, List<LiveAction> normals) throws Exception {
                        return new ExtraData(wipoff, normals);
                    }
                }).flatMap(new Function<ExtraData, ObservableSource<List<LiveAction>>>() {
            @Override
            public ObservableSource<List<LiveAction>> apply(final ExtraData extraData) throws Exception {
                if (extraData.allNormals != null && !extraData.allNormals.isEmpty()) {
                    if (extraData.wipeOff != null) {
                        return Observable.fromIterable(extraData.allNormals)
                                .filter(new Predicate<LiveAction>() {
                                    @Override
                                    public boolean test(LiveAction liveAction) throws Exception {
                                        // Example: with the wipe-off at timeLine 5000, a
                                        // discussion message at 4000 is dropped, one at 6000 is
                                        // kept, and a PPT page at 3000 is kept regardless of time.
                                        return liveAction.getProtocolId() == ProtocolIds.MSG_DOWN_PPT_PAGE || liveAction.getProtocolId() == ProtocolIds.MSG_DOWN_QUESTION_ANSWER || liveAction.getProtocolId() == ProtocolIds.MSG_DOWN_QUESTION_CREATE || liveAction.getProtocolId() == ProtocolIds.MSG_DOWN_QUESTION_CLOSE || liveAction.getBasePb().timeLine > extraData.wipeOff.getBasePb().timeLine;
                                    }
                                }).toList().toObservable();
                    } else {
                        return Observable.just(extraData.allNormals);
                    }
                } else {
                    return Observable.empty();
                }
            }
        }), normalObserver.toList().toObservable());
    }


    //获取seek中所有live action产物
    private Observable<List<LiveAction>> getAllObserverBySeek(Observable<Seek> seekObservable, final String filePath) {
        // Parses, for each Seek, the contiguous byte range between its two offsets; a read failure
        // reaches subscribers as onError rather than as an empty list. Work runs on the io
        // scheduler and is observed on a new thread.
        return seekObservable.flatMap(new Function<Seek, ObservableSource<? extends List<LiveAction>>>() {
            @Override
            public ObservableSource<? extends List<LiveAction>> apply(final Seek seek) throws Exception {
                return Observable.create(new ObservableOnSubscribe<List<LiveAction>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<LiveAction>> subscriber) throws Exception {
                        KliveImp.INSTANCE.log(TAG, "getAllObserverBySeek");
                        try {
                            List<LiveAction> result = generateLiveActions(filePath, seek);
                            subscriber.onNext(result);
                            subscriber.onComplete();
                        } catch (IOException e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread());
    }


    /**
     * Streams bytes from seek.first's start offset up to, but not including, seek.last's start
     * offset, through one ParserGroup in chunks of at most 4096 bytes. Example with a range of
     * 10000 bytes: full reads bring the count to 4096 and then 8192. The next 4096 would
     * overshoot, so the buffer shrinks to 1808, and reaching 10000 ends the loop.
     */
    private List<LiveAction> generateLiveActions(final String filePath, final Seek seek) throws IOException {
        final List<LiveAction> result = new ArrayList<>();
        DataInputStream accessFile = new DataInputStream(new FileInputStream(filePath));
        try {
            // A single ParserGroup instance receives every chunk, in file order.
            ParserGroup parserGroup = new ParserGroup("local");

            int bufferSize = 4096;
            KliveImp.INSTANCE.log(TAG, "seek.first.getOffsetStart() = " + seek.first.getOffsetStart() + " seek.last.getOffsetStart() = " + seek.last.getOffsetStart());
            accessFile.skip(seek.first.getOffsetStart());
            int readedCount = 0;
            // A range of zero, as when both ends of the Seek are the same entry, leaves bufferSize
            // at zero and returns an empty list; a range smaller than 4096 shrinks the first
            // buffer to fit it.
            long allLength = seek.last.getOffsetStart() - seek.first.getOffsetStart();
            if (bufferSize > allLength) {
                bufferSize = (int) allLength;
            }

            KliveImp.INSTANCE.log(TAG, "allLength = " + allLength + " filelength = " + (new File(filePath)).length());
            if (bufferSize > 0) {
                byte[] bytes = new byte[bufferSize];
                int readCount;
                while ((readCount = accessFile.read(bytes)) != -1) {
                    // read may fill less than the buffer, so only the readCount bytes actually
                    // read are copied and parsed.
                    byte[] rc = new byte[readCount];
                    System.arraycopy(bytes, 0, rc, 0, rc.length);

                    ArrayList<DownMsg<?, ?>> parseResult = parserGroup.parse(rc);
                    for (DownMsg<?, ?> downMsg : parseResult) {
                        LiveAction<DownMsg<?, ?>> live = new LiveAction<DownMsg<?, ?>>(downMsg);
                        result.add(live);
                    }

                    readedCount += readCount;
                    int willReaded = readedCount + bufferSize;
                    // The loop ends when exactly allLength bytes have been consumed or the file
                    // runs out; shrinking the buffer below keeps the final chunk from reading past
                    // the range.
                    if (readedCount == allLength) {
                        break;
                    } else if (willReaded > allLength) {
                        KliveImp.INSTANCE.log(TAG, "readedCount = " + readedCount + " allLength = " + allLength + " readCount = " + readCount);
                        int remaining = (int) (allLength - readedCount);
                        bytes = new byte[remaining];
                    }
                }
            }
        } finally {
            // Closes the stream whether parsing finished or threw; an IOException still propagates
            // to getAllObserverBySeek.
            accessFile.close();
        }
        return result;
    }


    /**
     * Request passed to findLiveActions: the playback message carrying the time window and
     * playback type, and the FileIndex supplying the audio and normal index lists, the clip end
     * and the protocol file path.
     */
    public static class LocalSeekParams {
        public UpPlayback message;
        public FileIndex fileIndex;

        public LocalSeekParams(UpPlayback message, FileIndex fileIndex) {
            this.message = message;
            this.fileIndex = fileIndex;
        }
    }


}
