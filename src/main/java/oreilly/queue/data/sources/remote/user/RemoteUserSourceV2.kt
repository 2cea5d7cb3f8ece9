package oreilly.queue.data.sources.remote.user

/**
 * Grant type value used in V2 code exchange requests.
 */
private const val AUTHORIZATION_CODE = "authorization_code"

/**
 * Key name holding the paired state in V2.
 */
private const val PAIRED_KEY = "paired"
