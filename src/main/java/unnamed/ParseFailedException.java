/*
 * An unchecked parse failure whose message starts with the parser's simple class name and a colon.
 */
package unnamed;

public class ParseFailedException extends RuntimeException {
    public ParseFailedException(final LanguageParser parser, final String message, final Throwable cause) {
        super(parser.getClass().getSimpleName() + ": " + message, cause);
    }
}
