package com.galtabex.library.base.kc

/**
 * 实现此接口后，通过createPermissionDelegate创建PermissionDelegate对象，再通过它申请权限
 */
interface PermissionRequestInterface {

    /**
     * 创建权限请求代理
     */
    fun createPermissionDelegate(): PermissionDelegate
}
