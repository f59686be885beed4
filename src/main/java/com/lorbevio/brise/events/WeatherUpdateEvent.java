/*
 * Carries one weather response, fixed at construction; AqiFragment reloads its page on this event
 * when the page is not hidden.
 */
package com.lorbevio.brise.events;

/** Fresh weather arrived. */
public class WeatherUpdateEvent {

    private final com.elvedex.caiyundata.responses.weather.WeatherResponse weather;

    public WeatherUpdateEvent(com.elvedex.caiyundata.responses.weather.WeatherResponse weather) {
        this.weather = weather;
    }

    public com.elvedex.caiyundata.responses.weather.WeatherResponse getWeather() {
        return weather;
    }
}
