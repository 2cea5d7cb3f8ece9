/*
 * Compiles the configured OURN, API URL and web URL pattern strings into anchored regexes and
 * templates, and groups them by their sorted field names into shared PatternSet entries. Both test
 * overloads run compileAll on their first call, using the initialized flag. One overload finds a
 * set from the exact keys of a data map. The other matches a string against candidate sets and
 * requires exactly one match.
 */
package com.oreilly.ourns

import com.oreilly.ourns.CompiledPattern.Kind.API_URL
import com.oreilly.ourns.CompiledPattern.Kind.OURN
import com.oreilly.ourns.CompiledPattern.Kind.WEB_URL
import com.oreilly.ourns.util.Matchers
import com.oreilly.ourns.util.Urls
import com.oreilly.ourns.util.snakeToLowerCamelCase

object Tester {

    private var initialized = false
    /**
     * Keyed by sorted field names, so an OURN, an API URL and a web URL pattern that name the same
     * fields end up in one PatternSet.
     */
    val patterns = mutableMapOf<List<String>, PatternSet>()
    private val configuration: Configuration by lazy { Configurations.defaultConfiguration }

    private fun compilePatterns(
        patternStrings: List<String>,
        kind: CompiledPattern.Kind
    ): Map<List<String>, CompiledPattern> =
        patternStrings.associate {
            compilePattern(it, kind)
        }

    private fun compilePattern(
        pattern: String,
        kind: CompiledPattern.Kind
    ): Pair<List<String>, CompiledPattern> {

        // Placeholders look like <dataType:field_key>: group 1 picks the converter from the
        // configuration and group 2 names the field.
        val regex = """<(\w+):([-_\w]+)>""".toRegex()
        val names = mutableListOf<String>()
        val contextualNames = mutableListOf<String>()
        // A literal ? in a pattern, such as the start of a query string, is escaped so it matches
        // itself instead of acting as a quantifier.
        var substitutedPattern = pattern.replace("?", "\\?")
        var template = pattern

        regex.findAll(pattern).forEach { matchResult ->
            val groupValues = matchResult.groupValues
            if (groupValues.size != 3) return@forEach
            val key = groupValues[0]
            val dataType = groupValues[1]
            val fieldKey = groupValues[2]

            // A data type with no converter is skipped, so its placeholder text stays as literal
            // characters in both the regex and the template.
            val converter = configuration.converters[dataType] ?: return@forEach
            val regexSubPattern = converter.substitution(kind)

            val camelCaseName = fieldKey.snakeToLowerCamelCase()
            // A field counts as new only the first time its final name appears in this pattern, so
            // repeated placeholders for one field share one name.
            val isNewName = if (fieldKey.startsWith("_")) "c$camelCaseName" !in contextualNames else camelCaseName !in names
            // fields starting with "_" are context values and get a "c" prefix
            val keyName = camelCaseName.let {
                when {
                    !isNewName -> if (fieldKey.startsWith("_")) "c$it" else it
                    fieldKey.startsWith("_") -> "c$it".also { contextualNames.add(it) }
                    else -> it.also { names.add(it) }
                }
            }

            when {
                // A field already named earlier, even under another data type, gets only unnamed
                // groups built from this placeholder's own converter fragment.
                !isNewName -> substitutedPattern =
                    substitutedPattern.replace(
                        key,
                        "($regexSubPattern+)"
                    )
                else -> {
                    // the first occurrence of a new field becomes a named group, the rest plain groups
                    val matchRange = substitutedPattern..key
                    if (matchRange != null) {
                        val substituteWith = "(?<$keyName>$regexSubPattern+)"
                        substitutedPattern =
                            substitutedPattern.replaceFirst(
                                matchRange.endInclusive,
                                substituteWith
                            )
                    }
                    substitutedPattern = substitutedPattern.replace(key, "($regexSubPattern+)")
                }
            }
            // Every copy of the placeholder, repeats included, becomes {{{keyName}}}, so all
            // copies in the template refer to one name.
            template = template.replace(
                key, "{{{$keyName}}}"
            )
        }

        // Only non-context names form the key, so context fields never decide which PatternSet a
        // pattern joins; context names travel inside CompiledPattern.
        return Pair(
            first = names,
            second = CompiledPattern(
                contextualNames,
                "^$substitutedPattern$".toRegex(),
                template
            )
        )
    }

    fun compileAll() {
        // Within one kind, a later pattern with the same sorted field set replaces the earlier one
        // in its PatternSet.
        compilePatterns(configuration.ournPatterns, OURN).entries.forEach { entry ->
            val key = entry.key.sorted()
            val patternSet = patterns[key] ?: PatternSet(key)
            patternSet.ourn = entry.value
            patterns[key] = patternSet
        }

        compilePatterns(configuration.apiUrlPatterns, API_URL).entries.forEach { entry ->
            val key = entry.key.sorted()
            val patternSet = patterns[key] ?: PatternSet(key)
            patternSet.apiUrl = entry.value
            patterns[key] = patternSet
        }

        compilePatterns(configuration.webUrlPatterns, WEB_URL).entries.forEach { entry ->
            val key = entry.key.sorted()
            val patternSet = patterns[key] ?: PatternSet(key)
            patternSet.webUrl = entry.value
            patterns[key] = patternSet
        }
    }

    @Throws(OurnInvalidInputException::class)
    fun test(
        data: Map<String, String>
    ): TestResult {
        // Compiling happens lazily on the first test call of either overload, and later calls
        // reuse the filled map.
        if (!initialized) {
            compileAll()
            initialized = true
        }

        // The data keys must equal some set's field names exactly, in any order: {isbn, chapter}
        // looks up [chapter, isbn], and an extra or missing key throws.
        val patternsWithMatchingKeys = patterns[data.keys.sorted()]
            ?: throw OurnInvalidInputException()

        return TestResult(
            data = data,
            context = emptyMap(),
            patternSet = patternsWithMatchingKeys
        )
    }

    fun test(
        input: String,
        kind: CompiledPattern.Kind,
        hint: String? = null
    ): TestResult {
        if (!initialized) {
            compileAll()
            initialized = true
        }

        // A hint keeps only sets whose field names contain it, and every candidate must have a
        // pattern for the requested kind.
        val filtered = if (null != hint) {
            patterns.filter { entry -> hint in entry.key }.filter { it.value.pattern(kind) != null }
        } else {
            patterns.filter { it.value.pattern(kind) != null }
        }

        val input2 = when (kind) {
            OURN -> Urls.decodeUrl(input)
            else -> input
        }
        val possibleResults = filtered.mapNotNull { (keys, patternSet) ->
            patternSet.pattern(kind)?.let { pattern ->
                val (data, context) = Matchers.matchEntireWithNamedGroups(
                    keys,
                    pattern,
                    input2
                )
                // A null data map means this set's regex did not match the input, so mapNotNull
                // drops the candidate.
                data?.let {
                    TestResult(
                        data = data,
                        context = context ?: emptyMap(),
                        patternSet = patternSet
                    )
                }
            }
        }
        // No match throws an invalid-input exception, and two or more matches throw the
        // more-than-one-match exception, so overlapping patterns across sets surface here.
        return when {
            possibleResults.isEmpty() -> throw OurnInvalidInputException()
            1 == possibleResults.size -> possibleResults.first()
            else -> throw OurnMoreThanOneMatchException()
        }
    }
}
