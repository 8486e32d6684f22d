/*
 * Unpacks a recording zip into the play cache directory and builds a FileIndex for its .kc
 * protocol file. The index holds audio-block offsets thinned to about one per 1000 timeline units,
 * the offsets of every other record, the file's metadata and the paths of the extracted non-.kc
 * files. getFileIndex drives the work: zipFile runs first and sets mFilepath, which getCacheName
 * needs. Then either a stored index with that name is reused, or realGetFileIndex parses the
 * protocol file and stores the result. Work runs on a new thread, the result is delivered on the
 * main thread to the consumer set through getResult, and isRunning reports whether a call is in
 * progress.
 */
package com.galtabex.live.main.model.livedomain.datasource.local;

import com.galtabex.live.Env;
import com.galtabex.live.KliveImp;
import com.galtabex.live.model.bean.BasePb;
import com.galtabex.live.model.livedomain.ProtocolIds;
import com.galtabex.live.model.livedomain.ver1.DataPaser;
import com.galtabex.live.model.proto.message.DownPPTPage;
import com.galtabex.live.model.proto.message.FileIndex;
import com.galtabex.live.model.proto.message.Index;
import com.galtabex.live.model.proto.message.MetaData;
import com.galtabex.live.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class IndexCacherImpl implements IndexCacher<FileIndex> {
    private static final String TAG = "IndexCacher";
    /**
     * Appended to the cache file name, so changing it leaves index files written under an earlier
     * value unmatched and forces them to be regenerated.
     */
    public static final int CACHE_VERSION = 11;

    /**
     * Size in bytes of each record header in the protocol file; record start and end offsets are
     * computed with it.
     */
    private static final int HEADER_COUNT = 12;
    final private String mZipPath;
    /**
     * Timeline threshold for the next audio block to keep; it grows by CACHE_BUFFER for each kept
     * block and is held on the instance across calls.
     */
    private long mCacheIndex = 0;
    /**
     * Path of the extracted .kc protocol file, set by zipFile; it stays null if the archive has no
     * such entry.
     */
    private String mFilepath;
    private MetaData mMetaData;
    private String mZipName;
    /**
     * Timeline step between kept audio blocks.
     */
    private static final int CACHE_BUFFER = 1000;
    /**
     * Set when getFileIndex is called, not when its Observable is subscribed, and cleared when
     * that Observable terminates.
     */
    private boolean isRunning = false;
    /**
     * Receives each produced index on the main thread; it is only called if set through getResult
     * before the result is emitted.
     */
    private Consumer<FileIndex> mConsumer;

    public IndexCacherImpl(String zipPath) {
        this.mZipPath = zipPath;
        // Extraction goes into a folder named after the archive file inside the play cache dir.
        this.mZipName = new File(mZipPath).getName();
    }


    @Override
    public Observable<FileIndex> getFileIndex() {
        // Flagged at call time, so isRunning reports true even before anything subscribes.
        isRunning = true;
        return Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> observableEmitter) throws Exception {
                long time = System.currentTimeMillis();
                // Must run before getCache, because the cache name is derived from mFilepath,
                // which extraction sets; with no .kc entry mFilepath stays null and new File(null)
                // throws NullPointerException.
                List<String> pdfs = zipFile();
                KliveImp.INSTANCE.log(TAG, "zip time = " + (System.currentTimeMillis() - time));
                observableEmitter.onNext(pdfs);
                observableEmitter.onComplete();
            }
        })
        .flatMapSingle(new Function<List<String>, SingleSource<? extends FileIndex>>() {
            @Override
            public SingleSource<? extends FileIndex> apply(List<String> pdfs) throws Exception {
                // read cache
                FileIndex cache = getCache();
                // A stored index keeps its audio, normal and metadata entries; only the extracted
                // file list and protocol path are replaced, and the refreshed index is written
                // back under the same name.
                if (cache != null) {
                    // add pdf
                    FileIndex newIndex = cache
                            .toBuilder()
                            .clearPdfFiles()
                            .addAllPdfFiles(pdfs)
                            .setProtocalFile(mFilepath)
                            .build();
                    Utils.writePbToFile(Env.INSTANCE.getSApp(), getCacheName(), newIndex);
                    KliveImp.INSTANCE.log(TAG, "has cache");
                    return Single.just(newIndex);
                } else {
                    KliveImp.INSTANCE.log(TAG, "goto generate");
                    return realGetFileIndex(pdfs);
                }
            }
        })
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(new Consumer<FileIndex>() {
            @Override
            public void accept(FileIndex fileIndex) throws Exception {
                // doOnNext comes after observeOn, so the consumer is called on the Android main
                // thread.
                if (mConsumer != null) {
                    mConsumer.accept(fileIndex);
                }
            }
        })
        .doOnTerminate(new Action() {
            @Override
            public void run() throws Exception {
                // Runs on both completion and error, so a failed extraction also clears the flag.
                isRunning = false;
            }
        });
    }

    // unzips the archive; returns the non-.kc files and remembers the .kc protocol file
    private List<String> zipFile() {
        List<String> pdfs = new ArrayList<>();
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(mZipPath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                // is unzip file or not
                File desFile = new File(getFilePath(zipEntry));
                // Rejects entries whose canonical path leaves the archive's folder, such as a name
                // starting with ../; the trailing separator keeps a sibling folder that shares the
                // prefix from matching.
                if (!isInsideDir(desFile, new File(IndexUtil.INSTANCE.getPlayCacheDir() + mZipName))) {
                    throw new IOException("invalid zip entry: " + zipEntry.getName());
                }
                InputStream inputStream = zipFile.getInputStream(zipEntry);
                // The entry stream's available() is taken as the expected extracted size and
                // compared with the file length both before and after copying.
                int zipFileSize = inputStream.available();
                inputStream.close();
                // already exist, ignore
                boolean isNewFile = false;
                // A file already on disk with that size is reused without copying, so repeated
                // calls extract only missing or differently sized entries.
                if (desFile.exists() && desFile.length() == zipFileSize) {
                    // already exits then do nothing
                } else {
                    isNewFile = true;
                    KliveImp.INSTANCE.log(TAG, "file not exist");
                    // create parent dir
                    File parentDir = desFile.getParentFile();
                    if (!parentDir.exists()) {
                        boolean isSucc = parentDir.mkdirs();
                        KliveImp.INSTANCE.log(TAG, "create dir = " + parentDir.getAbsolutePath() + " " + isSucc);
                    }
                    // create file
                    desFile.delete();
                    desFile.createNewFile();
                    // create out
                    InputStream in = zipFile.getInputStream(zipEntry);
                    FileOutputStream fout = new FileOutputStream(desFile);
                    try {
                        byte[] buffer = new byte[1024 * 1024];
                        int readLen;
                        while ((readLen = in.read(buffer)) > 0) {
                            fout.write(buffer, 0, readLen);
                        }
                        fout.flush();
                    } finally {
                        in.close();
                        fout.close();
                    }
                    // check file size
                    if (desFile.length() != zipFileSize) {
                        KliveImp.INSTANCE.log(TAG, "文件解压失败1 " + desFile.length() + " " + zipFileSize);
                        // delete file
                        desFile.delete();
                        throw new RuntimeException("文件解压失败");
                    }
                }
                if (desFile.getName().endsWith(".kc")) {
                    this.mFilepath = desFile.getPath();

                    // A freshly extracted protocol file removes its stored index so the next
                    // lookup regenerates it from the new data.
                    if (isNewFile){
                        Utils.deleteByName(Env.INSTANCE.getSApp(), getCacheName());
                    }
                } else {
                    // Every entry not ending in .kc is returned, in zip order.
                    pdfs.add(desFile.getPath());
                }
                KliveImp.INSTANCE.log(TAG, "desFile = " + desFile.getPath() + " " + desFile.length());
            }
            return pdfs;
        } catch (Exception e) {
            KliveImp.INSTANCE.log(TAG, "文件解压失败2");
            // Every failure, the path check included, is rethrown as a RuntimeException, which
            // Observable.create turns into an error on the stream.
            throw new RuntimeException(new Exception("文件解压失败", e));
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public Observable<Boolean> isRunning() {
        // Snapshot taken when this is called; later changes are not emitted.
        return Observable.just(isRunning);
    }

    @Override
    public void getResult(Consumer<FileIndex> consumer) {
        mConsumer = consumer;
    }

    private String getFilePath(ZipEntry zipEntry) {
        return IndexUtil.INSTANCE.getPlayCacheDir() + mZipName + File.separator + zipEntry.getName();
    }

    private boolean isInsideDir(File file, File dir) throws IOException {
        String dirPath = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(dirPath);
    }

    // io计算
    private Single<FileIndex> realGetFileIndex(final List<String> pdfs) {
        try {

            final long startTime = System.currentTimeMillis();
            // One file handle is shared by every stage below, and reads are strictly sequential:
            // an 8-byte meta length, the metadata, then 12-byte headers each followed by its body.
            // It is closed when the returned Single succeeds or fails.
            final RandomAccessFile dataInputStream = new RandomAccessFile(new File(mFilepath), "r");

            // meta信息
            Observable<BasePb> allBasePbObserver = Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> observableEmitter) throws Exception {
                    // The first eight bytes hold the metadata length, least significant byte
                    // first.
                    for (int i = 0; i < 8; i++) {
                        try {
                            observableEmitter.onNext(dataInputStream.readUnsignedByte());
                        } catch (IOException e) {
                            e.printStackTrace();
                            observableEmitter.onError(e);
                        }
                    }
                    observableEmitter.onComplete();
                }
            }).toList().flatMapObservable(new Function<List<Integer>, Observable<Long>>() {
                @Override
                public Observable<Long> apply(List<Integer> bs) throws Exception {
                    return Observable.just(createMetaLengthByInts(bs));
                }
            }).doOnNext(new Consumer<Long>() {
                @Override
                public void accept(Long metaLength) throws Exception {
                    KliveImp.INSTANCE.log("IndexCacher","start get meta");
                    // 读取 meta
                    mMetaData = getMetaData(metaLength, dataInputStream);
                    KliveImp.INSTANCE.log("IndexCacher","mMetaData = "+mMetaData);
                }
            }).cache().flatMap(new Function<Long, Observable<BasePb>>() {
                @Override
                public Observable<BasePb> apply(Long aLong) throws Exception {
                    // 读取数据，并转换
                    return createBasePbObserver(dataInputStream);
                }
            }).doOnComplete(new Action() {
                @Override
                public void run() throws Exception {
                    KliveImp.INSTANCE.log("IndexCacher","basepbs complete");
                }
            }).cache();

            // The audio and normal chains both subscribe to allBasePbObserver, so its cache() has
            // the file parsed once and the records replayed; a second real subscription would read
            // on from wherever the shared pointer stands.
            Observable<BasePb> splitedBasePbObserver = allBasePbObserver.filter(new Predicate<BasePb>() {
                @Override
                public boolean test(BasePb basePb) throws Exception {
                    return basePb.protocolId == ProtocolIds.MSG_DOWN_AUDIO_BLOCK;
                }
            }).filter(new Predicate<BasePb>() {
                @Override
                public boolean test(BasePb basePb) throws Exception {
                    // Keeps an audio block only once its timeline reaches the threshold, then
                    // raises the threshold by 1000: from 0, timelines 0, 400, 1200, 1300 and 2500
                    // keep 0, 1200 and 2500, with the threshold going to 1000, 2000 and 3000.
                    return basePb.timeLine >= mCacheIndex;
                }
            }).doOnNext(new Consumer<BasePb>() {
                @Override
                public void accept(BasePb baseAction) throws Exception {
                    mCacheIndex += CACHE_BUFFER;
                }
            }).doOnComplete(new Action() {
                @Override
                public void run() throws Exception {
                    KliveImp.INSTANCE.log("IndexCacher","splited complete");
                }
            }).cache();

            // Takes the last kept audio block, or an empty BasePb when none was kept, and builds
            // its Index; audioObserver appends it to the end of the audio list.
            Single<Index> lastIndexObserver = splitedBasePbObserver.last(new BasePb()).map(new Function<BasePb, Index>() {
                @Override
                public Index apply(BasePb basePb) throws Exception {
                    String widgetId = "-1";
                    return Index.getDefaultInstance()
                            .toBuilder()
                            .setProtocalid(basePb.protocolId)
                            .setOffsetStart(basePb.filePointer)
                            .setOffsetEnd(getOffsetEnd(basePb))
                            .setWidgetId(widgetId)
                            .setTimeline(Long.valueOf(basePb.timeLine).intValue())
                            .build();
                }
            }).doOnSuccess(new Consumer<Index>() {
                @Override
                public void accept(Index index) throws Exception {
                    KliveImp.INSTANCE.log("IndexCacher","last:"+index);
                }
            });


            // Each kept audio block becomes an Index with widget id -1, and its timeline is
            // narrowed to int.
            Single<List<Index>> audioObserver = splitedBasePbObserver.map(new Function<BasePb, Index>() {
                @Override
                public Index apply(BasePb baseAction) throws Exception {
                    String widgetId = "-1";
                    return Index.getDefaultInstance()
                            .toBuilder()
                            .setProtocalid(baseAction.protocolId)
                            .setOffsetStart(baseAction.filePointer)
                            .setOffsetEnd(getOffsetEnd(baseAction))
                            .setWidgetId(widgetId)
                            .setTimeline(Long.valueOf(baseAction.timeLine).intValue())
                            .build();
                }
            }).toList().zipWith(lastIndexObserver, new BiFunction<List<Index>, Index, List<Index>>() {
                @Override
                public List<Index> apply(List<Index> list, Index index) throws Exception {
                    list.add(index);
                    return list;
                }
            }).doOnSuccess(new Consumer<List<Index>>() {
                @Override
                public void accept(List<Index> indices) throws Exception {
                    KliveImp.INSTANCE.log("IndexCacher","audio complete size:"+indices.size());
                }
            }).cache();

            Single<List<Index>> normalObserver = allBasePbObserver.filter(new Predicate<BasePb>() {
                @Override
                public boolean test(BasePb basePb) throws Exception {
                    return basePb.protocolId != ProtocolIds.MSG_DOWN_AUDIO_BLOCK;
                }
            }).map(new Function<BasePb, Index>() {
                @Override
                public Index apply(BasePb baseAction) throws Exception {
                    String widgetId = "-1";
                    // Only PPT page records carry a parsed message, so only they get a real widget
                    // id; all others keep -1.
                    if (baseAction.protocolId == ProtocolIds.MSG_DOWN_PPT_PAGE) {
                        DownPPTPage downPPTPage = (DownPPTPage) baseAction.message;
                        widgetId = downPPTPage.getWidgetId();
                    }
                    return Index.getDefaultInstance()
                            .toBuilder()
                            .setProtocalid(baseAction.protocolId)
                            .setOffsetStart(baseAction.filePointer)
                            .setOffsetEnd(getOffsetEnd(baseAction))
                            .setWidgetId(widgetId)
                            .setTimeline(Long.valueOf(baseAction.timeLine).intValue())
                            .build();
                }
            }).toList().doOnSuccess(new Consumer<List<Index>>() {
                @Override
                public void accept(List<Index> indices) throws Exception {
                    KliveImp.INSTANCE.log("IndexCacher","normal complete size:"+indices.size());
                }
            }).cache();

            // Zipping waits for both lists; both come from the cached record stream, so the file
            // is traversed once.
            return audioObserver.zipWith(normalObserver, new BiFunction<List<Index>, List<Index>, FileIndex>() {
                @Override
                public FileIndex apply(List<Index> audio, List<Index> normal) throws Exception {
                    return FileIndex.getDefaultInstance().toBuilder()
                            .addAllAudio(audio)
                            .addAllNormal(normal)
                            .setMetaData(mMetaData)
                            .addAllPdfFiles(pdfs)
                            .setProtocalFile(mFilepath)
                            .build();
                }
            }).doOnSuccess(new Consumer<FileIndex>() {
                @Override
                public void accept(FileIndex fileIndex) throws Exception {
                    // writes file
                    Utils.writePbToFile(Env.INSTANCE.getSApp(), getCacheName(), fileIndex);
                    KliveImp.INSTANCE.log(TAG, "complete = " + (System.currentTimeMillis() - startTime));
                    dataInputStream.close();
                }
            }).doOnError(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    dataInputStream.close();
                }
            });
        } catch (IOException e) {
            // A failure to open the protocol file is thrown from this call, not through the
            // Single, so inside getFileIndex's flatMapSingle function it becomes a stream error.
            throw new RuntimeException(e);
        }
    }

    private long getOffsetEnd(BasePb baseAction) {
        // A record ends at its start plus header plus body: a header at 100 with a 50-byte body
        // ends at 162.
        return baseAction.filePointer + baseAction.bodyLenth + HEADER_COUNT;
    }

    private MetaData getMetaData(Long metaLength, RandomAccessFile randomAccessFile) {
        try {
            // Reads metaLength bytes at the current pointer, which sits right after the 8-byte
            // length prefix.
            byte[] buf = new byte[metaLength.intValue()];
            randomAccessFile.read(buf);
            return MetaData.parseFrom(buf);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    private FileIndex getCache() {
        // Returns whatever Utils.readPbFromFile yields for the cache name; getFileIndex treats
        // null as no cache.
        return (FileIndex) Utils.readPbFromFile(Env.INSTANCE.getSApp(), getCacheName(), ProtocolIds.LOCAL_FILE_INDEX);
    }

    private String getCacheName() {
        String fileName = new File(mFilepath).getName();
        String cacheVersion = String.valueOf(CACHE_VERSION);
        // For example, a protocol file live.kc gives the cache name live.kc11.
        return fileName + cacheVersion;
    }

    /**
     * 生成meta的长度,小端模式
     */
    private Long createMetaLengthByInts(List<Integer> bs) {
        // Assembles the eight bytes with byte 0 lowest and keeps only the low 32 bits, so the
        // result is never negative: bytes 0x10, 0x02 followed by six zeros give 0x0210 = 528.
        return (((bs.get(7) << 56)
                | (bs.get(6) << 48)
                | (bs.get(5) << 40)
                | (bs.get(4) << 32)
                | (bs.get(3) << 24)
                | (bs.get(2) << 16)
                | (bs.get(1) << 8)
                | (bs.get(0))) & 0xffffffffL);
    }


    // 读取数据
    private Observable<BasePb> createBasePbObserver(final RandomAccessFile dataInputStream) {
        Observable<BasePb> observable = Observable.create(new ObservableOnSubscribe<BasePb>() {
            @Override
            public void subscribe(ObservableEmitter<BasePb> subscriber) throws Exception {
                byte[] headerBytes = new byte[HEADER_COUNT];
                try {
                    // Loops until read returns -1 at end of file, taking one 12-byte header per
                    // pass.
                    while (dataInputStream.read(headerBytes) != -1) {
                        BasePb baseAction = DataPaser.INSTANCE.generateHeaderInfos(headerBytes);
                        // The pointer after the header minus the header size is the offset where
                        // the record starts.
                        baseAction.filePointer = dataInputStream.getFilePointer() - HEADER_COUNT;
                        subscriber.onNext(baseAction);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onComplete();
            }
        }).map(new Function<BasePb, BasePb>() {
            // map runs synchronously for each emitted header before the loop reads the next one,
            // so reading or skipping the body here leaves the pointer on the next header; PPT page
            // bodies are parsed and all others skipped.
            @Override
            public BasePb apply(BasePb baseAction) throws Exception {
                // 转换
                if (baseAction.protocolId == ProtocolIds.MSG_DOWN_PPT_PAGE) {
                    byte[] bodyBytes = new byte[baseAction.bodyLenth];
                    try {
                        dataInputStream.read(bodyBytes);
                        DownPPTPage downPPTPage = DownPPTPage.parseFrom(bodyBytes);
                        baseAction.message = downPPTPage;
                    } catch (IOException e) {
                        e.printStackTrace();
                        throw e;
                    }
                } else {
                    try {
                        // A failed skip is only printed, and the record is still emitted.
                        dataInputStream.skipBytes(baseAction.bodyLenth);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return baseAction;
            }
        });
        return observable;
    }
}
