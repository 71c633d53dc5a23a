// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves: the navigator an
// indicator shows, told of pager moves.
package net.lucode.hackware.magicindicator.abs;

/**
 * Unlike MagicIndicator's, it lacks detach, scroll-state and data-change calls.
 */
public interface IPagerNavigator {
    /** The navigator was put into a MagicIndicator: it builds its views. */
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
