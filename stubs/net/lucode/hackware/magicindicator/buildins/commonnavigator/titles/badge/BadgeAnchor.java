// Stand-in for net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor (MagicIndicator,
// not served): the line of a title a badge is placed from.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public enum BadgeAnchor {
    /** Right edge of the title's content (x). */
    CONTENT_RIGHT,
    /** Top edge of the title's content (y). */
    CONTENT_TOP,
    /** Vertical centre of the title (y). */
    CENTER_Y
}
