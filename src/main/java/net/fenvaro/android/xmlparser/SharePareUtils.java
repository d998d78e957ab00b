package net.fenvaro.android.xmlparser;

import android.content.Context;

public class SharePareUtils {
    public static void setParam(Context context, String key, Object value) { }
}
