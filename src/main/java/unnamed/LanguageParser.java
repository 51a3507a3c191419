/*
 * Base for the per-language parsers. It hands out one lazily created parser per language from
 * static fields, and parseFile turns a path into a prepared ARFile. parseFile applies the
 * exclusion rule and canonicalises the path. On a cache miss it calls the subclass's readFile,
 * runs the node visitor, registers the file, lets the subclass mark constructors and initialises
 * control flow. Results stay cached by canonical path until reset replaces the cache and the other
 * per-instance state. rootPath is static, shared by all parsers and changed by any forLanguage
 * call given a new root.
 */
package unnamed;

import com.google.common.base.Strings;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.function.Consumer;

import org.whitesource.analysis.ar.nodes.ARClass;
import org.whitesource.analysis.ar.nodes.ARFile;
import org.whitesource.analysis.ar.nodes.ARMethod;
import org.whitesource.analysis.ar.nodes.ARType;
import org.whitesource.analysis.ar.nodes.AbstractRepresentationNode;
import org.whitesource.analysis.ar.nodes.Assignment;
import org.whitesource.analysis.ar.nodes.BooleanLiteral;
import org.whitesource.analysis.ar.nodes.BytesLiteral;
import org.whitesource.analysis.ar.nodes.CompositeExpression;
import org.whitesource.analysis.ar.nodes.DefaultAssignment;
import org.whitesource.analysis.ar.nodes.FloatLiteral;
import org.whitesource.analysis.ar.nodes.Identifier;
import org.whitesource.analysis.ar.nodes.Import;
import org.whitesource.analysis.ar.nodes.ImportAll;
import org.whitesource.analysis.ar.nodes.Literal;
import org.whitesource.analysis.ar.nodes.LongLiteral;
import org.whitesource.analysis.ar.nodes.MemberExpression;
import org.whitesource.analysis.ar.nodes.MethodInvocation;
import org.whitesource.analysis.ar.nodes.NoneLiteral;
import org.whitesource.analysis.ar.nodes.Return;
import org.whitesource.analysis.ar.nodes.StringLiteral;
import org.whitesource.analysis.ar.nodes.UnpackArgument;

public abstract class LanguageParser {
    /**
     * Shared by every parser instance; subclasses read it when resolving files and placing tool
     * output.
     */
    protected static String rootPath;

    static {
        rootPath = FileUtils.defaultDir().getAbsolutePath();
    }

    /**
     * One instance per language, created on first request and then reused for the life of the
     * process.
     */
    private static PythonParser pythonParser;
    private static DotNetParser dotNetParser;
    private static CLanguageParser cParser;

    protected final Gson gson;

    {
        // The literalType field picks the concrete Literal class, e.g. a literal tagged INT
        // becomes a LongLiteral.
        final RuntimeTypeAdapterFactory<Literal> literalFactory = RuntimeTypeAdapterFactory.of(Literal.class, "literalType")
                .registerSubtype(LongLiteral.class, "INT")
                .registerSubtype(StringLiteral.class, "STR")
                .registerSubtype(BytesLiteral.class, "BYTES")
                .registerSubtype(BooleanLiteral.class, "BOOL")
                .registerSubtype(NoneLiteral.class, "NONE")
                .registerSubtype(FloatLiteral.class, "FLOAT");
        // ARType and the general node type share the node_type tag, so FILE, CLASS and METHOD
        // resolve the same way whether a field is declared as ARType or as a plain node.
        final RuntimeTypeAdapterFactory<ARType> typeFactory = RuntimeTypeAdapterFactory.of(ARType.class, "node_type")
                .registerSubtype(ARFile.class, "FILE")
                .registerSubtype(ARClass.class, "CLASS")
                .registerSubtype(ARMethod.class, "METHOD");
        final RuntimeTypeAdapterFactory<AbstractRepresentationNode> nodeFactory = RuntimeTypeAdapterFactory.of(AbstractRepresentationNode.class, "node_type")
                .registerSubtype(ARFile.class, "FILE")
                .registerSubtype(ARMethod.class, "METHOD")
                .registerSubtype(ARClass.class, "CLASS")
                .registerSubtype(Literal.class, "LITERAL")
                .registerSubtype(Identifier.class, "IDENTIFIER")
                .registerSubtype(Assignment.class, "ASSIGNMENT")
                .registerSubtype(DefaultAssignment.class, "DEFAULT_ASSIGNMENT")
                .registerSubtype(UnpackArgument.class, "UNPACK_ARG")
                .registerSubtype(Import.class, "IMPORT")
                .registerSubtype(ImportAll.class, "IMPORT_ALL")
                .registerSubtype(MemberExpression.class, "MEMBER_EXPRESSION")
                .registerSubtype(CompositeExpression.class, "COMPOSITE")
                .registerSubtype(Return.class, "RETURN")
                .registerSubtype(MethodInvocation.class, "METHOD_INVOCATION");
        this.gson = new GsonBuilder().registerTypeAdapterFactory(
                literalFactory).registerTypeAdapterFactory(typeFactory).registerTypeAdapterFactory(nodeFactory).create();
    }

    /**
     * Keyed by canonical path; no size or expiry limit is set, so entries live until reset.
     */
    private Cache<String, ARFile> fileCache;
    protected ScriptAnalysis analysis;
    private FileRegistry fileRegistry;
    private NodeVisitor visitor;
    private Set<String> excludedPaths;

    LanguageParser() {
        this.fileCache = CacheBuilder.newBuilder().concurrencyLevel(1).build();
        this.analysis = new ScriptAnalysis();
        this.fileRegistry = new FileRegistry();
        this.visitor = new NodeVisitor(this);
        this.excludedPaths = new HashSet<>();
    }

    public static synchronized LanguageParser forLanguage(final Language language) {
        return forLanguage(language, null, null);
    }

    public static synchronized LanguageParser forLanguage(final Language language, final String newRootPath) {
        return forLanguage(language, newRootPath, null);
    }

    public static synchronized LanguageParser forLanguage(final Language language, final Consumer<String> logger) {
        return forLanguage(language, null, logger);
    }

    /**
     * newRootPath, when non-null, changes rootPath before dispatch, which also affects parsers
     * already created. The logger reaches only a DotNet parser created by this call; later calls
     * return the existing instance with its first logger.
     */
    private static LanguageParser forLanguage(final Language language, String newRootPath, final Consumer<String> logger) {
        if (newRootPath != null) {
            rootPath = newRootPath;
        }
        switch (language) {
            case Python: {
                if (pythonParser == null) {
                    pythonParser = new PythonParser(pythonParserDir());
                }
                return pythonParser;
            }
            case DotNet: {
                if (dotNetParser == null) {
                    dotNetParser = new DotNetParser(dotNetParserDir(), logger);
                }
                return dotNetParser;
            }
            case C:
                if (cParser == null) {
                    // The C parser shares one AntlrFileParser through the holder for all files it
                    // reads.
                    cParser = new CLanguageParser(new FileResolver(), new AntlrParserHolder(new AntlrFileParser()));
                }
                return cParser;
            default: {
                throw new UnsupportedOperationException("Unsupported language " + language);
            }
        }
    }

    private static File dotNetParserDir() {
        final Path path = Paths.get("../../dotNet/DotnetPrioritize/PrioritizeArParser");
        // Looks two levels up for the project file first; the one-level-up fallback is returned
        // without an existence check.
        if (Paths.get(path.toString(), "PrioritizeArParser.csproj").toFile().exists()) {
            return path.toFile();
        }

        return Paths.get("../dotNet/DotnetPrioritize/PrioritizeArParser").toFile();
    }

    private static File pythonParserDir() {
        final Path path = Paths.get("..", "python");
        // The python folder is used when it holds run.bat; otherwise the nested python/python
        // folder is returned unchecked.
        if (Paths.get(path.toString(), "run.bat").toFile().exists()) {
            return path.toFile();
        }
        return Paths.get("..", "python", "python").toFile();

    }

    /**
     * Static state such as rootPath and subclass fields are left untouched; only the cache,
     * registry, analysis, visitor and exclusions are replaced.
     */
    public final void reset() {
        this.fileCache = CacheBuilder.newBuilder().concurrencyLevel(1).build();
        this.fileRegistry = new FileRegistry();
        this.analysis = new ScriptAnalysis();
        this.visitor = new NodeVisitor(this);
        this.excludedPaths = new HashSet<>();
    }

    public final ARFile parseFile(final String filePath, final String symbolsPath, final File importsDir) {
        // With an empty excludedPaths every path passes. Otherwise a path passes only if it lies
        // within one of ProjectConfig.current.ignoredFiles or contains one of the excludedPaths
        // strings as a substring; else FileNotAllowedException is thrown.
        boolean allowed = excludedPaths.isEmpty();
        if (!allowed) {
            Iterator<File> ignoredFiles = ProjectConfig.current.ignoredFiles.iterator();
            File currentFile = new File(filePath);
            while (ignoredFiles.hasNext()) {
                final File ignoredFile = ignoredFiles.next();
                if (PathUtils.isWithin(ignoredFile, currentFile)) {
                    allowed = true;
                    break;
                }
            }
            if (!allowed) {
                Iterator<String> paths = this.excludedPaths.iterator();
                while (paths.hasNext()) {
                    final String segment = paths.next();
                    if (filePath.contains(segment)) {
                        allowed = true;
                        break;
                    }
                }
            }
        }
        if (!allowed) {
            throw new FileNotAllowedException(filePath);
        }
        if (Strings.isNullOrEmpty(filePath)) {
            throw new EmptyPathException("Filepath cannot be null or empty");
        }
        // Canonicalising first means a/../b.py and b.py share one cache entry.
        final String canonicalPath = canonicalPath(filePath);

        try {
            // Guava runs this loader at most once per key; its exceptions arrive wrapped, which is
            // why the handler below inspects getCause.
            return fileCache.get(canonicalPath, () -> {
                ARFile file = readFile(canonicalPath, symbolsPath, importsDir);
                file.accept(visitor, null);
                fileRegistry.register(file);
                markConstructors(file);
                // Control flow is initialised for every descendant type before the file's own
                // initCfg.
                file.getDescendants().forEach(child -> {
                    if (child instanceof ARType) {
                        ((ARType) child).initCfg();
                    }
                });
                file.initCfg();
                return file;
            });
        } catch (Exception e) {
            // A script failure whose detail mentions SyntaxError becomes a ParseSyntaxException.
            if (e.getCause() != null && e.getCause() instanceof ScriptException && ((ScriptException) e.getCause()).detail.contains("SyntaxError")) {
                throw new ParseSyntaxException(this, filePath, e);
            }
            // Other unchecked failures from readFile, such as those from the C or .NET readers,
            // are rethrown with the cache wrapper removed.
            if (e.getCause() instanceof RuntimeException && !(e.getCause() instanceof ScriptException)) {
                throw new RuntimeException(e.getCause());
            }
            // Everything else, including a ScriptException without SyntaxError, becomes a
            // ParseFailedException carrying the original message.
            throw new ParseFailedException(this, String.format("Couldn't parse file at %s. Details = %s", filePath, e.getMessage()), e);
        }
    }

    protected abstract void markConstructors(ARType parentNode);

    protected abstract ARFile readFile(String filePath, String symbolsPath, File dir);

    private static String canonicalPath(String filePath) {
        try {
            return new File(filePath).getCanonicalPath();
        } catch (final IOException e) {
            throw new RuntimeException("Couldn't find canonical path for given filepath: " + filePath, e);
        }
    }

    public final void clearCache() {
        // Unlike reset, the entries stay cached; only each file's data is cleared.
        this.fileCache.asMap().forEach((key, value) -> value.clearData());
    }
}
