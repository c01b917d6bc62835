// Stand-in for part of the MagicIndicator library, which the registry does not serve: a title that
// knows where its text is, so indicators and badges can follow the text rather than the tab.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {
    /** Bounds of the title's content, in the title view's own coordinates. */
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
