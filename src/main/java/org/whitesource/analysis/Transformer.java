/*
 * An empty interface: it declares no methods and gives its implementers nothing.
 */
package org.whitesource.analysis;

public interface Transformer {
}
