/*
 * An unchecked exception that carries only a message.
 */
package unnamed;

public class EmptyPathException extends RuntimeException {
    public EmptyPathException(final String message) {
        super(message);
    }
}
