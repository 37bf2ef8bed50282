/*
 * Toast helper for lengths other than Toast's two fixed durations.
 */
package com.example.shareapp.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class Tools {

    /**
     * 显示 Toast，millis 毫秒后关闭
     */
    public static void showMyToast(Context context, String text, int millis) {
        final Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.show();
        // LENGTH_LONG is the upper bound; the cancel posted on the main looper ends the toast
        // sooner when millis is shorter.
        new Handler(Looper.getMainLooper()).postDelayed(toast::cancel, millis);
    }
}
