/*
 * Thrown by PatternSet.format when the set holds no pattern for the requested kind.
 */
package com.oreilly.ourns

class OurnNoFormatterException : OurnException("No Formatter")
