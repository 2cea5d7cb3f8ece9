/*
 * Declares native lookups for API keys, client ids and secrets, each keyed by a package name. They
 * are implemented in the native secrets library, which is loaded when the Secrets class is first
 * initialized.
 */
package oreilly.queue

class Secrets {
  external fun getAmplitudeApiKeyDebug(packageName: String): String
  external fun getAmplitudeApiKeyProd(packageName: String): String
  external fun getFireBaseSenderIdProd(packageName: String): String
  external fun getGrootClientIdProd(packageName: String): String
  external fun getGrootClientIdQa(packageName: String): String
  external fun getGrootClientSecretProd(packageName: String): String
  external fun getGrootClientSecretQa(packageName: String): String
  external fun getLaunchDarklyMobileKeyDev(packageName: String): String
  external fun getLaunchDarklyMobileKeyProd(packageName: String): String
  external fun getLaunchDarklyMobileKeyTest(packageName: String): String
  /**
   * The two Salesforce lookups are the only nullable ones, so callers must handle a missing value.
   */
  external fun getSalesforceServiceIdProd(packageName: String): String?
  external fun getSalesforceServiceIdQa(packageName: String): String?

  companion object {
    // The companion's init runs during class initialization, so the library is loaded before any
    // external method can be called.
    init {
      System.loadLibrary("secrets")
    }
  }
}
