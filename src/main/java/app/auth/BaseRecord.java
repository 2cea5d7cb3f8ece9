/*
 * Declares an empty, package-private abstract base type with no members.
 */
package app.auth;

abstract class BaseRecord {
}
