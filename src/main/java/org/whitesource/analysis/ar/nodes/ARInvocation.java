/*
 * The abstract base of invocation nodes; it adds no members to the node base.
 */
package org.whitesource.analysis.ar.nodes;

public abstract class ARInvocation extends AbstractRepresentationNode {
}
