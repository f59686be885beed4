/*
 * Carries one city, fixed at construction, which subscribers read through getCity.
 */
package com.lorbevio.brise.events;

/** Home should show this city. */
public class JumpCityEvent {

    private final com.elvedex.city.City city;

    public JumpCityEvent(com.elvedex.city.City city) {
        this.city = city;
    }

    public com.elvedex.city.City getCity() {
        return city;
    }
}
