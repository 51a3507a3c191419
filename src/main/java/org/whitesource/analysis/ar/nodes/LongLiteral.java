/*
 * A literal node holding a signed 64-bit integer value.
 */
package org.whitesource.analysis.ar.nodes;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class LongLiteral extends Literal {
    private long value;
}
