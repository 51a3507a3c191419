/*
 * A named reference; accept calls the visitor's Identifier overload, and toString gives the bare
 * name, which the C parser test uses to compare callees.
 */
package org.whitesource.analysis.ar.nodes;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class Identifier extends AbstractRepresentationNode {
    private String name;

    @Override
    public AbstractRepresentationNode accept(final ARVisitor visitor, final Object ctx) {
        return (AbstractRepresentationNode) visitor.visit(this, ctx);
    }

    @Override
    public String toString() {
        return name;
    }
}
