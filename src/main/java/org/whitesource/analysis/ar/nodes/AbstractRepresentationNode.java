package org.whitesource.analysis.ar.nodes;

import lombok.Getter;
import lombok.Setter;

/**
 * Base of every node of the abstract representation. The parent link is transient, so a tree is
 * written as JSON without it.
 */
@Getter
@Setter
public abstract class AbstractRepresentationNode {
    private Position position;
    private transient AbstractRepresentationNode parent;

    public AbstractRepresentationNode accept(final ARVisitor visitor, final Object ctx) {
        return (AbstractRepresentationNode) visitor.visit(this, ctx);
    }
}
