/* Stand-in for the Tongdun captcha SDK; TDCaptcha says what it does. */
package cn.tongdun.captchalib;

public interface CaptchaListener {
    /** Passed: the token is what the backend checks with the captcha service. */
    void onSuccess(String validateToken);

    void onFailed(int code, String message);
}
