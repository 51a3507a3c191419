/*
 * Runs the Python parser on sample.py and on temporary files, using the tool in stubs/python. The
 * tests check constructor marking, parent links and control flow graphs, the exception type for
 * syntax errors versus tool failures, and caching of parse results by path. JUnit creates a new
 * test instance for each method by default, so every test starts with an empty parser cache.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.whitesource.analysis.ar.nodes.ARClass;
import org.whitesource.analysis.ar.nodes.ARFile;
import org.whitesource.analysis.ar.nodes.ARMethod;
import org.whitesource.analysis.ar.nodes.MethodInvocation;

class PythonParserTest {
    private static final File TOOL = new File("stubs/python");
    private static final String SAMPLE = "src/test/resources/sample.py";

    private final LanguageParser parser = LanguageParser.forLanguage(Language.Python);

    @TempDir
    Path dir;

    @Test
    void marksClassConstructorsOnly() {
        final ARFile file = parser.parseFile(SAMPLE, null, TOOL);
        final ARClass greeter = (ARClass) file.getDeclarations().get(0);
        final ARMethod init = (ARMethod) greeter.getDeclarations().get(0);
        assertTrue(init.isConstructor());
        // The first declaration nested inside the constructor is itself a method, but it is not
        // marked as a constructor.
        assertFalse(((ARMethod) init.getDeclarations().get(0)).isConstructor());
        greeter.getDeclarations().forEach(method -> assertSame(greeter, method.getParent()));
        assertTrue(init.getCfg().stream().anyMatch(n -> n instanceof MethodInvocation));
        // The file-level control flow graph ends with a method invocation.
        assertInstanceOf(MethodInvocation.class, file.getCfg().get(file.getCfg().size() - 1));
    }

    @Test
    void reportsSyntaxAndToolErrors() throws Exception {
        // "def (" is invalid Python and must raise ParseSyntaxException, while a path that does
        // not exist must raise ParseFailedException instead.
        final Path bad = Files.writeString(dir.resolve("bad.py"), "def (\n");
        assertThrows(ParseSyntaxException.class, () -> parser.parseFile(bad.toString(), null, TOOL));
        final String missing = dir.resolve("missing.py").toString();
        assertThrows(ParseFailedException.class, () -> parser.parseFile(missing, null, TOOL));
    }

    @Test
    void cachesUntilReset() throws Exception {
        // Copying the sample into the temp directory lets the test delete the file later without
        // touching the shared resource.
        final String copy = Files.copy(Paths.get(SAMPLE), dir.resolve("cached.py")).toString();
        final ARFile first = parser.parseFile(copy, null, TOOL);
        assertSame(first, parser.parseFile(copy, null, TOOL));
        parser.reset();
        final ARFile second = parser.parseFile(copy, null, TOOL);
        assertNotSame(first, second);
        // After clearCache and deleting the source file, the same second instance is still
        // returned, so clearCache does not drop this entry the way reset does.
        parser.clearCache();
        Files.delete(Paths.get(copy));
        assertSame(second, parser.parseFile(copy, null, TOOL));
    }
}
