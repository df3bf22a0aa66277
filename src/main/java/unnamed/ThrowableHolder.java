/*
 * Abstract source of a Throwable; each subclass decides what getThrowable returns.
 */
package unnamed;

public abstract class ThrowableHolder {
    public abstract Throwable getThrowable();
}
