package unnamed;

import java.io.File;

/**
 * Resolves the paths that a parser is given against a root folder.
 */
abstract class PathResolver {
    File root;

    abstract File resolve(String path);
}
