/*
 * An unchecked syntax failure whose message names the parser's simple class and the file path,
 * keeping the cause.
 */
package unnamed;

public class ParseSyntaxException extends RuntimeException {
    public ParseSyntaxException(final LanguageParser parser, final String path, final Throwable cause) {
        super(parser.getClass().getSimpleName() + ": syntax error in " + path, cause);
    }
}
