package com.elvedex.location;

/** Location succeeded (AddCity); the place comes with the LocationEvent. */
public class LocationSuccessEvent {

}
