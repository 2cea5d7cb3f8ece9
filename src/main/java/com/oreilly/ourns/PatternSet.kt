package com.oreilly.ourns

/**
 * A set of patterns that should be used to match and format Ourn components
 */
data class PatternSet(
  var keys: List<String>,
  var ourn: CompiledPattern? = null,
  var apiUrl: CompiledPattern? = null,
  var webUrl: CompiledPattern? = null
) {
  /**
   * Formats this PatternSet given a data map and a type of URI
   *
   * @param data the data to format this PatternSet with
   * @param kind the URI format to use
   * @return a String representation of this PatternSet, formatted with the preferred [CompiledPattern.Kind]
   */
  fun format(data: Map<String, String>, kind: CompiledPattern.Kind): String {
    // Throws when this set has no pattern for the requested kind, rather than returning null.
    val pattern = this.pattern(kind) ?: throw OurnNoFormatterException()
    return pattern.format(data, kind)
  }

  /**
   * A convenience function to return a [CompiledPattern] given a [CompiledPattern.Kind]
   *
   * @param kind the desired URI format
   * @return the [CompiledPattern] corresponding to the [CompiledPattern.Kind]
   */
  fun pattern(kind: CompiledPattern.Kind): CompiledPattern? = when (kind) {
    // Each kind maps to its own optional pattern; a null result means the set cannot produce that
    // format.
    CompiledPattern.Kind.OURN -> ourn
    CompiledPattern.Kind.API_URL -> apiUrl
    CompiledPattern.Kind.WEB_URL -> webUrl
  }
}
