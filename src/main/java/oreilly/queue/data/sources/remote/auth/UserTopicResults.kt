/*
 * Fixes RestResultSet's type argument to Topic for UserService's user_topics response.
 */
package oreilly.queue.data.sources.remote.auth

import oreilly.queue.data.entities.topics.Topic
import oreilly.queue.data.sources.remote.content.RestResultSet

class UserTopicResults : RestResultSet<Topic>()
