package o5;

import org.greenrobot.eventbus.EventBus;

/** Posts app events to the screens on the default event bus. */
public class EventPoster {

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
