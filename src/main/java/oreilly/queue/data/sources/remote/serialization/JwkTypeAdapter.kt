/*
 * Converts one JSON Web Key to and from JSON by mapping the short keys kty, alg, use, kid, n and e
 * to fields such as algFamily, modulus and exponent. Reading fills only the fields whose keys
 * appear, and writing emits all six keys in a fixed order.
 */
package oreilly.queue.data.sources.remote.serialization

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

import oreilly.queue.data.entities.auth.Jwks

class JwkTypeAdapter : PolymorphicTypeAdapter<Jwks.Jwk>() {

    override fun createNewInstance(): Jwks.Jwk {
        return Jwks.Jwk()
    }

    /**
     * Returns true only after reading a string for one of the six known keys. Any other name
     * returns false without being read.
     */
    override fun processToken(jwk: Jwks.Jwk, name: String, reader: JsonReader): Boolean {
        when (name) {
            "kty" -> jwk.algFamily = reader.nextString()
            "alg" -> jwk.alg = reader.nextString()
            "use" -> jwk.use = reader.nextString()
            "kid" -> jwk.kid = reader.nextString()
            "n" -> jwk.modulus = reader.nextString()
            "e" -> jwk.exponent = reader.nextString()
            else -> return false
        }
        return true
    }

    override fun writeTokens(out: JsonWriter, jwk: Jwks.Jwk) {
        out.name("kty").value(jwk.algFamily)
        out.name("alg").value(jwk.alg)
        out.name("use").value(jwk.use)
        out.name("kid").value(jwk.kid)
        out.name("n").value(jwk.modulus)
        out.name("e").value(jwk.exponent)
    }
}
