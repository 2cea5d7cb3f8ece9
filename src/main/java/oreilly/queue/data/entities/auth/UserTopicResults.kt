/*
 * Gives a concrete type to a RestResultSet of Topic, adding no members of its own.
 */
package oreilly.queue.data.entities.auth

import oreilly.queue.data.entities.content.RestResultSet
import oreilly.queue.data.entities.topics.Topic

class UserTopicResults : RestResultSet<Topic>()
