package unnamed;

import org.antlr.v4.runtime.BaseErrorListener;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Recognizer;

/**
 * Records the syntax errors of a parse on the file parser that runs it.
 */
final class ErrorListener extends BaseErrorListener {
    private final AntlrFileParser fileParser;

    ErrorListener(final AntlrFileParser fileParser) {
        this.fileParser = fileParser;
    }

    @Override
    public void syntaxError(final Recognizer<?, ?> recognizer, final Object offendingSymbol, final int line,
                            final int column, final String message, final RecognitionException e) {
        fileParser.hadErrors = true;
        fileParser.lastError = new AntlrError(line, column, message);
    }
}
