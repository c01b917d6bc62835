// Stand-in for the MagicIndicator library's IPagerIndicator, which the registry does not serve:
// the mark (e.g. a line) drawn under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Where each title (and its content) lies, in the indicator's coordinates. */
    void onPositionDataProvide(List<PositionData> dataList);
}
