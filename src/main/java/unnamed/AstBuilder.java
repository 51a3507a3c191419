/*
 * Turns an ANTLR C parse tree into one ARFile wrapped in an AstResult. build walks the tree's
 * direct children: function definitions become ARMethods, and every other child goes to statements
 * with the file's cfg. statements recurses through statements, declarations and blocks, adding one
 * node for each initialised declarator, return and expression it reaches; expression, expr and
 * initializer map the expression grammar to nodes, and at stamps each node with its first token's
 * position. Parent links are not set here.
 */
package unnamed;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTree;
import org.whitesource.analysis.ar.nodes.ARFile;
import org.whitesource.analysis.ar.nodes.ARMethod;
import org.whitesource.analysis.ar.nodes.AbstractRepresentationNode;
import org.whitesource.analysis.ar.nodes.Assignment;
import org.whitesource.analysis.ar.nodes.CompositeExpression;
import org.whitesource.analysis.ar.nodes.Dereference;
import org.whitesource.analysis.ar.nodes.FloatLiteral;
import org.whitesource.analysis.ar.nodes.Identifier;
import org.whitesource.analysis.ar.nodes.LongLiteral;
import org.whitesource.analysis.ar.nodes.MemberExpression;
import org.whitesource.analysis.ar.nodes.MethodInvocation;
import org.whitesource.analysis.ar.nodes.Position;
import org.whitesource.analysis.ar.nodes.Return;
import org.whitesource.analysis.ar.nodes.StringLiteral;

import unnamed.c.CParser.CompoundStatementContext;
import unnamed.c.CParser.DeclarationContext;
import unnamed.c.CParser.DeclaratorContext;
import unnamed.c.CParser.ExprContext;
import unnamed.c.CParser.ExpressionContext;
import unnamed.c.CParser.FunctionDefinitionContext;
import unnamed.c.CParser.InitDeclaratorContext;
import unnamed.c.CParser.InitializerContext;
import unnamed.c.CParser.StatementContext;

/**
 * Builds the abstract representation of one C file from its parse tree: each function definition a
 * method whose cfg holds the statement-level nodes of its body, nested blocks flattened; the
 * initialised global declarations in the file's cfg.
 */
final class AstBuilder {
    /**
     * Operators that make a binary expr an Assignment; a compound one such as += keeps only its
     * target and right-hand side, so the operator itself is lost.
     */
    private static final Set<String> ASSIGNMENT_OPERATORS =
            Set.of("=", "*=", "/=", "%=", "+=", "-=", "<<=", ">>=", "&=", "^=", "|=");

    /**
     * Used as both the name and the filepath of the built file node.
     */
    private final String path;

    AstBuilder(final String path) {
        this.path = path;
    }

    /**
     * Only direct children of tree are checked for function definitions; any other child, such as
     * an initialised global, goes through statements into the file's cfg, keeping source order.
     */
    AstResult build(final ParserRuleContext tree) {
        final ARFile file = new ARFile();
        file.setName(path);
        file.setFilepath(path);
        for (int i = 0; i < tree.getChildCount(); i++) {
            if (tree.getChild(i) instanceof FunctionDefinitionContext) {
                final FunctionDefinitionContext function = (FunctionDefinitionContext) tree.getChild(i);
                // The method's position is the first token of the whole definition.
                final ARMethod method = at(new ARMethod(), function);
                method.setName(name(function.declarator()));
                // The body's statements go into the method's own cfg, not the file's, with nested
                // blocks flattened into that single list.
                statements(function.compoundStatement(), method.getCfg());
                file.getDeclarations().add(method);
            } else {
                statements(tree.getChild(i), file.getCfg());
            }
        }
        final AstResult result = new AstResult();
        // This builder puts exactly one file into the result.
        result.files.add(file);
        return result;
    }

    /**
     * Descends through nested declarators until one carries an Identifier token, and returns that
     * token's text as the name.
     */
    private static String name(final DeclaratorContext declarator) {
        return declarator.Identifier() != null ? declarator.Identifier().getText() : name(declarator.declarator());
    }

    /**
     * Appends the statement-level nodes found under tree to cfg in source order. The branch order
     * matters: a return is also a StatementContext, so it is tested before the generic statement
     * case, which only recurses.
     */
    private void statements(final ParseTree tree, final List<AbstractRepresentationNode> cfg) {
        // Only a declarator with an initializer becomes a node: int x; adds nothing, while int x =
        // 1; adds Assignment(x, 1), positioned at the declarator.
        if (tree instanceof InitDeclaratorContext && ((InitDeclaratorContext) tree).initializer() != null) {
            final InitDeclaratorContext declarator = (InitDeclaratorContext) tree;
            final Identifier target = at(new Identifier(name(declarator.declarator())), declarator);
            cfg.add(at(new Assignment(target, initializer(declarator.initializer())), declarator));
        } else if (tree instanceof StatementContext && ((StatementContext) tree).getStart().getText().equals("return")) {
            // A return is matched by its first token; with no expression its value is null, and
            // only the first ExpressionContext is used.
            final List<ExpressionContext> value = ((StatementContext) tree).expression();
            cfg.add(at(new Return(value.isEmpty() ? null : expression(value.get(0))), (StatementContext) tree));
        } else if (tree instanceof ExpressionContext) {
            // Any ExpressionContext reached while recursing becomes one cfg entry, whether it is a
            // whole expression statement or sits directly inside another statement.
            cfg.add(expression((ExpressionContext) tree));
        } else if (tree instanceof StatementContext || tree instanceof DeclarationContext
                || tree instanceof CompoundStatementContext) {
            // Statements, declarations and blocks are only entered; every other kind of node,
            // tokens included, is neither added nor entered.
            for (int i = 0; i < tree.getChildCount(); i++) {
                statements(tree.getChild(i), cfg);
            }
        }
    }

    /**
     * A plain expression initializer becomes its expr node; a braced list becomes a
     * CompositeExpression of each designated initializer's value, recursing for nested braces,
     * with designators dropped, so {.a = 1, 2} gives the parts 1 and 2.
     */
    private AbstractRepresentationNode initializer(final InitializerContext initializer) {
        if (initializer.expr() != null) {
            return expr(initializer.expr());
        }
        return at(new CompositeExpression(initializer.initializerList().designatedInitializer().stream()
                .map(d -> initializer(d.initializer())).collect(Collectors.toList())), initializer);
    }

    private AbstractRepresentationNode expression(final ExpressionContext expression) {
        // A single operand is returned unwrapped; several, as in a = 1, b = 2, give a
        // CompositeExpression of both Assignments.
        if (expression.expr().size() == 1) {
            return expr(expression.expr(0));
        }
        return at(new CompositeExpression(expression.expr().stream().map(this::expr).collect(Collectors.toList())), expression);
    }

    /**
     * Classifies e by its children's kinds and text, testing branches in order so that the first
     * match wins; every result except a parenthesised expression is then positioned at e.
     */
    private AbstractRepresentationNode expr(final ExprContext e) {
        final String first = e.getChild(0).getText();
        // Texts of the first two children; second is empty for a single child, so none of the
        // operator tests below can match it.
        final String second = e.getChildCount() > 1 ? e.getChild(1).getText() : "";
        final AbstractRepresentationNode node;
        // Requires a single child, because e.Identifier() is also set for member access such as
        // s.x.
        if (e.getChildCount() == 1 && e.Identifier() != null) {
            node = new Identifier(first);
        } else if (e.Constant() != null) {
            // Suffixes are removed and the text lowercased before parsing, so 0XFFu becomes 0xff
            // and gives 255.
            node = new LongLiteral(integer(first.replaceAll("[uUlL]+$", "").toLowerCase()));
        } else if (e.FloatConstant() != null) {
            // A trailing l or L is removed; parseDouble itself accepts a trailing f, so 1.5f gives
            // 1.5.
            node = new FloatLiteral(Double.parseDouble(first.replaceAll("[lL]$", "")));
        } else if (e.CharConstant() != null || !e.StringLiteral().isEmpty()) {
            // Character constants and adjacent string literals become one StringLiteral: each
            // piece loses everything up to its first quote and its final quote, then they are
            // joined, so "ab" "cd" gives abcd and L'x' gives x. Escape sequences stay as written.
            node = new StringLiteral(e.children.stream().map(t -> t.getText().replaceAll("^[^'\"]*['\"]|['\"]$", ""))
                    .collect(Collectors.joining()));
        } else if (first.equals("(") && e.expression() != null) {
            // Returns the inner node itself, so no node stands for the parentheses and the
            // position stays that of the inner expression.
            return expression(e.expression());
        } else if (e.getChild(0) instanceof ExprContext && second.equals("(")) {
            // The first expr is the callee and every later expr child an argument, so f(a, b)
            // gives MethodInvocation(f, [a, b]).
            node = new MethodInvocation(expr(e.expr(0)),
                    e.expr().stream().skip(1).map(this::expr).collect(Collectors.toList()));
        } else if (second.equals(".") || second.equals("->")) {
            // The member Identifier is positioned at the start of the whole expression, not at the
            // member token.
            node = new MemberExpression(expr(e.expr(0)), at(new Identifier(e.Identifier().getText()), e));
        } else if (first.equals("*") && e.getChildCount() == 2 && e.expr(0).getChildCount() == 1 && e.expr(0).Identifier() != null) {
            // Only * applied directly to one identifier, as in *p, becomes a Dereference; **p or
            // *(p + 1) falls through to the composite case below.
            node = new Dereference((Identifier) expr(e.expr(0)));
        } else if (ASSIGNMENT_OPERATORS.contains(second) && e.getChild(0) instanceof ExprContext) {
            // The left side must be an expr; x += 2 is stored as Assignment(x, 2).
            node = new Assignment(expr(e.expr(0)), expr(e.expr(1)));
        } else {
            // Any other form keeps only its expr and expression children, so operator tokens are
            // dropped: a + b gives a CompositeExpression with the parts a and b.
            node = new CompositeExpression(e.children.stream()
                    .filter(c -> c instanceof ExprContext || c instanceof ExpressionContext)
                    .map(c -> c instanceof ExprContext ? expr((ExprContext) c) : expression((ExpressionContext) c))
                    .collect(Collectors.toList()));
        }
        return at(node, e);
    }

    /**
     * Expects lowercased digits without suffix: 0x means base 16, a longer number with a leading 0
     * base 8, anything else base 10, so 010 gives 8 and 0 alone stays decimal. Unsigned parsing
     * accepts the whole 64-bit range, so 0xffffffffffffffff gives -1 as a long; anything larger
     * throws NumberFormatException.
     */
    private static long integer(final String digits) {
        if (digits.startsWith("0x")) {
            return Long.parseUnsignedLong(digits.substring(2), 16);
        }
        return Long.parseUnsignedLong(digits, digits.length() > 1 && digits.startsWith("0") ? 8 : 10);
    }

    /**
     * Sets the position to context's first token, replacing any earlier one, and returns the same
     * node so that it can wrap a constructor call.
     */
    private static <T extends AbstractRepresentationNode> T at(final T node, final ParserRuleContext context) {
        node.setPosition(new Position(context.getStart().getLine(), context.getStart().getCharPositionInLine()));
        return node;
    }
}
