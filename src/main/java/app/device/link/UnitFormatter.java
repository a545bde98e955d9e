/*
 * Turns measurements into display strings with units: voltage or current in milli-units, time in
 * nanoseconds and frequency in hertz. It also parses time-scale labels back to nanoseconds. Each
 * formatter scales to a unit and then rounds through formatNumber, which returns an Integer for a
 * whole result, so 2.0 prints as "2". The two static tables pair each label with its length in
 * nanoseconds by index.
 */
package app.device.link;

public class UnitFormatter {


    /**
     * Rounds half up to deci[0] decimals, or to one when no count is given. It returns an int when
     * the result has no tenths: 2.04 alone gives 2.0 and so int 2, while with deci 2 it stays
     * 2.04.
     */
    public static float roundValue(double origin, int... deci) {
        float result;
        if (deci.length > 0) {
            double tenTimes = Math.pow(10.0, deci[0]);
            result = (float) (Math.round(origin * tenTimes) / tenTimes);
        } else {
            result = ((float) Math.round(origin * 10.0d)) / 10.0f;
        }
        if ((result * 10.0f) % 10.0f == 0.0f) {
            return (int) result;
        }
        return result;
    }

    /**
     * Strips the sign, scales, then puts the sign back. From 999.999 it divides by 1000 and shows
     * V or A; from 999999.999 it divides by 1e6 and shows kV or kA; below that it stays in mV or
     * mA. All three cases round to three decimals: -1500 gives "-1.5V" and 250 gives "250mV".
     */
    public static String formatVoltage(float voltage, boolean isCurrent) {
        String result = "";
        boolean negFlag = false;
        if (voltage < 0.0f) {
            negFlag = true;
            voltage = Math.abs(voltage);
        }
        if (voltage >= 1000000.0f || voltage >= 999999.999d) {
            result = formatNumber((voltage * 1.0d) / 1000000.0d, 3) + (!isCurrent ? "kV" : "kA");
        } else if (voltage > 1000.0f || voltage >= 999.999d) {
            result = formatNumber((voltage * 1.0d) / 1000.0d, 3) + (isCurrent ? "A" : "V");
        } else if (voltage == 1000.0f || voltage >= 999.999d) {
            result = formatNumber((voltage * 1.0d) / 1000.0d, 3) + (!isCurrent ? "kV" : "kA");
        } else if (voltage < 1000.0f) {
            result = formatNumber(voltage, 3) + (isCurrent ? "mA" : "mV");
        }
        return negFlag ? "-" + result : result;
    }

    /**
     * Ordered from 10s down to 200ns, and each entry matches timeScaleNanos at the same index.
     */
    public static String[] timeScales = {"10s", "5s", "2s", "1s", "500ms", "200ms", "100ms", "50ms", "20ms", "10ms", "5ms", "2ms", "1ms", "500us", "200us", "100us", "50us", "20us", "10us", "5us", "2us", "1us", "500ns", "200ns"};
    public static float scale;
    public static long[] timeScaleNanos = {10000000000L, 5000000000L, 2000000000L, 1000000000, 500000000, 200000000, 100000000, 50000000, 20000000, 10000000, 5000000, 2000000, 1000000, 500000, 200000, 100000, 50000, 20000, 10000, 5000, 2000, 1000, 500, 200};

    /**
     * Picks the largest unit the absolute value reaches, divides by it and rounds to decis[0]
     * places, or to one if decis is omitted. For example, 2500000 gives "2.5ms".
     */
    public static String formatTime(float nanos, int... decis) {
        String result = "";
        boolean negFlag = false;
        if (nanos < 0.0f) {
            nanos = Math.abs(nanos);
            negFlag = true;
        }
        if (nanos >= 1.0E12f) {
            result = formatNumber((nanos * 1.0d) / 1.0E12d, decis) + "ks";
        } else if (nanos >= 1.0E9f && nanos < 1.0E12f) {
            result = formatNumber((nanos * 1.0d) / 1.0E9d, decis) + "s";
        } else if (nanos >= 1000000.0f && nanos < 1.0E9f) {
            result = formatNumber((nanos * 1.0d) / 1000000.0d, decis) + "ms";
        } else if (nanos >= 1000.0f && nanos < 1000000.0f) {
            result = formatNumber((nanos * 1.0d) / 1000.0d, decis) + "us";
        } else if (nanos >= 1.0f && nanos < 1000.0f) {
            result = formatNumber((nanos * 1.0d) / 1.0d, decis) + "ns";
        } else if (nanos < 1.0f) {
            result = formatNumber(nanos, decis) + "ns";
        }
        return negFlag ? "-" + result : result;
    }

    /**
     * Input is in Hz. From 1000 it shows kHz with one decimal, from 1e6 MHz, and above 1e9 GHz.
     * Below 0.01 it shows mHz, and from 0.01 to below 1000 Hz with three decimals. NaN fails every
     * comparison and gives "--".
     */
    public static String formatFrequency(float frequency) {
        String result = "";
        if (frequency > 1.0E9f) {
            result = formatNumber((frequency * 1.0d) / 1.0E9d, 2) + "GHz";
        } else if (frequency >= 1000000.0f) {
            result = formatNumber((frequency * 1.0d) / 1000000.0d, 2) + "MHz";
        } else if (frequency >= 1000.0f) {
            result = formatNumber((frequency * 1.0d) / 1000.0d, 1) + "kHz";
        } else if (frequency < 0.01f) {
            result = formatNumber((frequency * 1.0d) / ((double) (0.001f * 1.0f)), 1) + "mHz";
        } else if (frequency < 1.0E-6f) {
            result = formatNumber((frequency * 1.0d) / ((double) 1.0E-6f), 2) + "uHz";
        } else if (frequency < 1000.0f) {
            result = formatNumber((frequency * 1.0d) / 1.0d, 3) + "Hz";
        } else {
            result = "--";
        }
        return result;
    }

    // deci=0 四舍五入
    public static Object formatNumber(double value, final int... deci) {
        float result;
        if (deci.length > 0) {
            double tenTimes = Math.pow(10.0, deci[0]);
            result = (float) (Math.round(value * tenTimes) / tenTimes);
        } else {
            result = ((float) Math.round(value * 10.0d)) / 10.0f;
        }
        if ((result * 10.0f) % 10.0f == 0.0f) {
            return (int) result;
        }
        return result;
    }

    /**
     * Counts from the end of the 24 labels: index 0 gives 24 and index 23 gives 1.
     */
    public static byte timebaseIndex(int scaleIndex) {
        return (byte) (timeScales.length - scaleIndex);
    }

    /**
     * Null gives 0. Otherwise toString must be a plain decimal int, or Integer.parseInt throws
     * NumberFormatException.
     */
    public static int parseIntOrZero(Object intStr) {
        if (intStr == null) {
            return 0;
        }
        return Integer.parseInt(intStr.toString());
    }

    /**
     * Two-letter suffixes are tested before the bare "s", because each of them also ends in "s".
     * For example, "500us" gives 500000 and "2s" gives 2000000000. Any "ks" label gives 1e12, an
     * unknown suffix gives 0, and a null argument throws.
     */
    public static long parseTimeToNanos(final String timeStr) {
        if (timeStr.endsWith("ns")) {
            return Integer.parseInt(timeStr.replace("ns", ""));
        } else if (timeStr.endsWith("us")) {
            return Integer.parseInt(timeStr.replace("us", "")) * 1000;
        } else if (timeStr.endsWith("ms")) {
            return Integer.parseInt(timeStr.replace("ms", "")) * 1000 * 1000;
        } else if (timeStr.endsWith("ks")) {
            return 1000000L * 1000000L;
        } else if (timeStr.endsWith("s")) {
            return Integer.parseInt(timeStr.replace("s", "")) * 1000000000L;
        }
        return 0;
    }

    /**
     * Works like formatVoltage, but rounds to one decimal, uses the thresholds 999.9 and 999999.9,
     * and puts the unit after CRLF.
     */
    public static String formatVoltageMultiline(float voltage, boolean isCurrent) {
        String result = "";
        boolean negFlag = false;
        if (voltage < 0.0f) {
            negFlag = true;
            voltage = Math.abs(voltage);
        }
        if (voltage >= 1000000.0f || voltage >= 999999.9d) {
            result = formatNumber((voltage * 1.0d) / 1000000.0d) + "\r\n" + (!isCurrent ? "kV" : "kA");
        } else if (voltage > 1000.0f || voltage >= 999.9d) {
            result = formatNumber((voltage * 1.0d) / 1000.0d) + "\r\n" + (isCurrent ? "A" : "V");
        } else if (voltage == 1000.0f || voltage >= 999.9d) {
            result = formatNumber((voltage * 1.0d) / 1000.0d) + "\r\n" + (!isCurrent ? "V" : "A");
        } else if (voltage < 1000.0f) {
            // A negative reading that rounds to zero drops its sign: -0.04 gives "0" and mV, not
            // "-0".
            negFlag = negFlag && Float.parseFloat(formatNumber(voltage).toString()) != 0.0f;
            result = formatNumber(voltage) + "\r\n" + (isCurrent ? "mA" : "mV");
        }
        return negFlag ? "-" + result : result;
    }

    /**
     * Has no sign handling and uses one-decimal rounding. Values of 1000 or more are divided by
     * 1000 (2500 gives "2.5" and V), and values from 1e6 up are divided by 1e6 with a k unit.
     * Anything below 1000, negatives included, prints raw in mV or mA.
     */
    public static String formatVoltageMultilineInt(int voltage, boolean isCurrent) {
        String result = "";
        if (voltage >= 1000000) {
            result = formatNumber((voltage * 1.0d) / 1000000.0d) + "\r\n" + (isCurrent ? "kA" : "kV");
        } else if (voltage > 1000) {
            result = formatNumber((voltage * 1.0d) / 1000.0d) + "\r\n" + (!isCurrent ? "V" : "A");
        } else if (voltage == 1000) {
            result = formatNumber((voltage * 1.0d) / 1000.0d) + "\r\n" + (!isCurrent ? "V" : "A");
        } else if (voltage < 1000) {
            result = voltage + "\r\n" + (isCurrent ? "mA" : "mV");
        }
        return result;
    }
}
