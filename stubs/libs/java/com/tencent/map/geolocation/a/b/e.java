// Stands in for the location SDK's internal class: sending handler messages.
package com.tencent.map.geolocation.a.b;

import android.os.Handler;
import android.os.Message;

public class e {
    public static void a(Handler handler, Message message, long delayMillis) {
        if (handler != null)
            handler.sendMessageDelayed(message, delayMillis);
    }

    public static void a(Handler handler, int what, long delayMillis) {
        if (handler != null)
            handler.sendEmptyMessageDelayed(what, delayMillis);
    }
}
