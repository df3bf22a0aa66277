package unnamed;

/**
 * Told how an upload of a file goes: its progress as a fraction from 0 to 1 with the bytes sent
 * and the total, then the parsed answer on success, or the code and message on failure (-1 when
 * the network failed).
 */
public interface UploadCallback<T> {

    void onProgress(float progress, long uploadedBytes, long totalBytes);

    void onSuccess(T data);

    void onFail(int code, String msg);
}
