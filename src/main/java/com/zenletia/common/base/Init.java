package com.zenletia.common.base;

/**
 * 安需所能，在App Init里提供框用户所需的组件初始化</BR>
 * 耦合最小化
 */
public interface Init {

    /**
     * 提供通用参数
     * @return
     */
    CommonParams getCommonParamsGetter();
}
