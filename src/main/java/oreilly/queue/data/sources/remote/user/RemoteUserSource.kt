package oreilly.queue.data.sources.remote.user

/**
 * Grant type value used in code exchange requests.
 */
private const val AUTHORIZATION_CODE = "authorization_code"

/**
 * Key name holding the paired state.
 */
private const val PAIRED_KEY = "paired"
