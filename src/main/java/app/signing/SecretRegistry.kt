/*
 * Holds per-host secrets. putSecrets merges entries, skipping empty hosts or secrets and replacing
 * existing ones. findSecret falls back to an empty value for null, empty or unknown hosts.
 */
package app.signing

object SecretRegistry {

    private val secrets = mutableMapOf<String, String>()

    private const val EMPTY = ""

    fun findSecret(host: String?): String {
        if (host.isNullOrEmpty()) {
            return EMPTY
        }
        return secrets[host] ?: EMPTY
    }

    fun putSecrets(secretMap: Map<String, String>?) {
        if (secretMap.isNullOrEmpty()) {
            return
        }
        for ((host, secret) in secretMap) {
            if (host.isNotEmpty() && secret.isNotEmpty()) {
                secrets[host] = secret
            }
        }
    }

}
