package unnamed;

import com.google.gson.GsonBuilder;

import java.io.File;

import org.whitesource.analysis.ar.nodes.ARFile;

/**
 * Parses one file and prints its tree as JSON.
 * Arguments: Python|DotNet|C, the file, and optionally the symbols or imports file and the tool's
 * folder; "-" stands for no symbols file. The tools write their outputs beside the file.
 */
public final class ParseExample {
    private ParseExample() {
    }

    public static void main(final String[] args) {
        final String path = new File(args[1]).getAbsolutePath();
        final LanguageParser parser = LanguageParser.forLanguage(Language.valueOf(args[0]), new File(path).getParent());
        final ARFile file = parser.parseFile(path, args.length > 2 && !args[2].equals("-") ? args[2] : null,
                args.length > 3 ? new File(args[3]) : null);
        System.out.println(new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(file));
    }
}
