// Stand-in for MagicIndicator's LinePagerIndicator under the minified name b_2 that the app creates
// (library not served by any registry).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;

public class b_2 extends LinePagerIndicator implements k7.c_2 {

    public b_2(Context context) {
        super(context);
    }
}
