/*
 * Stores the given social provider map through the repository's local user source.
 */
package oreilly.queue.data.sources

suspend fun saveFetchedSocialProviders(
    userRepository: UserRepositoryV2,
    socialProviders: Map<String, String>
) {
    userRepository.localUserSource.saveSocialProviders(socialProviders)
}
