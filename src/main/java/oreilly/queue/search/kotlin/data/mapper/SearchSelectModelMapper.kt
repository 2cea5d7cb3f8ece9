/*
 * Builds the search-selection request from the domain model. Fields are copied as they are, except
 * selection type and scope, which become uppercase strings.
 */
package oreilly.queue.search.kotlin.data.mapper

import oreilly.queue.search.kotlin.data.remote.dto.SearchSelectRequest
import oreilly.queue.search.kotlin.domain.model.SearchSelectModel
import oreilly.queue.search.kotlin.domain.model.SearchSelectionScopeModel
import oreilly.queue.search.kotlin.domain.model.SearchSelectionTypeModel
import oreilly.queue.utils.Mapper

class SearchSelectModelMapper :
    Mapper<SearchSelectModel, SearchSelectRequest> {
    /**
     * Null maps to null, so the request omits the value. Because the when covers every enum
     * constant, adding a constant breaks compilation until a string is chosen for it.
     */
    private fun mapSelectionModelToRequest(selectionModel: SearchSelectionTypeModel?): String? {
        return when (selectionModel) {
            null -> null
            SearchSelectionTypeModel.BOOK -> "BOOK"
            SearchSelectionTypeModel.QUEUE -> "QUEUE"
        }
    }

    /**
     * Same pattern as the selection type: null passes through, and each scope constant maps to its
     * own name.
     */
    private fun mapSelectionScopeToRequest(scope: SearchSelectionScopeModel?): String? {
        return when (scope) {
            null -> null
            SearchSelectionScopeModel.SITE -> "SITE"
            SearchSelectionScopeModel.TITLE -> "TITLE"
        }
    }

    /**
     * Every field except selectionType and scope is copied unchanged.
     */
    override fun mapFrom(response: SearchSelectModel): SearchSelectRequest {
        return SearchSelectRequest(
            ourn = response.ourn,
            query = response.query,
            rank = response.rank,
            userAgent = response.userAgent,
            videoClassification = response.videoClassification,
            marketingType = response.marketingType,
            selectionType = mapSelectionModelToRequest(response.selectionType),
            scope = mapSelectionScopeToRequest(response.scope),
            misoId = response.misoId
        )
    }
}
