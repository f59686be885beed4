package com.elvedex.caiyundata.responses.weather;

import java.io.Serializable;

/**
 * Weather of one city as the weather server sends it. Only the type is needed by the city store
 * (it caches the whole object as JSON); the fields come with the weather model.
 */
public class WeatherResponse implements Serializable {

    private static final long serialVersionUID = 1L;
}
