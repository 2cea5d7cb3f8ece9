/*
 * Deserializes a history result set whose results are content elements, creating an empty
 * HistoryResultSet to fill and typing the results array as ContentElement. After the base
 * post-processing runs, each Work among the results has its user progresses decorated from its
 * last progress, and any other element is left as it is.
 */
package oreilly.queue.data.sources.remote.serialization

import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.Work
import oreilly.queue.data.entities.history.HistoryResultSet

class HistoryResultSetTypeAdapter : ResultSetTypeAdapter<HistoryResultSet, ContentElement>() {

    override fun createNewInstance(): HistoryResultSet = HistoryResultSet()

    override fun postProcessing(resultSet: HistoryResultSet?) {
        super.postProcessing(resultSet)
        resultSet?.apply {
            results?.forEach { element ->
                if (element is Work<*, *>) {
                    element.decorateUserProgressesFromLastRead(element.lastProgress)
                }
            }
        }
    }

    override fun resultsListToArray(results: List<ContentElement>): Array<ContentElement> = results.toTypedArray()

    override fun getResultsArrayClassType(): Class<Array<ContentElement>> {
        return Array<ContentElement>::class.java
    }
}
