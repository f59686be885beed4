/*
 * Registers CalendarApi with ApiRegistry, giving identical base, debug and release URLs, so the
 * build type does not change the endpoint.
 */
package weather.calendar;

import com.elvedex.data.CalendarApi;
import com.elvedex.rpc.ApiConfig;
import com.elvedex.rpc.ApiRegistry;

public class CalendarRpcInit {

    public static void setupCalendarApi(){
        ApiRegistry.register(ApiConfig.of(CalendarApi.class)
                .baseUrl("http://www.service.example/")
                .debugUrl("http://www.service.example/")
                .releaseUrl("http://www.service.example/")
                .build());
    }

}
