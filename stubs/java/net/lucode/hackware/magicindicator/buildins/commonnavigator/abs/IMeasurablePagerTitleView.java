/*
 * Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, JitPack, not served):
 * a tab title that tells where its content (its text) lies, for indicators that wrap the content.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {

    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
