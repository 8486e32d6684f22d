package com.zenletia.common.base

/**
 * 基础数据结构
 * @param code 错误码
 * @param data 数据
 * @param msg 错误消息
 * @param serverTime 服务器时间
 */
public interface IApiBase<D> {
    public val code: Int
    /**
     * data may be null, so callers must handle its absence.
     */
    public val data: D?
    public val msg: String?
    public val serverTime: Long
}
