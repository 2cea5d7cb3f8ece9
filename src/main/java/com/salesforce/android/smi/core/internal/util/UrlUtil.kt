package com.salesforce.android.smi.core.internal.util

import java.net.URL

object UrlUtil {
    /**
     * Creates a [URL] from an existing [URL] that has templated path parameters, replacing path and query parameters.
     *
     * The path must have all parameters, otherwise the URL will still have the template.
     *
     * Example:
     * https://www.foo.bar/{{baz}}
     * to
     * https://www.foo.bar/fizz
     *
     * @param url the URL a templated URL to extend
     * @param pathParameters map of path parameters to replace
     * @param queryParameters map of query parameters to add
     */
    fun constructUrl(
        url: URL,
        pathParameters: Map<String, String>,
        queryParameters: Map<String, String>
    ): URL {
        // url.path is the decoded path, so placeholders replace in it before the Uri builder
        // re-encodes the result.
        var path = url.path
        // Replaces every occurrence of each placeholder; a key absent from the path leaves it
        // unchanged.
        pathParameters.forEach { (key, value) ->
            path = path.replace("{{$key}}", value)
        }

        // Only the path is replaced, so scheme, host, any existing query and fragment are kept.
        val uriBuilder = UrlFactory.parse(url.toString())
            .buildUpon()
            .path(path)

        // Query parameters are appended after any existing ones, and repeating a key adds a second
        // value rather than replacing it.
        queryParameters.forEach { (key, value) ->
            uriBuilder.appendQueryParameter(key, value)
        }

        val newUri = uriBuilder.build()

        return UrlFactory.create(newUri.toString())
    }

    /**
     * Creates a map of template parameters based on a template URL. The values of the original template URL will not be captured.
     *
     * [mapToPathParameters] can be used in conjunction with the [constructUrl] method.
     *
     * You can modify the captured parameters before using in [constructUrl].
     *
     * ```
     * // Map the template parameters of "https://www.foo.bar/{{baz}}/{{fizz}}"
     * val parameters = UrlUtil.mapToPathParameters(url.toString())
     *
     * // Update the fizz template to route to "https://www.foo.bar/anotherBaz/buzz"
     * parameters["fizz"] = "buzz"
     * val formattedUrl = UrlUtil.constructUrl(
     *     url = url,
     *     pathParameters = parameters,
     *     queryParameters = emptyMap(),
     * )
     * ```
     *
     * The path must have all parameters, otherwise the URL will still have the template.
     *
     * Example:
     * https://www.foo.bar/{{baz}}
     * to
     * mapOf("baz" to "")
     *
     * @param url a URL to template
     */
    fun mapToPathParameters(url: String): MutableMap<String, String> {
        val map = mutableMapOf<String, String>()
        // Non-greedy, so "{{a}}/{{b}}" gives keys "a" and "b" instead of one key spanning both.
        val regex = "\\{\\{(.*?)\\}\\}".toPattern()
        with(regex.matcher(url)) {
            while (find()) {
                // A name repeated in the URL gives one map entry, each starting with an empty
                // value.
                group(1)?.let { map.put(it, "") }
            }
        }
        return map
    }
}
