/*
 * Maps web view message components between network payloads and stored DatabaseWebView rows.
 * Writing parses the URL, collects survey parameters into a name-to-text map and extracts path
 * parameters from the raw URL string. Reading rebuilds a WebViewFormat whose parameters are
 * regenerated from the stored query map. It also builds a templated web view that holds mutable
 * copies of both parameter maps.
 */
package com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component

import com.salesforce.android.smi.core.internal.data.domain.webview.InternalTemplatedWebView
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseWebView
import com.salesforce.android.smi.core.internal.util.UrlFactory
import com.salesforce.android.smi.core.internal.util.UrlUtil
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.webView.SurveyParameter
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.webView.SurveyParameterValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.webView.ValueType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat

import java.net.MalformedURLException

/**
 * Contains mapping functions for [DatabaseWebView] objects
 */

@JvmName("mapToDatabaseWebView")
internal fun mapToDatabaseWebView(
    entryId: String,
    url: String,
    title: TitleItem,
    parameters: List<SurveyParameter>?
): DatabaseWebView {
    // The entry id serves as both the row id and the parent entry id. A MalformedURLException
    // raised while building the row is rethrown as a plain Exception whose message names the
    // entry, so callers can see which entry held the bad URL.
    return try {
        DatabaseWebView(
            id = entryId,
            title = title.title,
            url = UrlFactory.create(url),
            queryParams = mapToQueryParameters(parameters),
            pathParams = UrlUtil.mapToPathParameters(url),
            parentEntryId = entryId,
        )
    } catch (e: MalformedURLException) {
        throw Exception("${e.message} for entry: $entryId")
    }
}

internal fun mapToQueryParameters(parameters: List<SurveyParameter>?): Map<String, String> {
    return buildMap {
        // A null parameter list yields an empty map. Only each value's textValue is kept, and a
        // repeated name keeps its last value, since put replaces earlier entries.
        val surveyParameterList = parameters ?: return@buildMap
        for (parameter in surveyParameterList) {
            put(parameter.name, parameter.value.textValue)
        }
    }
}

internal fun mapToSurveyParameters(queryParameters: Map<String, String>): List<SurveyParameter> {
    return buildList {
        // Every map entry becomes a TextValue parameter, so value types other than text do not
        // survive a store-and-read round trip.
        queryParameters.forEach { queryParameter ->
            add(
                SurveyParameter(
                    queryParameter.key,
                    SurveyParameterValue(
                        valueType = ValueType.TextValue,
                        textValue = queryParameter.value,
                    )
                )
            )
        }
    }
}

internal fun mapToTemplatedWebView(input: DatabaseWebView): InternalTemplatedWebView {
    // toMutableMap makes new maps, so edits to the templated view's parameters do not touch the
    // stored row's maps.
    return InternalTemplatedWebView(
        title = input.title,
        baseUrl = input.url,
        queryParams = input.queryParams.toMutableMap(),
        pathParams = input.pathParams.toMutableMap(),
        formattedUrl = input.formattedUrl,
    )
}

@JvmName("mapToWebView")
internal fun mapToWebView(input: DatabaseWebView): StaticContentFormat.WebViewFormat {
    // Path parameters appear only in webViewComponent; the parameters list is built from the query
    // parameters alone.
    return StaticContentFormat.WebViewFormat(
        url = input.url.toString(),
        title = TitleItem.DefaultTitleItem(title = input.title),
        parameters = mapToSurveyParameters(input.queryParams),
        webViewComponent = mapToTemplatedWebView(input),
    )
}
