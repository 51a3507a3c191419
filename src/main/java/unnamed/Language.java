/*
 * The language names; ParseExample picks one by its exact name, such as C.
 */
package unnamed;

public enum Language {
    Python, DotNet, C
}
