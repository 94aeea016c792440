/*
 * Provides static helpers for a constraint-solver pass, a table-driven string decoder and an ad
 * debug-logging toggle. applyMatchParentConstraints pins MATCH_PARENT widgets to their container's
 * edges in a LinearSystem. decodeString rebuilds a String from a long by chaining LongHasher over
 * the characters of lookupTable. updateAdDebugLogging checks a flag and a global setting, then
 * reads shared AdDebugState under its lock before starting an AdDebugLogUpdater.
 */
package app.layout;

import android.content.Context;
import android.provider.Settings;
import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;
import debug.AdDebugLogUpdater;
import hashing.LongHasher;

public final class LayoutUtils {
    public static boolean[] boolFlags = new boolean[3];
    /**
     * decodeString reads this table in chunks of 8191 characters, so position i lives in entry i /
     * 8191 at offset i % 8191.
     */
    public static final String[] lookupTable = new String[1];

    static {
        lookupTable[0] = "";
    }

    // Fixes a widget's size directly in the solver when its dimension behaviour is MATCH_PARENT and the container's is not WRAP_CONTENT.
    public static void applyMatchParentConstraints(ConstraintWidgetContainer constraintWidgetContainer, LinearSystem linearSystem, ConstraintWidget constraintWidget) {
        // Both resolutions are reset first, so an axis that is not pinned below stays unknown for
        // later passes.
        constraintWidget.mHorizontalResolution = ConstraintWidget.UNKNOWN;
        constraintWidget.mVerticalResolution = ConstraintWidget.UNKNOWN;
        if (constraintWidgetContainer.mListDimensionBehaviors[ConstraintWidget.HORIZONTAL] != DimensionBehaviour.WRAP_CONTENT) {
            if (constraintWidget.mListDimensionBehaviors[ConstraintWidget.HORIZONTAL] == DimensionBehaviour.MATCH_PARENT) {
                int start = constraintWidget.mLeft.mMargin;
                // The right edge is the container width minus the right margin; for width 100,
                // left margin 8 and right margin 12 the widget spans 8 to 88.
                int end = constraintWidgetContainer.getWidth() - constraintWidget.mRight.mMargin;
                linearSystem.createObjectVariable(constraintWidget.mLeft);
                linearSystem.createObjectVariable(constraintWidget.mRight);
                linearSystem.addEquality(constraintWidget.mLeft.getSolverVariable(), start);
                linearSystem.addEquality(constraintWidget.mRight.getSolverVariable(), end);
                constraintWidget.mHorizontalResolution = 2;
                constraintWidget.setHorizontalDimension(start, end);
            }
        }
        if (constraintWidgetContainer.mListDimensionBehaviors[ConstraintWidget.VERTICAL] != DimensionBehaviour.WRAP_CONTENT) {
            if (constraintWidget.mListDimensionBehaviors[ConstraintWidget.VERTICAL] == DimensionBehaviour.MATCH_PARENT) {
                int start = constraintWidget.mTop.mMargin;
                int end = constraintWidgetContainer.getHeight() - constraintWidget.mBottom.mMargin;
                linearSystem.createObjectVariable(constraintWidget.mTop);
                linearSystem.createObjectVariable(constraintWidget.mBottom);
                linearSystem.addEquality(constraintWidget.mTop.getSolverVariable(), start);
                linearSystem.addEquality(constraintWidget.mBottom.getSolverVariable(), end);
                // A gone widget, or one with a baseline, also gets its baseline fixed at top plus
                // baseline distance, for example 10 + 14 = 24.
                if (constraintWidget.getBaselineDistance() > 0 || constraintWidget.getVisibility() == ConstraintWidget.GONE) {
                    linearSystem.createObjectVariable(constraintWidget.mBaseline);
                    linearSystem.addEquality(constraintWidget.mBaseline.getSolverVariable(), constraintWidget.getBaselineDistance() + start);
                }
                constraintWidget.mVerticalResolution = 2;
                constraintWidget.setVerticalDimension(start, end);
            }
        }
    }

    // Decodes a string from the packed lookup table, chaining each character through the hash.
    public static String decodeString(long x) {
        String[] table = lookupTable;
        // The low 32 bits seed the mix-and-hash chain, and the high 32 bits, xored with bits from
        // the first two hashes, give the start index i.
        long low = 0xffffffffL & x;
        long mixed = (low ^ (low >>> 33)) * 7109453100751455733L;
        long hashA = LongHasher.hash(((mixed ^ (mixed >>> 28)) * -3808689974395783757L) >>> 32);
        long hashB = LongHasher.hash(hashA);
        int i = (int) ((x >>> 32) ^ ((hashA >>> 32) & 0xffffL) ^ ((hashB >>> 16) & ~0xffffL));
        // The character at i, shifted into the upper half of the hash, gives the string length in
        // bits 32 to 47.
        long hashC = LongHasher.hash(hashB) ^ (((long) table[i / 8191].charAt(i % 8191)) << 32);
        int length = (int) ((hashC >>> 32) & 0xffffL);
        char[] chars = new char[length];
        for (int i2 = 0; i2 < length; i2++) {
            int i3 = i + i2 + 1;
            // Each later character comes from the next table position, chained through the running
            // hash, so characters must be produced strictly in order.
            hashC = LongHasher.hash(hashC) ^ (((long) table[i3 / 8191].charAt(i3 % 8191)) << 32);
            chars[i2] = (char) (int) ((hashC >>> 32) & 0xffffL);
        }
        return new String(chars);
    }

    public static void updateAdDebugLogging(Context context) {
        boolean checkEnabled = AdFlags.debugLogging.get();
        boolean developerSettingsEnabled = false;
        // The global setting is read only when the debug-logging flag is on; a failure while
        // reading it is logged and counts as developer settings being off.
        if (checkEnabled) {
            try {
                if (Settings.Global.getInt(context.getContentResolver(), "development_settings_enabled", 0) != 0) {
                    developerSettingsEnabled = true;
                }
            } catch (Exception e) {
                AdLog.error("Fail to determine debug setting.", e);
            }
        }
        if (!developerSettingsEnabled) {
            return;
        }
        boolean enabled;
        // The shared enabled state is read under its lock, and the updater runs only when that
        // state is off.
        synchronized (AdDebugState.lock) {
            enabled = AdDebugState.enabled;
        }
        if (!enabled) {
            PendingResult result = new AdDebugLogUpdater(context).updateEnablement();
            AdLog.info("Updating ad debug logging enablement.");
            AdLog.logFailure(result, "AdDebugLogUpdater.updateEnablement");
        }
    }

    public static final boolean hasFlags(int value, int flags) {
        // True only when every bit of flags is also set in value: 0b0110 with 0b0010 gives true,
        // with 0b0011 false, and flags of 0 always gives true.
        return (value & flags) == flags;
    }
}
