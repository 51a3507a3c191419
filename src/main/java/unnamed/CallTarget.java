/*
 * An empty interface: it declares no methods and gives its implementers nothing.
 */
package unnamed;

public interface CallTarget {
}
