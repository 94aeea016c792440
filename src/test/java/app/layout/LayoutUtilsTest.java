/*
 * Tests LayoutUtils in two areas. applyMatchParentConstraints must place a match-parent widget
 * inside a 400 by 300 container less its margins, let minimum sizes win, and do nothing when the
 * container wraps its content. updateAdDebugLogging must turn ad debug logging on only when
 * developer settings and the flag are both on, and must update only once. hasFlags is checked as a
 * bit-mask test.
 */
package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LayoutUtilsTest {
    /**
     * The container sits at the origin, 400 wide and 300 high; all expected sizes below are
     * derived from these numbers.
     */
    private final ConstraintWidgetContainer container = new ConstraintWidgetContainer(0, 0, 400, 300);
    /**
     * JUnit builds a new instance for each test, so each test gets its own solver and container.
     */
    private final LinearSystem system = new LinearSystem();

    /**
     * A 10 by 10 widget that matches its parent both ways, with margins left 10, right 20, top 5
     * and bottom 15.
     */
    private static ConstraintWidget matchParentWidget() {
        ConstraintWidget widget = new ConstraintWidget(10, 10);
        widget.setHorizontalDimensionBehaviour(DimensionBehaviour.MATCH_PARENT);
        widget.setVerticalDimensionBehaviour(DimensionBehaviour.MATCH_PARENT);
        widget.mLeft.mMargin = 10;
        widget.mRight.mMargin = 20;
        widget.mTop.mMargin = 5;
        widget.mBottom.mMargin = 15;
        return widget;
    }

    /**
     * Puts the shared static flag and state back to their starting values, so one test's changes
     * don't reach the next.
     */
    @After
    public void resetAdState() {
        AdFlags.debugLogging.enabled = true;
        AdDebugState.enabled = false;
    }

    @Test
    public void matchParentTakesContainerLessMarginsAndFixesBaselineOnlyWhenItHasOne() throws Exception {
        ConstraintWidget withBaseline = matchParentWidget();
        withBaseline.setBaselineDistance(12);
        ConstraintWidget withoutBaseline = matchParentWidget();
        // Both widgets go into the same solver, and one minimize call solves them together.
        LayoutUtils.applyMatchParentConstraints(container, system, withBaseline);
        LayoutUtils.applyMatchParentConstraints(container, system, withoutBaseline);
        system.minimize();

        assertEquals(10, withBaseline.getX());
        // Width is 400 - 10 - 20 = 370; height is 300 - 5 - 15 = 280.
        assertEquals(370, withBaseline.getWidth());
        assertEquals(5, withBaseline.getY());
        assertEquals(280, withBaseline.getHeight());
        // Both resolution fields end at 2 here, compared with -1 when the container wraps its
        // content.
        assertEquals(2, withBaseline.mHorizontalResolution);
        assertEquals(2, withBaseline.mVerticalResolution);
        assertEquals(10, system.getObjectVariableValue(withBaseline.mLeft));
        // Right edge is 10 + 370 = 380 and bottom is 5 + 280 = 285.
        assertEquals(380, system.getObjectVariableValue(withBaseline.mRight));
        assertEquals(5, system.getObjectVariableValue(withBaseline.mTop));
        assertEquals(285, system.getObjectVariableValue(withBaseline.mBottom));
        // Baseline is top 5 plus baseline distance 12, giving 17.
        assertEquals(17, system.getObjectVariableValue(withBaseline.mBaseline));
        // With no baseline distance set, no solver variable is made for the baseline.
        assertNull(withoutBaseline.mBaseline.getSolverVariable());
    }

    @Test
    public void minimumSizeWinsOverSmallerResult() {
        ConstraintWidget widget = matchParentWidget();
        // Both minimums exceed the results of 370 and 280, so they decide the size.
        widget.setMinWidth(500);
        widget.setMinHeight(400);
        LayoutUtils.applyMatchParentConstraints(container, system, widget);
        assertEquals(500, widget.getWidth());
        assertEquals(400, widget.getHeight());
    }

    @Test
    public void wrapContentContainerLeavesWidgetAlone() {
        // A wrapping container gives the widget nothing to match, so it keeps its own 10 by 10
        // size and its anchors get no solver variables.
        container.setHorizontalDimensionBehaviour(DimensionBehaviour.WRAP_CONTENT);
        container.setVerticalDimensionBehaviour(DimensionBehaviour.WRAP_CONTENT);
        ConstraintWidget widget = matchParentWidget();
        LayoutUtils.applyMatchParentConstraints(container, system, widget);
        assertEquals(10, widget.getWidth());
        assertEquals(10, widget.getHeight());
        assertEquals(-1, widget.mHorizontalResolution);
        assertEquals(-1, widget.mVerticalResolution);
        assertNull(widget.mLeft.getSolverVariable());
        assertNull(widget.mTop.getSolverVariable());
    }

    @Test
    public void debugLoggingUpdatesOnlyWithDeveloperSettingsAndFlagOnAndOnlyOnce() {
        Context context = RuntimeEnvironment.getApplication();
        ContentResolver resolver = context.getContentResolver();
        // Developer settings off: no update, even though the flag starts on.
        Settings.Global.putInt(resolver, "development_settings_enabled", 0);
        LayoutUtils.updateAdDebugLogging(context);
        assertFalse(AdDebugState.enabled);

        Settings.Global.putInt(resolver, "development_settings_enabled", 1);
        // Developer settings on but flag off: still no update.
        AdFlags.debugLogging.enabled = false;
        LayoutUtils.updateAdDebugLogging(context);
        assertFalse(AdDebugState.enabled);

        AdFlags.debugLogging.enabled = true;
        LayoutUtils.updateAdDebugLogging(context);
        // Both on: the updater used here marks this device as enabled.
        assertTrue(AdDebugState.enabled);
        // A second call must not update again; the count of "Updating" info logs under the ad tag
        // proves only one update ran.
        LayoutUtils.updateAdDebugLogging(context);
        long updates = ShadowLog.getLogsForTag(AdLog.TAG).stream()
                .filter(log -> log.type == Log.INFO && log.msg.equals("Updating ad debug logging enablement."))
                .count();
        assertEquals(1, updates);

        // hasFlags is true when every bit of the second argument is set in the first: 0b111 holds
        // 0b101, 0b100 lacks its low bit, and an empty mask passes.
        assertTrue(LayoutUtils.hasFlags(0b111, 0b101));
        assertFalse(LayoutUtils.hasFlags(0b100, 0b101));
        assertTrue(LayoutUtils.hasFlags(0b100, 0));
    }
}
