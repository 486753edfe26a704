// Stand-in for the host app's SDK (not available here): prices with two decimals.
package com.weltetia.common.utils;

import java.text.DecimalFormat;

public class DecimalFormatUtils {

    public static String format(double value) {
        return new DecimalFormat("0.00").format(value);
    }
}
