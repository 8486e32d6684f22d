/*
 * Enumerates five resource item kinds, such as banner, AD and icon.
 */
package com.zenletia.galtabex.mall.model

enum class ResourceItemType {
    Banner, AD, Recs, Icon, Promotion
}
