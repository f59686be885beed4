package o5;

import org.greenrobot.eventbus.EventBus;

/** Posts app events to the screens on the default event bus. */
public class ActivityStack {

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
