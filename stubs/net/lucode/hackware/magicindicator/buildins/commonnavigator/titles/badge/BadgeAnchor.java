// Stand-in for the MagicIndicator library's BadgeAnchor, which the registry does not serve: the
// edge of a title's content that a badge is placed against.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public enum BadgeAnchor {
    /**
     * Only content anchors; the library also has LEFT, RIGHT, CENTER_X and more.
     */
    CONTENT_LEFT, CONTENT_TOP, CONTENT_RIGHT, CONTENT_BOTTOM
}
