/*
 * A method node with one flag for constructors; AstBuilder never sets it, so it stays false there.
 */
package org.whitesource.analysis.ar.nodes;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ARMethod extends ARType {
    private boolean constructor;
}
