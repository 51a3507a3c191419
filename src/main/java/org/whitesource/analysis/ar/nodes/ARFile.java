package org.whitesource.analysis.ar.nodes;

import java.util.HashSet;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

@Getter
public class ARFile extends ARType {
    @Setter
    private String filepath;
    private Set<String> externalMethodsUsedByFile = new HashSet<>();
    private Set<String> methodsDeclaredByFile = new HashSet<>();

    /**
     * Drops the control flow built after the file was read, here and below; the tree stays.
     */
    public void clearData() {
        successors = null;
        getDescendants().forEach(n -> {
            if (n instanceof ARType) {
                ((ARType) n).successors = null;
            }
        });
    }
}
