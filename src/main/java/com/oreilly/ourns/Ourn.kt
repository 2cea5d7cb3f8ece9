package com.oreilly.ourns

import com.oreilly.ourns.util.Urls
import com.oreilly.ourns.util.snakeToLowerCamelCase

/**
 * An Ourn parsed from an Ourn string, a URL or a data map.
 */
class Ourn {

  /**
   * A convenience enumeration of possible hints.
   */
  enum class Hint(val value: String) {
    /**
     * The value strings, not the enum names, are what is passed to the tester, so some differ from
     * their names, such as LIVE_EVENT_SERIES with "series".
     */
    ARTICLE("article"),
    ASSESSMENT("assessment"),
    AUDIOBOOK("audiobook"),
    BOOK("book"),
    CASE_STUDY("caseStudy"),
    CERTS_GUIDE("certsGuide"),
    COLLECTION("collection"),
    JOURNAL("journal"),
    LIVE_EVENT_SERIES("series"),
    LIVE_EVENT_COURSE("liveEvent"),
    LIVE_EVENT_SESSION("session"),
    NOTEBOOK("notebook"),
    PART("part"),
    PRACTICE_EXAM("practiceExam"),
    SCENARIO("scenario"),
    VIDEO("video")
  }

  /**
   * The constructor.
   *
   * An input starting with "urn:orm" is parsed as an Ourn; otherwise it is tried as a URL
   * and then against every pattern kind.
   *
   * @param input        a string that is an Ourn or a URL
   * @param hint         a value that roughly maps to the "type" of data that the input is... this
   *                     hint is not necessary, but is suggested.
   * @param contextData  contextual data
   */
  constructor(input: String, hint: Hint? = null, contextData: Map<String, String>? = null) {

    // Inputs with the Ourn prefix are tested only against the Ourn kind, and any failure
    // propagates instead of falling through to URL parsing.
    if (input.startsWith("urn:orm")) {
      val testResult = Tester.test(input, CompiledPattern.Kind.OURN, hint?.value)

      val value: String = testResult.patternSet
          .format(testResult.data, CompiledPattern.Kind.OURN)

      // Here the matched context is added last, so it wins over caller context on shared keys; the
      // URL branch does the reverse.
      val context = toLowerCamelCaseKeys(contextData ?: mutableMapOf())
          .toMutableMap()
      context.putAll(testResult.context)

      populate(value, testResult.data, context, testResult.patternSet)
      return
    }

    val url = Urls.parseValidUrl(input)

    if (url != null) {
      for (case in CompiledPattern.Kind.URL_CASES) {
        // Failures are swallowed so the next URL case is tried; only the first case that both
        // matches and formats is kept.
        val testResult = try { Tester.test(url, case, hint?.value) } catch (_: Throwable) { null }
        val value = try {
          testResult?.patternSet?.format(testResult.data, CompiledPattern.Kind.OURN)
        } catch (_: Throwable) { null }
        if (testResult != null && value != null) {
          // For URLs the caller's context data overrides the matched context
          val context = testResult.context.toMutableMap()
          context.putAll(toLowerCamelCaseKeys(contextData ?: mutableMapOf()))
          populate(value, testResult.data, context, testResult.patternSet)
          return
        }
      }

      // A valid URL that matches no URL case is rejected without trying the non-URL kinds below.
      throw OurnInvalidInputException()
    }

    // Last resort for input that is neither an Ourn string nor a valid URL: every kind is tried in
    // declaration order.
    for (case in CompiledPattern.Kind.values()) {
      val testResult = try { Tester.test(input, case, hint?.value) } catch (_: Throwable) { null }
      val value = try {
        testResult?.patternSet?.format(testResult.data, CompiledPattern.Kind.OURN)
      } catch (_: Throwable) { null }
      if (testResult != null && value != null) {
        val context = toLowerCamelCaseKeys(contextData ?: mutableMapOf()).toMutableMap()
        context.putAll(testResult.context)
        populate(value, testResult.data, context, testResult.patternSet)
        return
      }
    }

    throw OurnInvalidInputException()
  }

  /**
   * The constructor.
   *
   * @param data the data to build the Ourn from
   */
  @Throws(OurnInvalidInputException::class)
  constructor(data: Map<String, String>) {
    // Unlike the string constructor, the caller's map is not merged as context; only the tester's
    // context is kept.
    val testResult = Tester.test(data)

    val value = testResult.patternSet
        .format(testResult.data, CompiledPattern.Kind.OURN)

    populate(value, testResult.data, testResult.context, testResult.patternSet)
  }

  private var parentCache: Ourn? = null
  /**
   * The root is the first four colon-separated components, so an Ourn with fewer than four
   * components throws here on first access.
   */
  private val rootLazy = lazy { Ourn(this.components.subList(0, 4).joinToString(":")) }
  private val contentFormatLazy = lazy { this.components[2] }
  private val rootIdentifierLazy = lazy { this.components[3] }
  private val apiUrlLazy = lazy {
    // Null when the pattern set has no API pattern; matched data is overlaid with context values
    // for the pattern's contextual keys.
    this.patternSet.apiUrl?.let { pattern ->
      val allVariables = data.toMutableMap()
      allVariables.putAll(resolveContext(pattern))
      pattern.format(allVariables, CompiledPattern.Kind.API_URL)
    }
  }
  private val webUrlLazy = lazy {
    this.patternSet.webUrl?.let { pattern ->
      val allVariables = data.toMutableMap()
      allVariables.putAll(resolveContext(pattern))
      pattern.format(allVariables, CompiledPattern.Kind.WEB_URL)
    }
  }

  /**
   * Returns any of the data that is contextual to the "individual".
   */
  private lateinit var contextData: Map<String, String>

  /**
   * Returns the originating data used to construct this Ourn.
   */
  lateinit var data: Map<String, String>

  /**
   * Returns the PatternSet that was used to parse the value.
   */
  private lateinit var patternSet: PatternSet

  /**
   * Returns the delimited components of this Ourn as a List.
   */
  private lateinit var components: List<String>

  /**
   * The value of the Ourn.
   */
  lateinit var value: String

  /**
   * Returns the full API URL.
   */
  val apiUrl: String? by apiUrlLazy

  /**
   * Returns the content format of the Ourn.
   */
  val contentFormat: String by contentFormatLazy

  /**
   * Returns true if this Urn mostly likely has a parent.
   */
  val hasParent: Boolean
    get() = this.components.size >= 6

  /**
   * Returns the Live Event Identifier portion, if it is present.
   */
  val liveEventIdentifier: String?
    get() = if (this.components.size >= 6) this.components[5] else null

  /**
   * Returns the parent of this instance, if one exists, by parsing a new instance.
   */
  val parent: Ourn?
    get() {
      if (parentCache == null && hasParent) {
        // Dropping the last two components gives the parent, so "a:b:c:d:e:f" has parent
        // "a:b:c:d"; the result is cached after the first parse.
        val parentValue = this.components.subList(0, this.components.size - 2).joinToString(":")
        parentCache = Ourn(parentValue)
      }
      return parentCache
    }

  /**
   * Returns the root of this instance, by parsing a new instance.
   */
  val root: Ourn
    get() = rootLazy.value

  /**
   * Returns the longer root Identifier portion.
   */
  val rootIdentifier: String
    get() = rootIdentifierLazy.value

  /**
   * Returns the full web URL.
   */
  val webUrl: String? by webUrlLazy

  /** {@inheritDoc} */
  override fun equals(other: Any?): Boolean {
    if (other === this) {
      return true
    }

    // Equality and hashCode use only the formatted value, so instances built from different inputs
    // or contexts but the same value are equal.
    return if (other is Ourn) {
      other.value == value
    } else false

  }

  /** {@inheritDoc} */
  override fun hashCode(): Int = value.hashCode()

  /**
   * Returns the root identifier.
   */
  fun rootIdentifier(): String? {
    if (components.isEmpty()) {
      return null
    }

    // Unlike the rootIdentifier property, this returns null instead of throwing when there are
    // fewer than four components.
    return if (components.size >= 4) {
      components[3]
    } else null

  }

  /**
   * Resolves the context of the Urn.
   */
  internal fun resolveContext(pattern: CompiledPattern): Map<String, String> {
    val map = mutableMapOf<String, String>()
    for (key in pattern.contextualKeys) {
      // Each contextual key is looked up first without its first character, then as is, and falls
      // back to "-" so formatting always has a value.
      val preLookupKey = key.removeRange(0, 1).toString()
      map[key] = this.contextData[preLookupKey] ?: (this.contextData[key] ?: "-")
    }
    return map
  }

  /**
   * Populates the instance.
   */
  private fun populate(
    value: String,
    data: Map<String, String>,
    contextData: Map<String, String>,
    patternSet: PatternSet) {
    this.value = value
    this.data = data
    this.contextData = contextData
    this.patternSet = patternSet
    // Components are split on every colon, so indexes 2, 3 and 5 used above assume that layout.
    this.components = value.split(":")
  }

  /**
   * Extends this Urn with additional data.
   *
   * @param newData any fields to be used to extend the set of data included on this instance
   * @return A new instance of the original Ourn with the additional data appended
   */
  @Throws(OurnInvalidInputException::class)
  fun extend(newData: Map<String, String>): Ourn {
    val combinedData = data.toMutableMap()
    combinedData.putAll(newData)
    // New values overwrite existing keys, and the result is fully re-validated, so it may throw
    // for combined data that matches no pattern.
    return Ourn(combinedData)
  }

  companion object {

    fun getLiveEventIdentifierFromOurn(ourn: String?): String? {
      if (ourn != null && !ourn.isEmpty()) {
        val components = ourn.split(":")
        // The sixth colon-separated component, if present; for example "a:b:c:d:e:f" gives "f".
        return if (components.size >= 6) components[5] else null
      }
      return null
    }

    fun getRootIdentifierFromOurn(ourn: String?): String? {
      if (ourn != null && !ourn.isEmpty()) {
        val components = ourn.split(":")
        return if (components.size >= 4) components[3] else null
      }
      return null
    }

    /**
     * Converts all keys to lower camel case.
     */
    private fun toLowerCamelCaseKeys(contextData: Map<String, String>): Map<String, String> =
        contextData.entries.associate {
          var key = it.key
          // A leading underscore gets a "c" prefix before conversion, so "_x" is converted from
          // "c_x".
          if (it.key.startsWith("_")) key = "c$key"
          key.snakeToLowerCamelCase() to it.value
        }
  }
}
