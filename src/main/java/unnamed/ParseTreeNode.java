package unnamed;

import org.antlr.v4.runtime.ParserRuleContext;

/**
 * Base of every node of the C grammar's parse tree.
 */
public class ParseTreeNode extends ParserRuleContext {
    public ParseTreeNode() {
    }

    public ParseTreeNode(final ParserRuleContext parent, final int invokingStateNumber) {
        super(parent, invokingStateNumber);
    }
}
