// Stand-in for the MagicIndicator library's BadgeRule, which the registry does not serve: places a
// badge at an anchor of the title's content, moved by an offset in pixels.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * Unlike the library's BadgeRule, no setAnchor or setOffset.
 */
public class BadgeRule {
    private BadgeAnchor mAnchor;
    private int mOffset;

    public BadgeRule(BadgeAnchor anchor, int offset) {
        mAnchor = anchor;
        mOffset = offset;
    }

    public BadgeAnchor getAnchor() {
        return mAnchor;
    }

    public int getOffset() {
        return mOffset;
    }

}
