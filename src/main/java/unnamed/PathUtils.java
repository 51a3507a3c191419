/*
 * Path helpers: normalising a path string, choosing the first of several programs that exists, and
 * testing whether one file lies under a folder.
 */
package unnamed;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

final class PathUtils {
    private PathUtils() {
    }

    static String normalize(final String path) {
        return Paths.get(path).normalize().toString();
    }

    /**
     * The first candidate that is a file, or a command on the PATH.
     */
    static String firstExisting(final String... candidates) {
        for (String candidate : candidates) {
            // A candidate counts if it is a file as given, relative to the working folder, or if
            // some PATH folder holds an executable with exactly that name; no extension is added.
            if (new File(candidate).isFile() || Arrays.stream(System.getenv("PATH").split(File.pathSeparator))
                    .anyMatch(dir -> new File(dir, candidate).canExecute())) {
                return candidate;
            }
        }
        throw new IllegalStateException("None found of " + Arrays.toString(candidates));
    }

    static boolean isWithin(final File parent, final File child) {
        // Both paths are made absolute and normalised, and Path.startsWith compares whole name
        // elements, so /a/bc is not within /a/b, while /a/b/../b/c is.
        return absolute(child).startsWith(absolute(parent));
    }

    private static Path absolute(final File file) {
        return file.toPath().toAbsolutePath().normalize();
    }
}
