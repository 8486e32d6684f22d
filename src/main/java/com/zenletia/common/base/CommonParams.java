package com.zenletia.common.base;

import java.util.Map;

/**
 * APP提供公共参数
 */
public interface CommonParams {
    /**
     * 获取公共参数
     *
     * @return
     */
    Map<String,String> getCommonParams();
}
