/*
 * A class node with the expressions naming its superclasses, a transient superclass list that is
 * neither serialised nor visited, and its declarations.
 */
package org.whitesource.analysis.ar.nodes;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

@Getter
public class ARClass extends ARType {
    private List<AbstractRepresentationNode> superClassExpressions = new ArrayList<>();
    private transient List<ARClass> processedSuperclasses = new ArrayList<>();

    /**
     * Returns the declarations list itself, so a change made through it changes this class.
     */
    public List<ARType> getDirectSubtypes() {
        return getDeclarations();
    }
}
