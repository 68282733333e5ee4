// Stand-in for net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView (MagicIndicator,
// not served): a title that tells where its content lies, in its own coordinates (0 is its left/top edge).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {

    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
