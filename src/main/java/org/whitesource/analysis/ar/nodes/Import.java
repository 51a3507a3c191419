/*
 * An import node: the module name and the names taken from it.
 */
package org.whitesource.analysis.ar.nodes;

import java.util.List;

import lombok.Getter;

@Getter
public class Import extends AbstractRepresentationNode {
    private String module;
    private List<String> names;
}
