/*
 * Reacts to the outcome of data source initialisation. On a local or online error it shows an
 * error view whose retry hides the view and reruns realInitDataSource. On any other source type it
 * marks the data source ready and connects the socket.
 */
package com.galtabex.live.main.presenter

import com.galtabex.live.KliveImp
import com.galtabex.live.main.model.livedomain.datasource.SourceType

/**
 * 真正初始化数据源的回调处理
 */
class RealInitDataSourceHandler(private val presenter: PlayerPresenter)
    : (SourceType) -> Unit {

    override fun invoke(type: SourceType) {
        KliveImp.log(PlayerPresenter.TAG, "DataSource:$type")
        when (type) {
            SourceType.LOCAL_ERROR -> {
                presenter.view?.onError(
                    "打开离线文件失败",
                    {
                        presenter.view?.hideError()
                        presenter.realInitDataSource()
                    })
            }
            SourceType.ONLINE_ERROR -> {
                presenter.view?.onError(
                    "获取教室信息失败${presenter.netWorkTips}",
                    {
                        presenter.view?.hideError()
                        presenter.realInitDataSource()
                    })
            }
            else -> {
                // Socket mode is enabled only for ONLINE; every other non-error type disables it.
                presenter.view?.apply { this.setSocketMode(type == SourceType.ONLINE) }
                presenter.dataSourceInited = true
                presenter.connectSocket(null)
            }
        }
    }
}
