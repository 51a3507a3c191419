/*
 * Deep-copies chains built from identifiers, dereferences and member expressions. Each of these
 * three kinds is rebuilt from a copy of its children, so the copy shares no node objects with the
 * source. copy is the only place an instance is made.
 */
package unnamed;

import org.whitesource.analysis.ar.nodes.ARVisitor;
import org.whitesource.analysis.ar.nodes.AbstractRepresentationNode;
import org.whitesource.analysis.ar.nodes.Dereference;
import org.whitesource.analysis.ar.nodes.Identifier;
import org.whitesource.analysis.ar.nodes.MemberExpression;

final class NodeCopyVisitor extends ARVisitor {

    private NodeCopyVisitor() {
        // only to avoid creating instances except for copy
    }

    public static <T extends AbstractRepresentationNode> AbstractRepresentationNode copy(final T node) {
        return node.accept(new NodeCopyVisitor(), null);
    }

    @Override
    public final Object visit(final Dereference n, final Object ctx) {
        // The cast assumes the dereferenced child copies back to an Identifier.
        return new Dereference((Identifier) n.getIdentifier().accept(this, ctx));
    }

    @Override
    public final Object visit(final MemberExpression n, final Object ctx) {
        // The object part is copied recursively; the member is reused as it is.
        return new MemberExpression(n.getObject().accept(this, ctx), n.getMember());
    }

    @Override
    public final Object visit(Identifier n, Object ctx) {
        return new Identifier(n.getName());
    }
}
