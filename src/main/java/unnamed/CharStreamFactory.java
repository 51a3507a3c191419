package unnamed;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Path;

import org.antlr.v4.runtime.CharStream;
import org.antlr.v4.runtime.CharStreams;

final class CharStreamFactory {
    private CharStreamFactory() {
    }

    static CharStream fromPath(final Path path, final Charset charset) throws IOException {
        return CharStreams.fromPath(path, charset);
    }
}
