package com.viewpsd.easyopenpsd;

/**
 * Hands the path chosen in a grid on to the preview. Nothing starts a conversion, so it holds
 * nothing more.
 */
public final class ConvertPSDActivity {
    /**
     * ImagePreviewActivity reads this in onCreate; nothing here resets it.
     */
    public static String selectedPath;

    private ConvertPSDActivity() {
    }
}
