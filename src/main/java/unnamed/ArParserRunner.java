/*
 * Runs the AR runner assembly as a child process with standard output discarded, and turns a
 * non-zero exit code into a ScriptException that holds the runner's error output.
 */
package unnamed;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.SneakyThrows;

/**
 * Runs the .NET AR runner on one assembly; it writes the JSON tree to the output path.
 */
@AllArgsConstructor
final class ArParserRunner {
    private final String projectDir;
    private final DllFinder dllFinder;
    private final String input;
    private final String output;
    private final String imports;

    @SneakyThrows
    void run() {
        // The host is dotnet if found, else mono; the arguments are the assembly that dllFinder
        // finds, then input, output and, when not null, imports.
        final List<String> commandLine = new ArrayList<>(Arrays.asList(PathUtils.firstExisting("dotnet", "mono"),
                dllFinder.find(new File(projectDir)).getPath(), input, output));
        if (imports != null) {
            commandLine.add(imports);
        }
        final Process process = new ProcessBuilder(commandLine).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // The error output is read to its end before waitFor, so a full pipe cannot stall the
        // child while this thread waits.
        final String errors = new String(process.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new ScriptException(errors);
        }
    }
}
