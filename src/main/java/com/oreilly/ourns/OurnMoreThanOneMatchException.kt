/*
 * An OurnException whose message is always the fixed "More than one match".
 */
package com.oreilly.ourns

class OurnMoreThanOneMatchException : OurnException("More than one match")
