package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the project under analysis.
 */
public final class ProjectConfig {
    public static ProjectConfig current = new ProjectConfig();

    public final List<File> ignoredFiles = new ArrayList<>();
}
