/*
 * A literal node holding a bytes value as a string.
 */
package org.whitesource.analysis.ar.nodes;

import lombok.Getter;

@Getter
public class BytesLiteral extends Literal {
    private String value;
}
