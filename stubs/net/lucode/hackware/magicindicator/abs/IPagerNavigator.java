// Stand-in for net.lucode.hackware.magicindicator.abs.IPagerNavigator (MagicIndicator, not served): the view a
// MagicIndicator hosts, told of the pager's scroll and selection.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    /** Called when the navigator is put into a MagicIndicator; builds its views. */
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Rebuilds the titles from the adapter. */
    void notifyDataSetChanged();
}
