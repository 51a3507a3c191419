package unnamed;

import java.util.List;

import org.antlr.v4.runtime.ANTLRErrorListener;

import unnamed.c.CParser;

final class GeneratedParser extends CParser {
    /**
     * The parser's own list of error listeners.
     */
    @SuppressWarnings("unchecked")
    final List<ANTLRErrorListener> listeners = (List<ANTLRErrorListener>) getErrorListeners();

    GeneratedParser(final TokenStream input) {
        super(input);
    }
}
