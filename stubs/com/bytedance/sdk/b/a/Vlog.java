/* Stand-in for ByteDance's log SDK class (no registry package): i logs the text and answers it. */
package com.bytedance.sdk.b.a;

import android.content.Context;
import android.util.Log;

public final class Vlog {
    public static String i(Context context, String text) {
        Log.i("Vlog", context.getPackageName() + ": " + text);
        return text;
    }
}
