/*
 * Builds two C# libraries with the mcs compiler, where Zoo.dll references Base.dll, and then
 * parses Zoo.dll with the DotNet language parser. A JSON file maps type names to the DLL that
 * declares them. The test checks that superclasses resolve across the two assemblies and that an
 * unmapped base type is reported through the message consumer. After reset it parses the same
 * assembly again with an import map that does not exist, and expects no superclasses to be
 * resolved.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.whitesource.analysis.ar.nodes.ARClass;
import org.whitesource.analysis.ar.nodes.ARFile;
import org.whitesource.analysis.ar.nodes.ARMethod;
import org.whitesource.analysis.ar.nodes.ARType;

class DotNetParserTest {
    @TempDir
    Path dir;

    @Test
    void resolvesSuperclassesAcrossAssemblies() throws Exception {
        final String base = dir.resolve("Base.dll").toString();
        final String zoo = dir.resolve("Zoo.dll").toString();
        mcs("-out:" + base, "src/test/resources/Base.cs");
        // "-r:" compiles Zoo against Base, so types in Zoo can extend Animal and Box, which are
        // declared in Base.
        mcs("-r:" + base, "-out:" + zoo, "src/test/resources/Zoo.cs");
        // Only Animal and Box are mapped to Base.dll; Rodent is left out on purpose, and the
        // Hamster checks depend on that.
        final Path imports = Files.writeString(dir.resolve("imports.json"), new Gson().toJson(Map.of("Animal", base, "Box", base)));
        final List<String> messages = new ArrayList<>();
        // The returned parser is dropped; the test relies on this call with messages::add to send
        // parser messages into the list checked below.
        LanguageParser.forLanguage(Language.DotNet, messages::add);
        final LanguageParser parser = LanguageParser.forLanguage(Language.DotNet, dir.toString());

        final ARFile file = parser.parseFile(zoo, imports.toString(), new File("stubs/dotNet/DotnetPrioritize/PrioritizeArParser"));
        final Map<String, ARClass> classes = file.getDeclarations().stream()
                .collect(Collectors.toMap(ARType::getName, c -> (ARClass) c));
        assertEquals(List.of(classes.get("Dog")), classes.get("Puppy").getProcessedSuperclasses());
        final ARClass animal = classes.get("Dog").getProcessedSuperclasses().get(0);
        assertEquals("Animal", animal.getName());
        // The parent of Animal is the ARFile for Base.dll, so the class was loaded from the
        // referenced assembly and not from Zoo.
        assertEquals(base, ((ARFile) animal.getParent()).getFilepath());
        assertEquals("Box", classes.get("Kennel").getProcessedSuperclasses().get(0).getName());
        assertTrue(classes.get("Dog").getDeclarations().stream()
                .anyMatch(m -> m.getName().equals("Dog") && ((ARMethod) m).isConstructor()));
        // Rodent has no entry in the import map, so Hamster gets an empty superclass list and a
        // logged message rather than an exception.
        assertTrue(classes.get("Hamster").getProcessedSuperclasses().isEmpty());
        assertTrue(messages.stream().anyMatch(m -> m.startsWith("Failed to find containing DLL for type : Rodent")));

        // Zoo's path is parsed again below, and without reset the cached ARFile from the first
        // parse could be returned.
        parser.reset();
        // missing.json is never written, so no type can be mapped to a DLL.
        final ARFile unmapped = parser.parseFile(zoo, dir.resolve("missing.json").toString(), new File("stubs/dotNet/DotnetPrioritize/PrioritizeArParser"));
        assertTrue(unmapped.getDeclarations().stream().filter(c -> c.getName().equals("Dog"))
                .allMatch(c -> ((ARClass) c).getProcessedSuperclasses().isEmpty()));
    }

    /**
     * Prepends "mcs -target:library" to the given arguments and fails the test unless the compiler
     * exits with 0; inheritIO sends compiler output to the test log.
     */
    private static void mcs(final String... args) throws Exception {
        final List<String> command = new ArrayList<>(List.of("mcs", "-target:library"));
        command.addAll(List.of(args));
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
    }
}
