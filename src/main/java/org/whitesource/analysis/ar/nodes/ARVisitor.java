package org.whitesource.analysis.ar.nodes;

/**
 * Visits nodes; every node type without its own visit returns the node as it is.
 */
public class ARVisitor {
    public Object visit(final AbstractRepresentationNode n, final Object ctx) {
        return n;
    }

    public Object visit(final Dereference n, final Object ctx) {
        return visit((AbstractRepresentationNode) n, ctx);
    }

    public Object visit(final MemberExpression n, final Object ctx) {
        return visit((AbstractRepresentationNode) n, ctx);
    }

    public Object visit(final Identifier n, final Object ctx) {
        return visit((AbstractRepresentationNode) n, ctx);
    }
}
