/*
 * Stores the provider map through the local user source with no checks.
 */
package oreilly.queue.data.sources

suspend fun UserRepository.storeSocialProviders(socialProviders: Map<String, String>) {
    localUserSource.saveSocialProviders(socialProviders)
}
