/*
 * A literal node that holds no value.
 */
package org.whitesource.analysis.ar.nodes;

public class NoneLiteral extends Literal {
}
