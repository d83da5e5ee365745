/*
 * Stand-in for the GroMore mediation SDK (a closed ad service not rebuilt here): the error a load
 * or show fails with.
 */
package com.bytedance.msdk.api;

public final class AdError {
    /** A load for a null or blank advert id. */
    public static final int ERROR_CODE_BLANK_ADVERT_ID = 40001;
    /** A show of an ad that has not loaded, or was already shown. */
    public static final int ERROR_CODE_NOT_READY = 40002;

    public int code;
    public String message;
    /** No third-party network stands behind the stand-in, so these stay 0 and null unless set. */
    public int thirdSdkErrorCode;
    public String thirdSdkErrorMessage;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
