/*
 * Keeps a local address database current: it sends the stored version to the server and, if that
 * version is not the latest, downloads a new file and swaps it in. checkAddressUpgradeAsync runs
 * checkAndUpgradeSync on an RxJava io thread and reports RUNNING, SUCCESS or FAIL to every
 * registered UpgradeListener. A static AtomicBoolean is set for the duration of a check, so
 * isRunning and register can tell whether work is in progress. The launch entry point is throttled
 * through SharedPreferences, which hold the time and outcome of the last saved check.
 */
package com.zenletia.galtabex.common.model;

import android.content.Context;
import android.text.TextUtils;

import com.galtabex.library.base.utils.XLoggerUtils;
import com.zenletia.galtabex.common.model.bean.AddressEntity;
import com.zenletia.galtabex.common.model.bean.AddressVersion;
import com.zenletia.galtabex.common.network.KcNet;
import com.zenletia.galtabex.common.network.response.ForegroundResponse;
import com.zenletia.galtabex.lesson.db.AddressDb;
import com.zenletia.galtabex.utils.SpUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import retrofit2.Call;
import retrofit2.Response;

public class AddressUpgradeModel {
    public static final String ADDRESS_CHECK_TIME = "address_check_time";
    public static final String ADDRESS_CHECK_RESULT = "address_check_result";
    public static final int RUNNING = 1;
    public static final int SUCCESS = 2;
    public static final int FAIL = 3;
    /**
     * Copy-on-write set, so listeners can be added or removed while callbacks on the io and main
     * threads are iterating it; an equal listener is stored only once.
     */
    public static final Set<UpgradeListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * 任务锁
     */
    private static final AtomicBoolean RUNNING_STATE = new AtomicBoolean(false);

    public static boolean isRunning() {
        return RUNNING_STATE.get();
    }

    public static void register(UpgradeListener listener) {
        if (listener == null) return;
        // A listener that joins during a check is sent RUNNING at once, because that state was
        // broadcast before it was added.
        if (isRunning()) listener.onState(RUNNING);
        listeners.add(listener);
    }

    public static void unregister(UpgradeListener listener) {
        listeners.remove(listener);
    }

    /**
     * 启动页判断是否需要检查地址更新
     */
    private static boolean shouldCheckUpdate() {
        // A stored failed result forces a check whatever the time; after a success, only the
        // two-hour gap decides, e.g. 90 minutes later skips and 121 minutes later checks.
        boolean result = SpUtils.readBoolean(ADDRESS_CHECK_RESULT);
        if (!result) {
            return true;
        }
        long address_check_time = SpUtils.readLong(ADDRESS_CHECK_TIME);
        long timeDiff = System.currentTimeMillis() - address_check_time;
        return timeDiff > TimeUnit.HOURS.toMillis(2);
    }

    /**
     * 启动页调用
     */
    public static void checkAddressUpgradeAsyncForLaunch(Context context) {
        if (!shouldCheckUpdate()) return;
        // skipRunning is false, so a launch check starts even while another check is running;
        // saveResult true records this check's time and outcome.
        checkAddressUpgradeAsync(context, false, true);
    }

    public static void checkAddressUpgradeAsync(Context context, boolean skipRunning, final boolean saveResult) {
        // Only callers that pass skipRunning drop their request when a check is already in
        // progress.
        if (skipRunning && isRunning()) {
            return;
        }
        Observable.fromArray(context.getApplicationContext())
                .map(new Function<Context, Boolean>() {
                    @Override
                    public Boolean apply(Context context) {
                        // RUNNING is sent from the io thread; SUCCESS and FAIL are sent from the
                        // main thread because of observeOn below.
                        for (UpgradeListener listener : listeners) {
                            listener.onState(RUNNING);
                        }
                        return checkAndUpgradeSync(context);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) {
                        // Only the success path stores anything, so a check that throws leaves the
                        // previously saved time and result in place.
                        if (saveResult) {
                            SpUtils.save(ADDRESS_CHECK_TIME, System.currentTimeMillis());
                            SpUtils.save(ADDRESS_CHECK_RESULT, success);
                        }
                        final int state = success ? SUCCESS : FAIL;
                        for (UpgradeListener listener : listeners) {
                            listener.onState(state);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A check that throws (an unreadable database) ends as a failure and releases the lock.
                        RUNNING_STATE.set(false);
                        for (UpgradeListener listener : listeners) {
                            listener.onState(FAIL);
                        }
                    }
                });
    }


    /**
     * 请求更新，同步
     *
     * @return 结果标识
     */
    public static boolean checkAndUpgradeSync(Context context) {
        // The lock is also taken here because this method is public and can be called directly,
        // outside the async wrapper.
        RUNNING_STATE.set(true);
        // 结果标识
        boolean result = false;
        Context applicationContext = context.getApplicationContext();
        AddressDb addressDb = AddressDb.getAddressDb(applicationContext);
        int version = addressDb.getVersionDao().version();
        // The database is closed after the version is read and before its file is replaced by the
        // rename below.
        addressDb.close();
        // Up to three attempts, stopping as soon as one succeeds; a server reply of latest version
        // ends the loop with true and no download.
        for (int i = 0; i < 3 && !result; i++) {
            Call<ForegroundResponse<AddressEntity>> baseApiCall = KcNet.getCommonRequest()
                    .checkAddressDbVersion(version);
            String url = null;
            try {
                Response<ForegroundResponse<AddressEntity>> checkUpgradeResponse = baseApiCall.execute();
                if (checkUpgradeResponse.isSuccessful()) {
                    ForegroundResponse<AddressEntity> checkUpgradeBody = checkUpgradeResponse.body();
                    if (checkUpgradeBody != null && checkUpgradeBody.getData() != null) {
                        // 如果已经是最新版本，就不用执行下边的下载过程了
                        if (checkUpgradeBody.getData().isLatestVersion()) {
                            result = true;
                            break;
                        }
                        AddressVersion addressVersion = checkUpgradeBody.getData().getVersion();
                        if (addressVersion != null && !TextUtils.isEmpty(addressVersion.getUrl())) {
                            url = addressVersion.getUrl();
                        } else {
                            // A reply without a usable download URL, an empty body or a non-2xx
                            // status each use up one attempt without downloading.
                            continue;
                        }
                    } else {
                        continue;
                    }
                } else {
                    continue;
                }
            } catch (IOException e) {
                XLoggerUtils.e("AddressUpgradeModel", "检测地址数据库失败:" + i, e);
                continue;
            }
            try {
                Response<ResponseBody> fileResponse = KcNet.getCommonRequest().downloadFile(url).execute();
                if (fileResponse.isSuccessful()) {
                    // The download goes to a temporary file first so that a partial write never
                    // replaces the live database; a write error deletes it and is rethrown to the
                    // outer catch, which logs it and moves to the next attempt.
                    File dbTmpFile = applicationContext.getDatabasePath("kcaddress.db.tmp");
                    BufferedSource source = fileResponse.body().source();
                    try {
                        BufferedSink buffer = Okio.buffer(Okio.sink(dbTmpFile));
                        try {
                            buffer.writeAll(source);
                        } finally {
                            buffer.close();
                        }
                    } catch (IOException e) {
                        dbTmpFile.delete();
                        throw e;
                    } finally {
                        source.close();
                    }
                    File dbFile = applicationContext.getDatabasePath("kcaddress.db");
                    // If the rename fails, the temporary file is removed and result stays false,
                    // so the loop tries again.
                    if (dbTmpFile.renameTo(dbFile)) {
                        result = true;
                    } else {
                        dbTmpFile.delete();
                    }
                }
            } catch (IOException e) {
                XLoggerUtils.e("AddressUpgradeModel", "下载地址数据库失败:" + i, e);
            }
        }
        // Reached on normal completion; an unchecked exception thrown earlier skips this line, and
        // the error consumer clears the lock instead.
        RUNNING_STATE.set(false);
        return result;
    }


    /**
     * Receives one of the RUNNING, SUCCESS or FAIL constants.
     */
    public interface UpgradeListener {
        void onState(int state);
    }
}
