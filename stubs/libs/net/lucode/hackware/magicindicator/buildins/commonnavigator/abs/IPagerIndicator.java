// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves: the mark under the
// selected tab. A navigator adapter may give one (a View) or none.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Unlike MagicIndicator's, it declares no calls, so indicators never learn of page moves.
 */
public interface IPagerIndicator {
}
