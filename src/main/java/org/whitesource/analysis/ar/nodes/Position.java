/*
 * Where a node starts: ANTLR's line, counted from one, and column, counted from zero.
 */
package org.whitesource.analysis.ar.nodes;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class Position {
    private int line;
    private int column;
}
