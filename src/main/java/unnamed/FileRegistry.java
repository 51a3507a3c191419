package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.whitesource.analysis.ar.nodes.ARFile;

/**
 * Keeps every parsed file by its path.
 */
final class FileRegistry {
    private final Map<String, ARFile> files = new HashMap<>();

    void register(final ARFile file) {
        files.put(file.getFilepath(), file);
    }
}
