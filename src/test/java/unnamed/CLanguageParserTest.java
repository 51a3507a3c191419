/*
 * Exercises the C parser end to end with three inputs: a sample source compiled by gcc so that its
 * object file lies beside it, a source with a syntax error, and a header.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.whitesource.analysis.ar.nodes.ARFile;
import org.whitesource.analysis.ar.nodes.ARType;
import org.whitesource.analysis.ar.nodes.Identifier;
import org.whitesource.analysis.ar.nodes.Literal;
import org.whitesource.analysis.ar.nodes.MemberExpression;
import org.whitesource.analysis.ar.nodes.MethodInvocation;

class CLanguageParserTest {
    private final LanguageParser parser = LanguageParser.forLanguage(Language.C);

    @TempDir
    Path dir;

    @Test
    void buildsMethodsAndReadsSymbols() throws Exception {
        final Path source = Files.copy(Paths.get("src/test/resources/sample.c"), dir.resolve("sample.c"));
        // The object file is written beside the source as sample.o before parsing, and the test
        // stops here if gcc exits with a non-zero code.
        assertEquals(0, new ProcessBuilder("gcc", "-c", source.toString(), "-o", dir.resolve("sample.o").toString())
                .inheritIO().start().waitFor());
        final ARFile file = parser.parseFile(source.toString(), null, null);

        // Methods appear in the order they are defined, so the sample defines twice before main.
        assertEquals(List.of("twice", "main"), file.getDeclarations().stream().map(ARType::getName).collect(Collectors.toList()));
        // Only main's top-level cfg entries are checked, so a call nested inside another node,
        // such as an assignment value, is not collected.
        final Set<String> called = file.getDeclarations().get(1).getCfg().stream().filter(n -> n instanceof MethodInvocation)
                .map(n -> ((MethodInvocation) n).getMethod().toString()).collect(Collectors.toSet());
        assertEquals(Set.of("printf"), called);
        // getDescendants holds declarations and cfg entries only, not the expressions inside them,
        // so no statement-level entry may be a bare identifier, literal or member access.
        file.getDescendants().forEach(n -> {
            assertFalse(n instanceof Identifier || n instanceof Literal || n instanceof MemberExpression, n.toString());
            assertEquals(0, n.getPosition().getLine());
            assertEquals(0, n.getPosition().getColumn());
        });
        // These sets should match the object file's symbols: printf is undefined there, while
        // twice and main are defined.
        assertTrue(file.getExternalMethodsUsedByFile().contains("printf"));
        assertTrue(file.getMethodsDeclaredByFile().containsAll(Set.of("twice", "main")));
    }

    @Test
    void syntaxErrorCarriesTheSource() throws Exception {
        // The + with no right operand is a syntax error; the check only requires the message to
        // include the offending source text.
        final Path source = Files.writeString(dir.resolve("bad.c"), "int f(void) { return 1 +; }\n");
        final RuntimeException e = assertThrows(RuntimeException.class, () -> parser.parseFile(source.toString(), null, null));
        assertTrue(e.getMessage().contains("return 1 +;"));
    }

    @Test
    void onlyCFilesHaveSymbols() throws Exception {
        // No object file is built for this header, and parsing must fail with a message about
        // reading external symbols.
        final Path header = Files.writeString(dir.resolve("sample.h"), "int twice(int n);\n");
        final RuntimeException e = assertThrows(RuntimeException.class, () -> parser.parseFile(header.toString(), null, null));
        assertTrue(e.getMessage().contains("cannot read external symbols"));
    }
}
