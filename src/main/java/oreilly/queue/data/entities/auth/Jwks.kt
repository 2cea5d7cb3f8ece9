/*
 * Holds a set of JSON Web Keys read with kotlinx.serialization and checks a token's RSA signature
 * against one key. The key's base64url modulus and exponent become an RSA public key, and verify
 * runs SHA256withRSA over header, a dot and body, comparing against the token's signature bytes.
 */
package oreilly.queue.data.entities.auth

import android.util.Base64
import java.math.BigInteger
import java.security.KeyFactory
import java.security.Signature
import java.security.interfaces.RSAPublicKey
import java.security.spec.RSAPublicKeySpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import oreilly.queue.logging.AppLogger

private const val ALGORITHM_RSA = "RSA"
private const val JAVA_SECURITY_SIGNATURE_ALGORITHM = "SHA256withRSA"

@Serializable
data class Jwks(val keys: List<Jwk> = emptyList()) {

    @Serializable
    data class Jwk(
            var alg: String? = null,
            @SerialName("kty") var algFamily: String? = null,
            var use: String? = null,
            var kid: String? = null,
            @SerialName("n") var modulus: String? = null,
            @SerialName("e") var exponent: String? = null) {

        /**
         * Rebuilt on every access, not cached; signum 1 keeps a set top bit from making modulus or
         * exponent negative.
         */
        private val rsaPublicKey: RSAPublicKey
            get() {
                return KeyFactory.getInstance(ALGORITHM_RSA).generatePublic(
                    RSAPublicKeySpec(
                        BigInteger(1, Base64.decode(modulus, Base64.URL_SAFE)),
                        BigInteger(1, Base64.decode(exponent, Base64.URL_SAFE))
                    )
                ) as RSAPublicKey
            }

        fun verify(jwt: Jwt): Boolean {
            AppLogger.d("3218", "Re-building Signature")
            // Re-construct the signature so that it can be compared to the Jwt
            val signatureAlgo = Signature.getInstance(JAVA_SECURITY_SIGNATURE_ALGORITHM)
            signatureAlgo.initVerify(rsaPublicKey)
            signatureAlgo.update(jwt.headerBytes)
            // The signed input is header.body, so this separator byte must come between the two
            // parts, in this order.
            signatureAlgo.update('.'.code.toByte())
            signatureAlgo.update(jwt.bodyBytes)
            // Only the final check is guarded; errors from key building or initVerify reach the
            // caller.
            return try {
                signatureAlgo.verify(jwt.signatureBytes)
            } catch (e: Exception) {
                AppLogger.w("There was an error validating the jwt: " + e.message)
                false
            }
        }
    }
}
