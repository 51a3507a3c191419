/*
 * An Assignment subtype that only passes its target and value to Assignment.
 */
package org.whitesource.analysis.ar.nodes;

public class DefaultAssignment extends Assignment {
    public DefaultAssignment(final AbstractRepresentationNode target, final AbstractRepresentationNode value) {
        super(target, value);
    }
}
