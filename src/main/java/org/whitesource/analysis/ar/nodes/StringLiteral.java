/*
 * A literal node holding text; AstBuilder also stores C character constants here.
 */
package org.whitesource.analysis.ar.nodes;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class StringLiteral extends Literal {
    private String value;
}
