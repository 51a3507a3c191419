/*
 * Reads a Python file by running an external script through ScriptAnalysis and deserialising its
 * JSON output into an ARFile with the shared Gson. The interpreter and launch command are resolved
 * lazily on the first read and then kept. The command is stored on analysis, so after reset, which
 * replaces analysis, the next read resolves it again.
 */
package unnamed;

import java.io.File;

import org.whitesource.analysis.ar.nodes.ARClass;
import org.whitesource.analysis.ar.nodes.ARFile;
import org.whitesource.analysis.ar.nodes.ARMethod;
import org.whitesource.analysis.ar.nodes.ARType;

public final class PythonParser extends LanguageParser {
    protected PythonParser(final File parserDir) {
        super();
        this.parserDir = parserDir;
    }

    public final File parserDir;
    public String pythonExe;
    public String scriptCommand;

    @Override
    protected final ARFile readFile(final String filePath, final String symbolsPath, final File dir) {
        if (this.pythonExe == null) {
            this.pythonExe = PathUtils.firstExisting("python", "python3");
        }
        if (this.analysis.command == null) {
            // dir matters only while no command is set; later reads keep the first tool directory.
            final File toolDir = dir != null ? dir : this.parserDir;
            this.analysis.command = PathUtils.normalize(PathUtils.firstExisting(toolDir + File.separator + "run.bat", toolDir + File.separator + "run.sh"));
            if (this.analysis.command.endsWith("run.sh")) {
                // A shell script is launched through sh with the interpreter as its argument, e.g.
                // sh /tools/run.sh python3.
                this.analysis.command = "sh " + this.analysis.command + " " + this.pythonExe;
            }
        }
        final String json = this.analysis.analyze(filePath, symbolsPath);
        return this.gson.fromJson(json, ARFile.class);
    }

    @Override
    protected final void markConstructors(final ARType parentNode) {
        // A function is a constructor if it is a subnode of a class and is named "__init__"
        parentNode.getDescendants().forEach(n -> {
            // Only methods whose direct parent is a class count, so an __init__ nested inside a
            // function is not marked.
            if (n instanceof ARMethod && n.getParent() instanceof ARClass) {
                final ARMethod arm = (ARMethod) n;
                if (arm.getName().equals("__init__")) {
                    arm.setConstructor(true);
                }
            }
        });
    }
}
