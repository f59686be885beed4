/*
 * Checks that RequestSigner hashes the non-empty query and form parameters sorted by name, then
 * the nonce, the timestamp and the host's secret as key. A host with no registered secret must not
 * get that signature.
 */
package app.signing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.qt.common.utils.HashUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class RequestSignerTest {

    @Test
    public void signsSortedParametersWithTheHostSecret() {
        // Registers the secret k3y for api.example only.
        SecretRegistry.INSTANCE.putSecrets(Collections.singletonMap("api.example", "k3y"));
        Request request = new Request.Builder()
                .url("http://api.example/weather?b=2&a=1&blank=")
                .post(new FormBody.Builder().add("c", "3").add("empty", "").build())
                .build();

        Map<String, String> signed = RequestSigner.INSTANCE.signRequest(request);

        // The blank query value and the empty form value are left out, and a, b, c come out in
        // sorted order even though the url lists b first.
        String expected = HashUtils.hash("a=1&b=2&c=3&nonce=" + signed.get("nonce")
                + "&timestamp=" + signed.get("timestamp") + "&key=k3y");
        assertEquals(expected, signed.get("sign"));
        long seconds = System.currentTimeMillis() / 1000;
        // The timestamp is in seconds and must be within 5 of now.
        assertEquals(seconds, Long.parseLong(signed.get("timestamp")), 5);

        Request otherHost = request.newBuilder().url("http://other.example/weather?b=2&a=1").build();
        Map<String, String> unsigned = RequestSigner.INSTANCE.signRequest(otherHost);
        // other.example has no registered secret, so its signature must differ from one built with
        // k3y.
        assertNotEquals(HashUtils.hash("a=1&b=2&c=3&nonce=" + unsigned.get("nonce")
                + "&timestamp=" + unsigned.get("timestamp") + "&key=k3y"), unsigned.get("sign"));
    }
}
