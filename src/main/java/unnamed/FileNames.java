/*
 * Removes an extension only when its dot comes after the last separator, so a.b/c keeps its name
 * while c.txt becomes c.
 */
package unnamed;

import java.io.File;

final class FileNames {
    private FileNames() {
    }

    static String stripExtension(final String path) {
        final int dot = path.lastIndexOf('.');
        return dot > path.lastIndexOf(File.separatorChar) ? path.substring(0, dot) : path;
    }
}
