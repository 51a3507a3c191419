/*
 * Keeps absolute paths as they are and resolves relative ones against the inherited root folder.
 */
package unnamed;

import java.io.File;

final class FileResolver extends PathResolver {
    @Override
    File resolve(final String path) {
        final File file = new File(path);
        return file.isAbsolute() ? file : new File(root, path);
    }
}
