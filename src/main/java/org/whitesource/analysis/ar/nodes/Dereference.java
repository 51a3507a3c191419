/*
 * A dereference of one identifier; accept calls the visitor's Dereference overload, which falls
 * back to the general visit.
 */
package org.whitesource.analysis.ar.nodes;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class Dereference extends AbstractRepresentationNode {
    private Identifier identifier;

    @Override
    public AbstractRepresentationNode accept(final ARVisitor visitor, final Object ctx) {
        return (AbstractRepresentationNode) visitor.visit(this, ctx);
    }
}
