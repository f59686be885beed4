package k4;

/** Lunar information arrived and was cached (posted only for a non-empty answer). */
public class LunarInfoLoadedEvent {

}
