/*
 * Declares an empty abstract base type with no members or behavior.
 */
package oreilly.queue.data.sources.local.migrations;

public abstract class MigrationBase {
}
