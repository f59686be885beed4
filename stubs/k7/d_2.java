// Stand-in for MagicIndicator's IPagerTitleView under the minified name k7.d_2 the app uses (library not
// served by any registry).
package k7;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public interface d_2 extends IPagerTitleView {
}
