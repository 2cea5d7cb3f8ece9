/*
 * Holds per-installation settings: a random installation UUID kept in shared preferences, and
 * access to per-user secret keys. Both are loaded lazily. The UUID is cached in memory after the
 * first read. The secret-key manager is created on first use and reused by the key methods, which
 * simply delegate to it.
 */
package oreilly.queue.app;

import java.util.Map;
import java.util.UUID;

import oreilly.queue.QueueApplication;
import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager;

public class InstallationSettings {
    public static final String PREFS_INSTALLATION_UUID_KEY_NAME = "KEY_INSTALLATION_UUID";
    private static final String PREFS_UNIQUE_PREFIX = "oreilly.queue.app";
    /**
     * The preference key is the prefix, a colon, then the key name.
     */
    public static final String KEY_INSTALLATION_UUID = PREFS_UNIQUE_PREFIX + ":" + PREFS_INSTALLATION_UUID_KEY_NAME;
    private String mInstallUuid;
    private SecretKeyManager mSecretKeyManager;

    /**
     * Built against the application instance, not a caller's context.
     */
    private SecretKeyManager getSecretKeyManager() {
        if (mSecretKeyManager == null) {
            mSecretKeyManager = new SecretKeyManager(QueueApplication.Companion.getInstance());
        }
        return mSecretKeyManager;
    }

    /**
     * Checks memory first, then preferences. Only when both are empty does it make a new random
     * UUID, committed synchronously so later launches read back the same value.
     */
    public String getInstallUuid() {
        if (mInstallUuid == null) {
            mInstallUuid = SharedPreferencesManager.getString(KEY_INSTALLATION_UUID);

            if (mInstallUuid == null) {
                mInstallUuid = UUID.randomUUID().toString();
                SharedPreferencesManager.putString(KEY_INSTALLATION_UUID, mInstallUuid).commit();
            }
        }

        return mInstallUuid;
    }

    public byte[] getSecretKeyForUser(String userId) {
        return getSecretKeyManager().getSecretKeyForUser(userId);
    }

    public Map<String, byte[]> getSecretKeysForUser(String userId) {
        return getSecretKeyManager().getSecretKeysForUser(userId);
    }

    public boolean hasSecretKeysForUser(String userId) {
        return getSecretKeyManager().hasSecretKeysForUser(userId);
    }

    public void updateUserIdForSecretKeys(String oldUserId, String newUserId) {
        getSecretKeyManager().updateUserIdForSecretKeys(oldUserId, newUserId);
    }
}
