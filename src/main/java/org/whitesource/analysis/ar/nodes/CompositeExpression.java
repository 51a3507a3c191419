/*
 * Groups several nodes in order; AstBuilder uses it for comma lists, braced initializers and other
 * operators.
 */
package org.whitesource.analysis.ar.nodes;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class CompositeExpression extends AbstractRepresentationNode {
    private List<AbstractRepresentationNode> parts;
}
