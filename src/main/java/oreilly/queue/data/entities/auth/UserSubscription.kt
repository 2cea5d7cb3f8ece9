/*
 * Holds a user's subscription flags and cancellation date as read by kotlinx.serialization from
 * snake_case keys, with value equality that compares the dates by instant.
 */
package oreilly.queue.data.entities.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import oreilly.queue.data.entities.utils.HashCode
import org.joda.time.DateTime

@Serializable
class UserSubscription {
  @SerialName(value = "complimentary")
  var isComplimentary: Boolean = false

  @SerialName(value = "active")
  var isActive: Boolean = false

  @SerialName(value = "cancellation_date")
  var cancellationDate: String? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null) return false
    if (other !is UserSubscription) return false

    val activeEquals = isActive == other.isActive
    val complimentaryEquals = isComplimentary == other.isComplimentary
    // Despite its name, this is true when the dates differ: the strings are unequal, and either
    // one is null or both parse to different instants. Identical strings or equal instants count
    // as a match.
    val isCancellationDateEquals =
      cancellationDate != other.cancellationDate &&
        (cancellationDate == null || other.cancellationDate == null ||
          DateTime.parse(cancellationDate!!)
            .isEqual(DateTime.parse(other.cancellationDate))
            .not())

    return activeEquals && complimentaryEquals && isCancellationDateEquals.not()
  }

  override fun hashCode(): Int {
    return HashCode.calculate(17, 31, isActive, isComplimentary, cancellationDate)
  }
}
