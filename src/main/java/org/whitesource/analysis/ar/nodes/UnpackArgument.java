/*
 * A node holding one value node and nothing else.
 */
package org.whitesource.analysis.ar.nodes;

import lombok.Getter;

@Getter
public class UnpackArgument extends AbstractRepresentationNode {
    private AbstractRepresentationNode value;
}
