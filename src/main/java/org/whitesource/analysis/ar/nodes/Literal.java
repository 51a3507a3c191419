/*
 * Abstract base of the literal nodes; it declares no members.
 */
package org.whitesource.analysis.ar.nodes;

public abstract class Literal extends AbstractRepresentationNode {
}
