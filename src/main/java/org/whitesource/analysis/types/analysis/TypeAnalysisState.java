/*
 * An empty interface: it declares no methods and gives its implementers nothing.
 */
package org.whitesource.analysis.types.analysis;

public interface TypeAnalysisState {
}
