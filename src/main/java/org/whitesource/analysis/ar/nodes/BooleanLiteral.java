/*
 * A literal node holding one boolean value.
 */
package org.whitesource.analysis.ar.nodes;

import lombok.Getter;

@Getter
public class BooleanLiteral extends Literal {
    private boolean value;
}
