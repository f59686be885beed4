// Stand-in for MagicIndicator's ViewPagerHelper under the minified name f_2 that the app calls
// (f_2.a(indicator, viewPager) = ViewPagerHelper.bind); the library is not served by any registry.
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

public class f_2 {

    /** ViewPagerHelper.bind */
    public static void a(MagicIndicator magicIndicator, ViewPager viewPager) {
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
