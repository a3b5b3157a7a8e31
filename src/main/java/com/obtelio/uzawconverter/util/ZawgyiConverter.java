/*
 * Wraps the myanmar-tools detector and the two transliterators in static helpers, so callers can
 * test text for Zawgyi and convert it either way. The three instances are built once when the
 * class loads and shared by every call.
 */
package com.obtelio.uzawconverter.util;

import com.google.myanmartools.TransliterateU2Z;
import com.google.myanmartools.TransliterateZ2U;
import com.google.myanmartools.ZawgyiDetector;

/**
 * Detects Zawgyi text and converts between Zawgyi and Unicode with myanmar-tools.
 */
public class ZawgyiConverter {

    private static final ZawgyiDetector detector = new ZawgyiDetector();
    private static final TransliterateZ2U zawgyiToUnicode = new TransliterateZ2U("Zawgyi to Unicode");
    private static final TransliterateU2Z unicodeToZawgyi = new TransliterateU2Z("Unicode to Zawgyi");

    /**
     * True when the detector gives the text a Zawgyi probability above 0.9. Text without Burmese
     * characters counts as Unicode.
     */
    public static boolean isZawgyi(String text) {
        // The comparison is strict, so a probability of exactly 0.9 still counts as Unicode.
        return detector.getZawgyiProbability(text) > 0.9;
    }

    public static String zawgyiToUnicode(String text) {
        return zawgyiToUnicode.convert(text);
    }

    public static String unicodeToZawgyi(String text) {
        return unicodeToZawgyi.convert(text);
    }
}
