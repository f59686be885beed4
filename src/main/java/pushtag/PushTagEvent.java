package pushtag;

/** Asks Home to upload the push tags of the saved cities. */
public class PushTagEvent {

}
