/*
 * Runs nm on one object file for each scanObject call, and sorts each symbol line by its type
 * letter into two sets that keep growing across calls: U marks a symbol that is used but not
 * defined, T or t a defined function. Relative paths are taken from root.
 */
package unnamed;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import lombok.SneakyThrows;

/**
 * Reads the symbols of an object file with nm: undefined ones are used, defined functions declared.
 */
final class SymbolScanner {
    private final String root;
    final Set<String> usedSymbols = new HashSet<>();
    final Set<String> declaredSymbols = new HashSet<>();

    SymbolScanner(final String root) {
        this.root = root;
    }

    @SneakyThrows
    void scanObject(final String objectPath) {
        final File file = new File(objectPath).isAbsolute() ? new File(objectPath) : new File(root, objectPath);
        // Error output is merged into standard output so that nm's failure message reaches the
        // exception.
        final Process process = new ProcessBuilder("nm", file.getPath()).redirectErrorStream(true).start();
        final String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IllegalStateException("nm failed on " + file + ": " + output);
        }
        for (String line : output.split("\n")) {
            // An nm line holds value, type and name, or only type and name for an undefined
            // symbol, so the last two fields are used: U printf adds printf to used, and
            // 0000000000000000 T main adds main to declared.
            final String[] parts = line.trim().split("\\s+");
            if (parts.length < 2) {
                continue;
            }
            final String type = parts[parts.length - 2];
            final String name = parts[parts.length - 1];
            if (type.equals("U")) {
                usedSymbols.add(name);
            } else if (type.equalsIgnoreCase("T")) {
                declaredSymbols.add(name);
            }
        }
    }
}
