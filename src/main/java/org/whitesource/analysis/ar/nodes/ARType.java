package org.whitesource.analysis.ar.nodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * A file, class or method: its declarations and its control flow, the statement-level nodes of its
 * body in source order.
 */
@Getter
public abstract class ARType extends AbstractRepresentationNode {
    @Setter
    private String name;
    private List<ARType> declarations = new ArrayList<>();
    private List<AbstractRepresentationNode> cfg = new ArrayList<>();
    /**
     * Each cfg entry mapped to the entry that follows it; built by initCfg.
     */
    transient Map<AbstractRepresentationNode, AbstractRepresentationNode> successors;

    /**
     * Every declaration and cfg entry below this type, through nested declarations.
     */
    public List<AbstractRepresentationNode> getDescendants() {
        final List<AbstractRepresentationNode> descendants = new ArrayList<>();
        for (ARType decl : declarations) {
            descendants.add(decl);
            descendants.addAll(decl.getDescendants());
        }
        descendants.addAll(cfg);
        return descendants;
    }

    public void initCfg() {
        successors = new HashMap<>();
        for (int i = 0; i + 1 < cfg.size(); i++) {
            successors.put(cfg.get(i), cfg.get(i + 1));
        }
    }
}
