package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.whitesource.analysis.ar.nodes.ARFile;

/**
 * The files that an AstBuilder built.
 */
final class AstResult {
    final List<ARFile> files = new ArrayList<>();
}
