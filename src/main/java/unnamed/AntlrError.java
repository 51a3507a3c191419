/*
 * A checked exception that keeps an error's line and column, which also lead its message, as in
 * 3:14 followed by the text.
 */
package unnamed;

/**
 * A syntax error that ANTLR reported.
 */
final class AntlrError extends Exception {
    final int line;
    final int column;

    AntlrError(final int line, final int column, final String message) {
        super(line + ":" + column + " " + message);
        this.line = line;
        this.column = column;
    }
}
