package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Collections;

import lombok.SneakyThrows;

import org.whitesource.analysis.ar.nodes.ARVisitor;
import org.whitesource.analysis.ar.nodes.AbstractRepresentationNode;

/**
 * Links every node to its parent: each node held in a field of another, alone or in a list, gets
 * that node as parent. Transient fields hold no children.
 */
final class NodeVisitor extends ARVisitor {
    final LanguageParser parser;

    NodeVisitor(final LanguageParser parser) {
        this.parser = parser;
    }

    @Override
    @SneakyThrows
    public Object visit(final AbstractRepresentationNode n, final Object ctx) {
        for (Class<?> c = n.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if ((field.getModifiers() & (Modifier.TRANSIENT | Modifier.STATIC)) != 0) {
                    continue;
                }
                field.setAccessible(true);
                final Object value = field.get(n);
                for (Object child : value instanceof Collection ? (Collection<?>) value : Collections.singleton(value)) {
                    if (child instanceof AbstractRepresentationNode) {
                        ((AbstractRepresentationNode) child).setParent(n);
                        ((AbstractRepresentationNode) child).accept(this, ctx);
                    }
                }
            }
        }
        return n;
    }
}
