/*
 * Exposes an access key and a secret key, both as strings.
 */
package app.token;

public interface CredentialInfo {
    String getAccessKey();

    String getSecretKey();
}
