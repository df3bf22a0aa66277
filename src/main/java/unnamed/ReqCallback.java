package unnamed;

/**
 * The answer of an upload: the server's message with the parsed data, on success or failure.
 * Both run on the main thread.
 */
public abstract class ReqCallback<T> {

    public abstract void onSuccess(String msg, T data);

    public abstract void onFail(int code, String msg, T data);
}
