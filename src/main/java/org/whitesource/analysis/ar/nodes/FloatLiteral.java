/*
 * A literal node holding a double value.
 */
package org.whitesource.analysis.ar.nodes;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class FloatLiteral extends Literal {
    private double value;
}
