/*
 * Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, JitPack, not served):
 * the edge of the title that a badge is placed from.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public enum BadgeAnchor {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM
}
