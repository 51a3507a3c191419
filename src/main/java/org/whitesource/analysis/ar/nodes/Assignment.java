/*
 * Target and value nodes of an assignment; AstBuilder also uses it for compound operators such as
 * +=.
 */
package org.whitesource.analysis.ar.nodes;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class Assignment extends AbstractRepresentationNode {
    private AbstractRepresentationNode target;
    private AbstractRepresentationNode value;
}
