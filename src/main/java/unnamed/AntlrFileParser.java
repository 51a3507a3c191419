/*
 * Parses one source file into an ANTLR parse tree with the generated C lexer and parser, and turns
 * reported syntax errors into an exception. parse clears hadErrors and lastError, swaps the
 * parser's default listeners for an ErrorListener built with this instance, and runs parseAll. If
 * hadErrors is then set, it throws with lastError as the cause. The message holds the whole file
 * text, or only the path when re-reading the file fails.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.antlr.v4.runtime.CharStream;
import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.tree.ParseTree;

import unnamed.c.CLexer;
import unnamed.c.CParser;

public final class AntlrFileParser {

    boolean hadErrors;
    AntlrError lastError;

    public final ParseTree parse(final String filePath) {
        final CLexer lexer = new CLexer(openCharStream(filePath));
        final CommonTokenStream tokenStream = new CommonTokenStream(lexer);
        final CParser parser = new CParser(tokenStream);
        this.hadErrors = false;
        this.lastError = null;
        // Without this, the runtime's default console listener would also receive every syntax
        // error.
        parser.removeErrorListeners();
        parser.addErrorListener(new ErrorListener(this));
        final ParseTree tree = parser.parseAll();
        if (this.hadErrors) {
            try {
                final List<String> lines = Files.readAllLines(Paths.get(filePath));
                throw new RuntimeException("ANTLR failed for : \n" + String.join("\n", lines), this.lastError);
            } catch (IOException e) {
                throw new RuntimeException("ANTLR couldn't parse file: " + filePath, this.lastError);
            }
        }
        return tree;
    }

    private static CharStream openCharStream(final String filePath) {
        try {
            return CharStreams.fromPath(Paths.get(filePath), StandardCharsets.UTF_8);
        } catch (final IOException e) {
            throw new RuntimeException("Failed while reading file for parsing");
        }
    }
}
