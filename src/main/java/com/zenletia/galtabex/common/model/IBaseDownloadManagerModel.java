/*
 * Presenter-model contract for download tasks of item type D: listing tasks in progress, starting
 * or pausing all of them, and removing the given ones, with results reported through a
 * RequestListener.
 */
package com.zenletia.galtabex.common.model;

import com.zenletia.galtabex.common.network.base.RequestListener;
import com.zenletia.galtabex.lesson.download.IDownloadItem;

import java.util.List;

public interface IBaseDownloadManagerModel<D extends IDownloadItem> extends IBasePresenterModel {
    public void getDownloadingTask(RequestListener<List<D>> listener);

    public void startupAllTask(RequestListener<D> listener);

    public void pauseAllTask(RequestListener<D> listener);

    public void removeDownloadingTasks(List<D> downloadItems, RequestListener listener);
}
