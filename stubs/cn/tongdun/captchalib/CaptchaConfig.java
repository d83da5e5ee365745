/* Stand-in for the Tongdun captcha SDK; TDCaptcha says what it does. */
package cn.tongdun.captchalib;

public final class CaptchaConfig {
    public String appName;
    /** The device's risk token the captcha is tied to. */
    public String tokenId;
    public CaptchaListener listener;

    public static final class Builder {
        private final CaptchaConfig config = new CaptchaConfig();

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder tokenId(String tokenId) {
            config.tokenId = tokenId;
            return this;
        }

        public Builder listener(CaptchaListener listener) {
            config.listener = listener;
            return this;
        }

        public CaptchaConfig build() {
            return config;
        }
    }
}
