package crash;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Records caught failures worth a look in the app log. */
public class CrashReporter {

    private static final Logger LOGGER = LoggerFactory.getLogger("CrashReporter");

    public static void log(String message) {
        LOGGER.error(message);
    }
}
