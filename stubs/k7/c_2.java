// Stand-in for MagicIndicator's IPagerIndicator under the minified name k7.c_2 the app uses (library not
// served by any registry).
package k7;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public interface c_2 extends IPagerIndicator {
}
