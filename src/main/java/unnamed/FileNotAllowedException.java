/*
 * An unchecked exception that carries only a message.
 */
package unnamed;

public class FileNotAllowedException extends RuntimeException {
    public FileNotAllowedException(final String message) {
        super(message);
    }
}
