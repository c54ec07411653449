/*
 * Drives FragmentPagerAdapter_tubidy directly, with a real support FragmentManager and a
 * FrameLayout as the container. A page must be added into the container when first instantiated,
 * hidden on destroyItem, and shown again on its next instantiation. remove and clear must take
 * fragments out of the manager together with their titles. A title must be shown only once there
 * is one title per fragment.
 */
package com.belrovex.tubidy.downloader.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentPagerAdapterTest {
    private FrameLayout container;
    private FragmentPagerAdapter_tubidy adapter;
    private final Fragment first = new Fragment();
    private final Fragment second = new Fragment();

    @Before
    public void setUp() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        container = new FrameLayout(activity);
        // Fragments can only be added into a container with an id; each fragment's id is later
        // compared with it.
        container.setId(7);
        activity.setContentView(container);
        adapter = new FragmentPagerAdapter_tubidy(activity.getSupportFragmentManager());
        adapter.addAll(Arrays.asList(first, second));
    }

    private void instantiateBoth() {
        adapter.instantiateItem(container, 0);
        adapter.instantiateItem(container, 1);
        idle();
    }

    private static void idle() {
        // Fragment transactions commit through the main looper, so each check first runs it until
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pagesAreAddedOnceThenHiddenAndShownAgain() {
        assertSame(first, adapter.instantiateItem(container, 0));
        idle();
        assertTrue(first.isAdded());
        assertFalse(first.isHidden());
        // Being placed in the container gives the fragment the container's id.
        assertEquals(container.getId(), first.getId());

        adapter.destroyItem(container, 0, first);
        idle();
        assertTrue(first.isHidden());

        adapter.instantiateItem(container, 0);
        idle();
        assertTrue(first.isAdded());
        assertFalse(first.isHidden());
    }

    @Test
    public void removeTakesTheFragmentAndItsTitleOutAndIgnoresAnIndexPastTheEnd() {
        instantiateBoth();
        adapter.addTitles(Arrays.asList("One", "Two"));
        adapter.remove(0);
        // After remove(0) only one fragment is left, so index 1 is past the end and must change
        // nothing, leaving second added.
        adapter.remove(1);
        idle();
        assertFalse(first.isAdded());
        assertTrue(second.isAdded());
        assertEquals(List.of(second), adapter.fragmentList);
        // The titles shift with the fragments: position 0 now shows "Two".
        assertEquals("Two", adapter.getPageTitle(0));
    }

    @Test
    public void clearRemovesEveryFragmentAndTitle() {
        instantiateBoth();
        adapter.addTitles(Arrays.asList("One", "Two"));
        adapter.clear();
        idle();
        assertFalse(first.isAdded());
        assertFalse(second.isAdded());
        assertEquals(0, adapter.getCount());
        // Adding after clear starts again at index 0, which shows the title list was emptied as
        // well.
        adapter.add(first);
        adapter.addTitle("New");
        assertEquals("New", adapter.getPageTitle(0));
    }

    @Test
    public void titlesShowOnlyWhenThereIsOnePerFragment() {
        adapter.addTitle("One");
        // One title for two fragments gives null rather than a mismatched title.
        assertNull(adapter.getPageTitle(0));
        adapter.addTitle("Two");
        assertEquals("Two", adapter.getPageTitle(1));
        // POSITION_NONE tells a ViewPager the item is no longer present, so pages are rebuilt on
        // each notifyDataSetChanged.
        assertEquals(PagerAdapter.POSITION_NONE, adapter.getItemPosition(first));
    }
}
