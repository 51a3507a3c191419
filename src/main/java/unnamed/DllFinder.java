package unnamed;

import java.io.File;

/**
 * Finds the built assembly of the .NET runner in its project folder.
 */
public interface DllFinder {
    File find(File projectDir);
}
