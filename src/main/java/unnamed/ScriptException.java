package unnamed;

/**
 * An external tool exited with an error; detail is what it wrote to its error output.
 */
public class ScriptException extends RuntimeException {
    public final String detail;

    public ScriptException(final String detail) {
        super(detail);
        this.detail = detail;
    }
}
