/*
 * Small file helpers: the current working folder as an absolute File, and a whole file read into
 * one string in the given charset.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

final class FileUtils {
    private FileUtils() {
    }

    static File defaultDir() {
        return new File("").getAbsoluteFile();
    }

    static String read(final File file, final Charset charset) throws IOException {
        return Files.readString(file.toPath(), charset);
    }
}
