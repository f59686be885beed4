// Stand-in for MagicIndicator's CommonNavigator under the minified name a_2 that the app creates
// (library not served by any registry). Its setAdapter takes the app's k7.a_2 adapters.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;

public class a_2 extends CommonNavigator {

    public a_2(Context context) {
        super(context);
    }
}
