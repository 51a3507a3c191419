/*
 * Wraps a single AntlrFileParser in a final public field set once at construction.
 */
package unnamed;

public class AntlrParserHolder {
    public final AntlrFileParser parser;

    public AntlrParserHolder(AntlrFileParser parser) {
        this.parser = parser;
    }
}
