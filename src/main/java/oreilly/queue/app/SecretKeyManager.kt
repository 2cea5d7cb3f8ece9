/*
 * Keeps a random 16-byte key for each user in a map that Hawk stores under KEY_ENCRYPTION_KEY_MAP.
 * On first use, the lazy map collects every Hawk entry whose name fits the namespaced pattern. If
 * the main entry is missing, it is seeded from the b entry, then the d entry, or else an empty
 * map. Adding a key or renaming a user writes the main map back to Hawk. Both getters call
 * addSecretKeyForUserIfNotThere first, so they always find a key.
 */
package oreilly.queue.app

import android.content.Context
import com.orhanobut.hawk.Hawk
import java.security.SecureRandom

/**
 * Manager class that manages secret encryption keys for multiple users.
 */
class SecretKeyManager(context: Context) {

    companion object {
        const val KEY_ENCRYPTION_KEY_MAP = "oreilly.queue.app.InstallationSettings:KEY_ENCRYPTION_KEY_MAP"
        private const val KEY_ENCRYPTION_KEY_MAP_ID = "KEY_ENCRYPTION_KEY_MAP"
        private const val KEY_ENCRYPTION_KEY_MAP_B = "oreilly.queue.app.b:KEY_ENCRYPTION_KEY_MAP"
        private const val KEY_ENCRYPTION_KEY_MAP_D = "oreilly.queue.app.d:KEY_ENCRYPTION_KEY_MAP"

        private const val HAWK_SHARED_PREFERENCES_NAME = "Hawk2"

        /**
         * For example, the main, b and d names all match, because InstallationSettings, b and d
         * contain no dots.
         */
        private val keyEncryptionKeyMapPattern = Regex("oreilly\\.queue\\.app\\.[^\\.]+:${KEY_ENCRYPTION_KEY_MAP_ID}")
    }


    /**
     * The outer key is the Hawk entry name, and the inner map goes from user id to key bytes.
     */
    private val keyToUserToEncryptionKeys: MutableMap<String, HashMap<String,ByteArray>> by lazy {
        // The entry names come straight from the Hawk2 shared preferences file, and each value is
        // then read back through Hawk.
        val hawkKeys = context
                .getSharedPreferences(HAWK_SHARED_PREFERENCES_NAME,Context.MODE_PRIVATE)
                .all.keys.filter{matches(it)}
                .map{
                    it to (Hawk.get<Any>(it) as HashMap<String, ByteArray>)
                }.toMap().toMutableMap()

        // After this block the main entry always exists, and the !! lookups in the methods below
        // rely on that.
        if(!hawkKeys.containsKey(KEY_ENCRYPTION_KEY_MAP)){

            val keyMap =
                 if (hawkKeys.containsKey(KEY_ENCRYPTION_KEY_MAP_B)){
                    Hawk.get<HashMap<String,ByteArray>>(KEY_ENCRYPTION_KEY_MAP_B)
                } else if(hawkKeys.containsKey(KEY_ENCRYPTION_KEY_MAP_D)){
                    Hawk.get<HashMap<String,ByteArray>>(KEY_ENCRYPTION_KEY_MAP_D)
                } else {
                    HashMap<String,ByteArray>()
                }

            hawkKeys[KEY_ENCRYPTION_KEY_MAP] = keyMap
        }

        hawkKeys
    }

    /**
     * Creates and stores a random 16-byte key for the user if none exists yet.
     */
    fun addSecretKeyForUserIfNotThere(userId: String){
        // An existing key is never replaced.
        if (!keyToUserToEncryptionKeys[KEY_ENCRYPTION_KEY_MAP]!!.containsKey(userId)){
            val random = SecureRandom()
            val bytes = ByteArray(16)
            random.nextBytes(bytes)
            keyToUserToEncryptionKeys[KEY_ENCRYPTION_KEY_MAP]!![userId] = bytes
            // The whole main map is persisted, not just the new entry.
            Hawk.put(KEY_ENCRYPTION_KEY_MAP, keyToUserToEncryptionKeys[KEY_ENCRYPTION_KEY_MAP])
        }
    }
    fun getSecretKeyForUser(userId: String):ByteArray{
        addSecretKeyForUserIfNotThere(userId)
        return keyToUserToEncryptionKeys[KEY_ENCRYPTION_KEY_MAP]!![userId]!!
    }


    /**
     * Returns one entry per stored map that holds the user, keyed by that map's Hawk name. For
     * example, if both the main map and b hold u1, the result has two entries.
     */
    fun getSecretKeysForUser(userId: String):Map<String,ByteArray>{
        addSecretKeyForUserIfNotThere(userId)
        val allValues = keyToUserToEncryptionKeys

        val filteredByUser = allValues.filterValues {
            it.containsKey(userId)
        }.mapValues {
            it.value[userId]
        }
        return filteredByUser as Map<String, ByteArray>
    }
    /**
     * Unlike the getters, this never creates a key.
     */
    fun hasSecretKeysForUser(userId: String):Boolean{
        return keyToUserToEncryptionKeys[KEY_ENCRYPTION_KEY_MAP]!!.containsKey(userId)
    }

    fun matches(keyName:String):Boolean{
        return keyEncryptionKeyMapPattern.matches(keyName)
    }

    /**
     * Only the main map changes, so the b and d maps keep oldUserId. An existing key for newUserId
     * is overwritten, and nothing is written when oldUserId is absent.
     */
    fun updateUserIdForSecretKeys(oldUserId: String, newUserId: String) {
        keyToUserToEncryptionKeys[KEY_ENCRYPTION_KEY_MAP]
                ?.takeIf { it.contains(oldUserId) }
                ?.let {
                    it.remove(oldUserId)
                            ?.let { key ->
                                it.put(newUserId, key)
                            }
                    keyToUserToEncryptionKeys[KEY_ENCRYPTION_KEY_MAP] = it
                    Hawk.put(KEY_ENCRYPTION_KEY_MAP, keyToUserToEncryptionKeys[KEY_ENCRYPTION_KEY_MAP])
                }
    }

}
