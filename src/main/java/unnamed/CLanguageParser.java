/*
 * Reads a C source file into an ARFile. It resolves the path against rootPath, parses it with the
 * held ANTLR parser and builds the tree with AstBuilder. It then zeroes every position and prunes
 * control-flow nodes. Only .c files return a result: the object file of the same base name with a
 * .o extension is scanned, and its symbols are added to the file. Any other extension throws after
 * the parse is done. markConstructors flags methods named like their enclosing class.
 */
package unnamed;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.antlr.v4.runtime.ParserRuleContext;
import org.whitesource.analysis.ar.nodes.ARClass;
import org.whitesource.analysis.ar.nodes.ARFile;
import org.whitesource.analysis.ar.nodes.ARMethod;
import org.whitesource.analysis.ar.nodes.ARType;
import org.whitesource.analysis.ar.nodes.AbstractRepresentationNode;
import org.whitesource.analysis.ar.nodes.Identifier;
import org.whitesource.analysis.ar.nodes.Literal;
import org.whitesource.analysis.ar.nodes.MemberExpression;
import org.whitesource.analysis.ar.nodes.Position;

public final class CLanguageParser extends LanguageParser {

    private final FileResolver resolver;
    private final AntlrParserHolder parserHolder;

    CLanguageParser(FileResolver resolver, AntlrParserHolder parserHolder) {
        super();
        this.resolver = resolver;
        this.parserHolder = parserHolder;
    }

    @Override
    protected final void markConstructors(final ARType parentNode) {
        // Only direct subtypes of each class are checked, so a method named Foo inside class Foo
        // is marked, but one nested deeper is not.
        parentNode.getDescendants().forEach(
            n -> {
                if (n instanceof ARClass) {
                    final ARClass arc = (ARClass) n;
                    arc.getDirectSubtypes().forEach(subtype -> {
                        if (subtype instanceof ARMethod && subtype.getName().equals(arc.getName())) {
                            ((ARMethod) subtype).setConstructor(true);
                        }
                    });
                }
            }
        );
    }

    @Override
    protected final ARFile readFile(final String filePath, String symbolsPath, File dir) {
        PathResolver pathResolver = (PathResolver) this.resolver;
        // The root is reset from the static rootPath on every read, so a later forLanguage call
        // with a new root affects the next file resolved.
        pathResolver.root = new File(rootPath);
        final File file = this.resolver.resolve(filePath);
        final String absolutePath = file.getAbsolutePath();
        final ARFile arFile = new AstBuilder(absolutePath)
                .build((ParserRuleContext) parserHolder.parser.parse(absolutePath)).files.get(0);
        arFile.setName(filePath);

        // Every descendant gets Position(0, 0), so no source positions from the parse survive.
        arFile.getDescendants().forEach(o -> o.setPosition(new Position(0, 0)));
        stripNodes(arFile);
        if (filePath.endsWith(".c")) {
            SymbolScanner symbolScanner = new SymbolScanner(rootPath);
            String noExt = FileNames.stripExtension(filePath);
            String objectFilePath = noExt + ".o";
            // Symbols come from the compiled object, not the source: usedSymbols become the file's
            // external methods and declaredSymbols its declared methods.
            symbolScanner.scanObject(objectFilePath);
            arFile.getExternalMethodsUsedByFile().addAll(symbolScanner.usedSymbols);
            arFile.getMethodsDeclaredByFile().addAll(symbolScanner.declaredSymbols);
            return arFile;
        }
        // Headers and any non-.c path reach here only after the full parse and tree build have
        // run.
        throw new RuntimeException("cannot read external symbols if file has no c extension: " + filePath);
    }

    /**
     * Prunes this node's control flow, then recurses through each declaration depth first. Nodes
     * of other kinds keep their order.
     */
    private void stripNodes(ARType n) {
        // drop bare identifiers, literals and member expressions from the control flow
        List<AbstractRepresentationNode> toRemove = n.getCfg().stream().filter(c -> c instanceof Identifier || c instanceof Literal || c instanceof MemberExpression).collect(Collectors.toList());
        n.getCfg().removeAll(toRemove);
        for (ARType decl: n.getDeclarations()) {
            stripNodes(decl);
        }
    }


}
