/*
 * An Import subtype that adds no members of its own.
 */
package org.whitesource.analysis.ar.nodes;

public class ImportAll extends Import {
}
