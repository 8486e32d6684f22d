/*
 * Names six data source kinds, with error variants for local and online.
 */
package com.galtabex.live.main.model.livedomain.datasource

enum class SourceType {
    LOCAL,
    LOCAL_NEW,
    ONLINE,
    CHIP,
    LOCAL_ERROR,
    ONLINE_ERROR,

}
