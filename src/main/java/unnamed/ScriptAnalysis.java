package unnamed;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.SneakyThrows;

/**
 * Runs an external analysis tool on one file and returns what it prints.
 */
final class ScriptAnalysis {
    /**
     * The tool's command line, split on spaces; the file and the symbols path are appended.
     */
    String command;

    @SneakyThrows
    String analyze(final String filePath, final String symbolsPath) {
        final List<String> commandLine = new ArrayList<>(Arrays.asList(command.split(" ")));
        commandLine.add(filePath);
        if (symbolsPath != null) {
            commandLine.add(symbolsPath);
        }
        final File errors = File.createTempFile("analysis", ".err");
        try {
            final Process process = new ProcessBuilder(commandLine).redirectError(errors).start();
            final String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) {
                throw new ScriptException(Files.readString(errors.toPath()));
            }
            return output;
        } finally {
            errors.delete();
        }
    }
}
