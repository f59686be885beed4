package tips;

import com.elvedex.common.ToastUtils;

/** Short tips to the user, shown as a toast. */
public class TipUtils {

    public static void show(String message) {
        ToastUtils.showShort(message);
    }
}
