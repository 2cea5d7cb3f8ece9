/*
 * Parses a dot-separated token into a typed header and body at construction, then answers account,
 * permission and expiry questions from the parsed body. Each segment is URL-safe Base64 decoded,
 * the first two are read as JSON with Gson, and the third is kept as raw signature bytes.
 */
package oreilly.queue.data.entities.auth

import android.util.Base64

import com.google.gson.Gson

import oreilly.queue.logging.AppLogger

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

const val JWT_PART_SEPARATOR: Byte = 46

class Jwt constructor(val encoded: String) {

    data class Head constructor(val alg: String, val kid: String)

    data class Body constructor(val exp: String, val perms: Map<String, String>, val eids: Map<String, String>, val sub: String, val individual: Boolean, val accts: List<String>)

    val created: DateTime = DateTime.now(DateTimeZone.UTC)

    val head: Head
    val body: Body

    val signatureBytes: ByteArray
    /**
     * This and bodyBytes return the bytes of the still-encoded segment text, not the decoded JSON.
     */
    val headerBytes: ByteArray get() = parts[0].toByteArray()
    val bodyBytes: ByteArray get() = parts[1].toByteArray()
    /**
     * This is declared before the init block so it is already split when init runs. A token with
     * fewer than three segments makes init throw on the missing index.
     */
    val parts: Array<String> = Regex(DELIMITER).split(encoded).toTypedArray()
    init {
        val headBytes = Base64.decode(parts[0], Base64.URL_SAFE)
        val bodyBytes = Base64.decode(parts[1], Base64.URL_SAFE)
        signatureBytes = Base64.decode(parts[2], Base64.URL_SAFE)

        val gson = Gson()

        head = gson.fromJson(String(headBytes), Head::class.java)
        body = gson.fromJson(String(bodyBytes), Body::class.java)
    }

    val primaryAccount: String? get() = if (body.accts.isEmpty()) null else body.accts[0]
    val keyId: String get() = head.kid
    val heronId: String? get() = body.eids["heron"]
    /**
     * exp holds seconds as text, so "60" gives 60000 ms after the epoch in UTC. Non-numeric text
     * throws when this is read.
     */
    val expirationDate: DateTime
        get() = DateTime(body.exp.toLong() * SECOND_TO_MILLISECOND_MULTIPLIER, DateTimeZone.UTC)

    fun getPermission(key: String): String? {
        AppLogger.d(2283,"key=$key, perm=${body.perms[key]}")
        return body.perms[key]
    }
    fun hasPermissionToView(key: String): Boolean   { return hasPermissionTo(key, JwtPermissions.PERMISSION_VIEW)    }
    fun hasPermissionToEdit(key: String): Boolean   { return hasPermissionTo(key, JwtPermissions.PERMISSION_EDIT)    }
    fun hasPermissionToCreate(key: String): Boolean { return hasPermissionTo(key, JwtPermissions.PERSMISSION_CREATE) }
    fun hasPermissionToPreview(key: String): Boolean { return hasPermissionTo(key, JwtPermissions.PERMISSION_PREVIEW) }

    /**
     * The grant is a string of action letters matched by containment. Grant "ve" allows "v" and
     * "e" but not "c", and a key absent from perms yields false.
     */
    fun hasPermissionTo(key: String, action: String): Boolean {
        val grant = getPermission(key)
        grant?.let {
            AppLogger.d(2283,"key=$key, action=$action, grant=$grant, ${grant.contains(action)}")
            return grant.contains(action)
        }
        return false
    }

    val isExpired: Boolean
        get() = expirationDate.isBeforeNow

    // compares against the current time moved back by the given number of days
    fun isExpired(days: Int): Boolean {
        // With days=2, 172800000 ms is subtracted from now, so the token counts as expired only if
        // it ended before that point.
        val targetDate = DateTime.now().withDurationAdded(days * 86400 * 1000L, -1)
        return isExpired(targetDate)
    }

    fun isExpired(before: DateTime): Boolean = expirationDate.isBefore(before)

}

private const val DELIMITER = "\\."
private const val SECOND_TO_MILLISECOND_MULTIPLIER = 1000L
