// Stand-in for net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule (MagicIndicator, not
// served): a badge's left (or top) edge, as an anchor line of the title plus an offset in pixels.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public class BadgeRule {

    private final BadgeAnchor mAnchor;
    private final int mOffset;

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
