package app.layout;

import android.content.Context;
import android.provider.Settings;
import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;
import debug.AdDebugLogUpdater;
import hashing.LongHasher;

public final class LayoutUtils {
    public static boolean[] boolFlags = new boolean[3];
    public static final String[] lookupTable = new String[1];

    static {
        lookupTable[0] = "";
    }

    // Fixes a widget's size directly in the solver when its dimension behaviour is MATCH_PARENT and the container's is not WRAP_CONTENT.
    public static void applyMatchParentConstraints(ConstraintWidgetContainer constraintWidgetContainer, LinearSystem linearSystem, ConstraintWidget constraintWidget) {
        constraintWidget.mHorizontalResolution = -1;
        constraintWidget.mVerticalResolution = -1;
        if (constraintWidgetContainer.mListDimensionBehaviors[0] != DimensionBehaviour.WRAP_CONTENT) {
            if (constraintWidget.mListDimensionBehaviors[0] == DimensionBehaviour.MATCH_PARENT) {
                int l = constraintWidget.mLeft.mMargin;
                int min = constraintWidgetContainer.getWidth() - constraintWidget.mRight.mMargin;
                ConstraintAnchor constraintAnchor = constraintWidget.mLeft;
                linearSystem.createObjectVariable(constraintAnchor);
                ConstraintAnchor constraintAnchor2 = constraintWidget.mRight;
                linearSystem.createObjectVariable(constraintAnchor2);
                linearSystem.addEquality(constraintWidget.mLeft.getSolverVariable(), l);
                linearSystem.addEquality(constraintWidget.mRight.getSolverVariable(), min);
                constraintWidget.mHorizontalResolution = 2;
                constraintWidget.setHorizontalDimension(l, min);
            }
        }
        if (constraintWidgetContainer.mListDimensionBehaviors[1] != DimensionBehaviour.WRAP_CONTENT) {
            if (constraintWidget.mListDimensionBehaviors[1] == DimensionBehaviour.MATCH_PARENT) {
                int l = constraintWidget.mTop.mMargin;
                int min = constraintWidgetContainer.getHeight() - constraintWidget.mBottom.mMargin;
                ConstraintAnchor constraintAnchor = constraintWidget.mTop;
                linearSystem.createObjectVariable(constraintAnchor);
                ConstraintAnchor constraintAnchor2 = constraintWidget.mBottom;
                linearSystem.createObjectVariable(constraintAnchor2);
                linearSystem.addEquality(constraintWidget.mTop.getSolverVariable(), l);
                linearSystem.addEquality(constraintWidget.mBottom.getSolverVariable(), min);
                if (constraintWidget.getBaselineDistance() > 0 || constraintWidget.getVisibility() == ConstraintWidget.GONE) {
                    ConstraintAnchor constraintAnchor3 = constraintWidget.mBaseline;
                    linearSystem.createObjectVariable(constraintAnchor3);
                    linearSystem.addEquality(constraintWidget.mBaseline.getSolverVariable(), constraintWidget.getBaselineDistance() + l);
                }
                constraintWidget.mVerticalResolution = 2;
                constraintWidget.setVerticalDimension(l, min);
            }
        }
    }

    // Decodes a string from the packed lookup table, chaining each character through the hash.
    public static String decodeString(long x) {
        String[] table = lookupTable;
        long low = 0xffffffffL & x;
        long mixed = (low ^ (low >>> 33)) * 7109453100751455733L;
        long hashA = LongHasher.hash(((mixed ^ (mixed >>> 28)) * -3808689974395783757L) >>> 32);
        long hashB = LongHasher.hash(hashA);
        int i = (int) ((x >>> 32) ^ ((hashA >>> 32) & 0xffffL) ^ ((hashB >>> 16) & ~0xffffL));
        long hashC = LongHasher.hash(hashB) ^ (((long) table[i / 8191].charAt(i % 8191)) << 32);
        int length = (int) ((hashC >>> 32) & 0xffffL);
        char[] chars = new char[length];
        for (int i2 = 0; i2 < length; i2++) {
            int i3 = i + i2 + 1;
            hashC = LongHasher.hash(hashC) ^ (((long) table[i3 / 8191].charAt(i3 % 8191)) << 32);
            chars[i2] = (char) (int) ((hashC >>> 32) & 0xffffL);
        }
        return new String(chars);
    }

    public static void updateAdDebugLogging(Context context) {
        boolean checkEnabled = AdFlags.debugLogging.get();
        boolean developerSettingsEnabled = false;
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
        return (value & flags) == flags;
    }
}
