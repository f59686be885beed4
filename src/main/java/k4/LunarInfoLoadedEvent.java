package k4;

/** A lunar data request finished. */
public class EmptyResultEvent {

}
