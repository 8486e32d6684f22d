package com.zenletia.common.base;

/**
 * 项目的URL域名提供
 */
public interface DomainUrl {
    /**
     * 线上正式环境URL
     *
     * @return
     */
    String getReleaseUrl();

    /**
     * 开发测试环境URL
     *
     * @return
     */
    String getDebugUrl();
}
