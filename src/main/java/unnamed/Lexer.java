package unnamed;

import org.antlr.v4.runtime.CharStream;

import unnamed.c.CLexer;

final class Lexer extends CLexer {
    Lexer(final CharStream input) {
        super(input);
    }
}
