/*
 * Reads a .NET file into an ARFile. An external AR parser tool writes JSON for the file, and the
 * shared Gson deserialises it. An optional JSON symbols file maps type names to DLL paths. After
 * loading, each class's superclass expressions are looked up first in the same file, then in the
 * DLL the map names for the type. That DLL is parsed through the base parseFile and its cache. The
 * tool directory is a static field shared by all instances, overwritten by the constructor and by
 * any non-null dir argument.
 */
package unnamed;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.Consumer;

import lombok.SneakyThrows;

import org.whitesource.analysis.ar.nodes.ARClass;
import org.whitesource.analysis.ar.nodes.ARFile;
import org.whitesource.analysis.ar.nodes.ARMethod;
import org.whitesource.analysis.ar.nodes.ARType;

public final class DotNetParser extends LanguageParser {
    /**
     * Static, so constructing any DotNetParser or reading with a non-null dir changes it for every
     * instance.
     */
    private static File dotNetProjectDir;
    private String importsPath;
    private Map<String, String> typeToDll;
    private final Consumer<String> logger;
    public DllFinder dllFinder;

    static {
        // Default used until a constructor or readFile replaces it.
        DotNetParser.dotNetProjectDir = new File(PathUtils.normalize("../../dotNet/DotnetPrioritize/PrioritizeArParser"));
    }

    private DotNetParser(final File projectDir, DllFinder dllFinder, final Consumer<String> logger) {
        super();
        DotNetParser.dotNetProjectDir = projectDir;
        this.dllFinder = dllFinder;
        this.logger = logger;
    }

    DotNetParser(final File projectDir, final Consumer<String> logger) {
        // Uses DllFinders.DEFAULT as the finder; the private constructor is the one that accepts a
        // custom finder.
        this(projectDir, DllFinders.DEFAULT, logger);
    }

    @Override
    protected final void markConstructors(final ARType parentNode) {
        parentNode.getDescendants().forEach(n -> {
            if (n instanceof ARClass) {
                final ARClass arc = (ARClass) n;
                arc.getDirectSubtypes().forEach(subtype -> {
                    if (subtype instanceof ARMethod && subtype.getName().equals(arc.getName())) {
                        ((ARMethod) subtype).setConstructor(true);
                    }
                });
            }
        });
    }

    @Override
    @SneakyThrows
    protected final ARFile readFile(final String filePath, String symbolsPath, File dir) {
        if (dir != null) {
            DotNetParser.dotNetProjectDir = dir;
        }
        // The symbols file is JSON mapping a type name to its DLL path. If the file is missing,
        // typeToDll is cleared, so no earlier map is used and resolveType reports each lookup.
        if (symbolsPath != null) {
            // When symbolsPath is null, importsPath and typeToDll keep whatever an earlier call
            // loaded.
            this.importsPath = symbolsPath;
            try (FileReader reader = new FileReader(this.importsPath)) {
                // Deserialised as a raw Map; resolveType reads values as String, so the JSON
                // values must be string paths.
                typeToDll = new Gson().fromJson(reader, Map.class);
            } catch (FileNotFoundException ignored) {
                typeToDll = null;
            }
        }
        // The output name is the input's base name plus .json under rootPath, e.g. lib/Foo.dll
        // becomes rootPath/Foo.dll.json, so inputs with equal names in different folders share one
        // output file.
        final File arFile = new File(rootPath, new File(filePath).getName() + ".json").getCanonicalFile();
        final ArParserRunner arParser = new ArParserRunner(
                DotNetParser.dotNetProjectDir.toString(), this.dllFinder, filePath, arFile.getCanonicalPath(), this.importsPath);

        // The tool must finish writing arFile before it is read back.
        arParser.run();
        final String arString = FileUtils.read(arFile, StandardCharsets.UTF_8);
        final ARFile parsedFile = this.gson.fromJson(arString, ARFile.class);

        // resolve additional superclasses from imported files
        parsedFile.getDescendants().stream()
                .filter(n -> n instanceof ARClass)
                .map(n -> (ARClass) n)
                .forEach(arc -> arc.getSuperClassExpressions()
                        .forEach(superClassExpr -> {
                            final String expr = superClassExpr.toString();
                            // resolveSuperclass also records a match in the class's processed
                            // superclasses, so finding it here is enough.
                            ARClass superClass = resolveSuperclass(parsedFile, arc, expr);

                            if (superClass == null) {
                                // The parsed file's own path is passed as the current DLL, so a
                                // type mapped back to this same file is not parsed again.
                                ARFile superClassFile = resolveType(expr, parsedFile.getFilepath());
                                if (superClassFile != null) {
                                    // The returned class is unused; the call matters only for
                                    // adding the superclass to arc.
                                    resolveSuperclass(superClassFile, arc, expr);
                                }
                            }
                        }));
        return parsedFile;
    }

    /**
     * Returns null, after logging when a logger exists, if no map is loaded, if the type is not in
     * the map, or if the map points at the current file. Otherwise it parses the mapped DLL, which
     * runs readFile again with the same imports file.
     */
    private ARFile resolveType(String type, String currentDll) {
        if (typeToDll == null) {
            if (logger != null) {
                logger.accept("type2DllPath is null, cannot look for " + type);
            }
            return null;
        }
        String key = stripGenerics(type);
        final String typeDllPath;
        if ((typeDllPath = typeToDll.get(key)) == null) {
            if (logger != null) {
                String msg = "Failed to find containing DLL for type : " + type +
                        ", check imports file " + importsPath;
                logger.accept(msg);
            }
            return null;
        } else if (!typeDllPath.equals(currentDll)) {
            try {
                // Going through parseFile reuses its cache, so a DLL referenced by many classes is
                // parsed once per canonical path until reset.
                return super.parseFile(typeDllPath, importsPath, dotNetProjectDir);
            } catch (FileNotAllowedException e) {
                throw new RuntimeException("External file could not be parsed : "
                        + type + ", check imports file " + importsPath + " " + e.getMessage());
            }
        }
        // expected to find the type in the file
        String msg = "Failed to find  " + type + " in " + currentDll + ". This is a bug. ";
        if (logger != null) {
            logger.accept(msg);
        }
        return null;
    }

    /**
     * Cuts everything from the first '<' onward: List<int> gives List and Dictionary<K,V> gives
     * Dictionary. Outer<T>.Inner also gives Outer but logs a warning, since text follows the last
     * '>'. Names without '<' are returned unchanged.
     */
    private String stripGenerics(String type) {
        String key = type;
        if (type.contains("<")) {
            int start = type.indexOf('<');
            int end = type.lastIndexOf('>');
            key = type.substring(0, start);

            if (hasContentAfter(type, end) && logger != null) {
                logger.accept("Unexpected class name with generics: " + type + ". After removing: " + key);
            }
        }
        return key;
    }

    private static boolean hasContentAfter(String input, int end) {
        // True when any character follows index end; if no '>' exists, end is -1 and any non-empty
        // input counts.
        return end < input.length() - 1;
    }

    private ARClass resolveSuperclass(ARFile file, ARClass arc, String superClassExpr) {
        // Generic arguments are removed so Base<T> matches a declaration named Base.
        String cleanName = stripGenerics(superClassExpr);
        ARClass superClass = findClassByName(file, cleanName);
        if (superClass != null) {
            arc.getProcessedSuperclasses().add(superClass);
        }
        return superClass;
    }

    /**
     * Searches descendants in the given file by node name
     *
     * @param file  file
     * @param clazz name of class
     * @return ARClass found with given name or null none found.
     */
    private ARClass findClassByName(ARType file, String clazz) {
        // Depth first in declaration order: a declaration is tested, then its nested declarations,
        // before the next sibling; the first name match wins.
        for (ARType decl : file.getDeclarations()) {
            if (decl instanceof ARClass && decl.getName().equals(clazz)) {
                return (ARClass) decl;
            }
            ARClass found = findClassByName(decl, clazz);
            if (found != null) {
                return found;
            }
        }
        return null;
    }


}
