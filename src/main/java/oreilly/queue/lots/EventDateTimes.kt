package oreilly.queue.lots

/**
 * Holds values for the start and end date and time of an event.
 */
data class EventDateTimes(
    var startDate: String = "",
    var startTime: String = "",
    var endDate: String = "",
    var endTime: String = "",
) {
    /** Returns true if the object contains at least one missing field, false if all fields are filled. */
    fun hasMissingFields(): Boolean {
        // Empty strings count as missing and are also each field's default, so a
        // default-constructed instance always reports true.
        return (startDate.isEmpty() || endDate.isEmpty() || startTime.isEmpty() || endTime.isEmpty())
    }
}
