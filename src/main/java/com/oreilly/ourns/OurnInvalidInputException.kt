/*
 * Thrown by both Ourn constructors when no pattern kind parses the input.
 */
package com.oreilly.ourns

class OurnInvalidInputException : OurnException("Invalid input")
