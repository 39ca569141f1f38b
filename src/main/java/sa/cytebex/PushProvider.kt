/*
 * Contract for a push service: an availability check and a callback-based token request.
 */
package sa.cytebex

interface PushProvider {
    fun isAvailable(): Boolean

    fun requestToken(success: (String) -> Unit, error: () -> Unit)
}
