package token;

/** Token file of the weather data service. */
public class AppToken {
    private String token;

    public String getToken() {
        return token;
    }
}
