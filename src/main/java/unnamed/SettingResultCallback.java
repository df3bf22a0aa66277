package unnamed;

/**
 * Told when a setting that a row's switch changed has been saved, with the code and the data
 * that the saving reports.
 */
public interface SettingResultCallback {
    void onclick(int code, Object data);
}
