/*
 * A call: the node naming the called method and the argument nodes, in source order.
 */
package org.whitesource.analysis.ar.nodes;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class MethodInvocation extends ARInvocation {
    private AbstractRepresentationNode method;
    private List<AbstractRepresentationNode> arguments;
}
