/*
 * Gives Secrets one extension property per credential, each passing SECRETS_PACKAGE to a single
 * native lookup. Every property reads the Prod variant except salesforceServiceId, which reads Qa.
 */
@file:JvmName("SecretsExtensionsKt")

package oreilly.queue

private const val BUILD_TYPE_NIGHTLY = "nightly"

private const val BUILD_TYPE_QA = "qa"

private const val BUILD_TYPE_QA_DEBUG = "qaDebug"

private const val BUILD_TYPE_DEBUG = "debug"

private const val BUILD_TYPE_RELEASE = "release"

// Package name passed to the native secrets lookups.
private const val SECRETS_PACKAGE = "oreilly.queue"

/**
 * Each access calls into native code again; nothing is cached.
 */
val Secrets.amplitudeApiKey: String
  get() = getAmplitudeApiKeyProd(SECRETS_PACKAGE)

val Secrets.firebaseSenderId: String
  get() = getFireBaseSenderIdProd(SECRETS_PACKAGE)

val Secrets.grootClientId: String
  get() = getGrootClientIdProd(SECRETS_PACKAGE)

val Secrets.grootClientSecret: String
  get() = getGrootClientSecretProd(SECRETS_PACKAGE)

val Secrets.launchDarklyMobileKey: String
  get() = getLaunchDarklyMobileKeyProd(SECRETS_PACKAGE)

/**
 * A null here makes resetMessagingConfig skip building the messaging configuration.
 */
val Secrets.salesforceServiceId: String?
  get() = getSalesforceServiceIdQa(SECRETS_PACKAGE)
