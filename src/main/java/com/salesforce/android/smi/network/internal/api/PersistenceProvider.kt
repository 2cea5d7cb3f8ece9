/*
 * Defines a suspending store that saves a value and returns an id for reading it back.
 */
package com.salesforce.android.smi.network.internal.api

interface PersistenceProvider<I, T> {
    suspend fun read(id: I): T?
    suspend fun save(result: T): I
}
