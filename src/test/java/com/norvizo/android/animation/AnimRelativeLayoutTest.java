/*
 * Checks AnimRelativeLayout, which flips between its first two children by visibility, with or
 * without animation. It also checks that a disabled AnimChildRelativeLayout swallows touches.
 * setUp attaches a layout with two 200x100 children, the second invisible, so the first shows at
 * start. finishAnimations advances the main looper's clock by a second so that running animations
 * end before the visibility asserts.
 */
package com.norvizo.android.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AnimRelativeLayoutTest {

    private Activity activity;
    private AnimRelativeLayout flip;
    private View first;
    private View second;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        flip = new AnimRelativeLayout(activity);
        first = new FrameLayout(activity);
        second = new FrameLayout(activity);
        flip.addView(first, 200, 100);
        flip.addView(second, 200, 100);
        // The second child starts INVISIBLE so that the layout begins in its "first shown" state.
        second.setVisibility(View.INVISIBLE);
        activity.setContentView(flip);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void finishAnimations() {
        // idleFor moves Robolectric's clock forward and runs the animation frames due in that
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void flipsBetweenTheTwoChildren() {
        assertTrue(flip.showSecond());
        // A showNext made before the started flip has finished returns false and changes nothing.
        assertFalse(flip.showNext());
        finishAnimations();
        assertEquals(View.INVISIBLE, first.getVisibility());
        assertEquals(View.VISIBLE, second.getVisibility());
        // The hidden child is also disabled, not just made invisible.
        assertFalse(first.isEnabled());

        assertTrue(flip.showFirst());
        finishAnimations();
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(View.INVISIBLE, second.getVisibility());
        // showNext toggles: from the first child it shows the second, and from the second it shows
        // the first again.
        assertTrue(flip.showNext());
        finishAnimations();
        assertEquals(View.VISIBLE, second.getVisibility());
        assertTrue(flip.showNext());
        finishAnimations();
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(View.INVISIBLE, second.getVisibility());
    }

    @Test
    public void switchesWithoutAnimationAndNeedsTwoChildren() {
        // Returns false when the requested child already shows; the switch without animation
        // applies visibility at once, without finishAnimations.
        assertFalse(flip.showFirstWithoutAnimation());
        assertTrue(flip.showSecondWithoutAnimation());
        assertEquals(View.INVISIBLE, first.getVisibility());
        assertEquals(View.VISIBLE, second.getVisibility());
        assertFalse(flip.showSecondWithoutAnimation());
        assertTrue(flip.showFirstWithoutAnimation());
        assertEquals(View.VISIBLE, first.getVisibility());

        // A layout with a single child refuses every switch and returns false.
        AnimRelativeLayout single = new AnimRelativeLayout(activity);
        single.addView(new FrameLayout(activity));
        assertFalse(single.showSecond());
        assertFalse(single.showNext());
        assertFalse(single.showSecondWithoutAnimation());
    }

    @Test
    public void disabledLayoutSwallowsTouches() {
        AnimChildRelativeLayout layout = new AnimChildRelativeLayout(activity);
        final boolean[] touched = new boolean[1];
        View child = new View(activity);
        child.setOnTouchListener((v, event) -> touched[0] = true);
        layout.addView(child, 100, 100);
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();
        // The down event at (10, 10) lies inside the 100x100 child, so only the layout's enabled
        // state decides whether the child sees it.
        MotionEvent down = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0);

        layout.setEnabled(false);
        // When disabled, the layout reports the event as consumed and never passes it to the
        // child's listener; once enabled again, the same event reaches the child.
        assertTrue(layout.dispatchTouchEvent(down));
        assertFalse(touched[0]);
        layout.setEnabled(true);
        layout.dispatchTouchEvent(down);
        assertTrue(touched[0]);
    }
}
