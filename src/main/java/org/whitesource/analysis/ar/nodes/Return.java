/*
 * A return statement; its value is null when the return has no expression.
 */
package org.whitesource.analysis.ar.nodes;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class Return extends AbstractRepresentationNode {
    private AbstractRepresentationNode value;
}
