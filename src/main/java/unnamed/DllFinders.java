/*
 * Supplies the default DllFinder: it walks everything below the project folder and returns the
 * first file named after that folder plus .dll, so a folder called runner yields runner.dll.
 */
package unnamed;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import lombok.SneakyThrows;

final class DllFinders {
    /**
     * The assembly named after the project folder, anywhere below it.
     */
    static final DllFinder DEFAULT = DllFinders::findNamedAfterFolder;

    private DllFinders() {
    }

    @SneakyThrows
    private static File findNamedAfterFolder(final File projectDir) {
        // The canonical file turns a path such as . into the real folder's name.
        final String dllName = projectDir.getCanonicalFile().getName() + ".dll";
        // A missing folder gives an empty stream and so ends in the same IllegalStateException as
        // a folder without the assembly.
        try (Stream<Path> paths = projectDir.exists() ? Files.walk(projectDir.toPath()) : Stream.empty()) {
            return paths.filter(p -> p.getFileName().toString().equals(dllName)).findFirst().map(Path::toFile)
                    .orElseThrow(() -> new IllegalStateException("No " + dllName + " below " + projectDir));
        }
    }
}
