/*
 * Names the deployment environment passed to Klive.initSdk: release, QA or RD.
 */
package com.galtabex.live

enum class EnvType {
    RELEASE,
    QA,
    RD
}
