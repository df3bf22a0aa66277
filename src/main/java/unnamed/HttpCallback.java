package unnamed;

/**
 * The answer of one server request: onSuccess gets the answer parsed into T, onFail the error
 * code and message of a failed or refused request. Both run on the main thread.
 */
public abstract class HttpCallback<T> {

    public abstract void onSuccess(T t);

    public abstract void onFail(int code, String message);
}
