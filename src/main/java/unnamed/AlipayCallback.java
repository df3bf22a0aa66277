package unnamed;

/**
 * Hears the end of an Alipay payment: Alipay's result status ("9000" is paid) and its message.
 */
public interface AlipayCallback {

    void payResult(String resultStatus, String msg);
}
