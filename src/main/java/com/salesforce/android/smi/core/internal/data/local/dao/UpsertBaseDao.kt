package com.salesforce.android.smi.core.internal.data.local.dao

internal abstract class UpsertBaseDao<T> : BaseDao<T> {

    /**
     * Save an object to the database, using insert and, if the
     * insert returned -1, an update underneath the hood. Returns
     * the insert result, or 0 if it performed an update call
     *
     * @param obj - object to insert or update
     */
    suspend fun save(obj: T): Long {
        val id = insert(obj)
        return updateIfNeeded(obj, id)
    }

    /**
     * Save objects to the database, one result per object as in the single save
     *
     * @param obj - list of objects
     */
    suspend fun save(obj: List<T>): List<Long> {
        val ids = insert(obj)
        val result: MutableList<Long> = ids.toMutableList()

        // Pairs obj[i] with ids[i], so insert must return one id per object in list order.
        // Example: ids [5, -1, 7] give [5, 0, 7].
        for (i in ids.indices) {
            result[i] = updateIfNeeded(obj[i], ids[i])
        }

        return result
    }

    /**
     * Simple update if needed based on the returnValue, if its -1, this simply performs
     * an update method.
     *
     * @param obj - object to update
     * @param returnValue - current state of the insert call to the database
     */
    private suspend fun updateIfNeeded(obj: T, returnValue: Long) : Long {
        return when (returnValue) {
            -1L -> {
                // The update's own result is dropped; 0 is returned even if the update changed no
                // row.
                update(obj)
                0
            }
            else -> returnValue
        }
    }
}
