package unnamed;

import org.antlr.v4.runtime.CommonTokenStream;

final class TokenStream extends CommonTokenStream {
    TokenStream(final Lexer lexer) {
        super(lexer);
    }
}
