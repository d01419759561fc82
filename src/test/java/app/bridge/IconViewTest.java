/*
 * Checks the icon ad view. The view takes a list of icon items, sorts them by their order field,
 * adds a grid overlay to the activity's content, and reports each shown icon and the close click
 * to a listener. The listener records every callback as a string in events, so the tests compare
 * callback order directly. The overlay's parts are found by position: the last child of the
 * content view is a container. Its first child is the layout, which holds the top bar, the close
 * button and a wrapper around the RecyclerView grid.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IconViewTest {
    private final List<String> events = new ArrayList<>();
    /**
     * Holds the list handed to onReceiveIconsSuccess, so the test can check it is the same object.
     */
    private List<IconItem> received;

    private final IconAdListener listener = new IconAdListener() {
        @Override
        public void onClosedAd(String adId) {
            events.add("closed");
        }

        @Override
        public void onShowIconView(String adId, boolean installable) {
            events.add("show " + adId + " " + installable);
        }

        @Override
        public void onReceiveIconsSuccess(String adId, List<IconItem> items) {
            events.add("received");
            received = items;
        }
    };

    // A11: icons arrive, the grid shows them in order, the close click is reported once
    @Test
    public void a11_iconGridShowsSortedIconsAndReportsTheCloseClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        IconView iconView = new IconView(activity, 3, "app", "secret", listener);
        // Orders 3, 1, 2, 1 sort to a, b, own, c, and a and b share order 1 so they keep their
        // received order. The item for the test's own package counts as installed, so it is
        // reported with installable false although its flag is true.
        List<IconItem> icons = new ArrayList<>(Arrays.asList(
                new IconItem("c", "com.game.c", 3, false),
                new IconItem("a", "com.game.a", 1, true),
                new IconItem("own", activity.getPackageName(), 2, true),
                new IconItem("b", "com.game.b", 1, false)));
        iconView.receiveIconAdsData(icons);
        iconView.showIconAds();

        // sorted by order, equal orders as received; an installed app cannot be installed online
        assertEquals(Arrays.asList("received", "show a true", "show b false", "show own false", "show c false"), events);
        // The listener receives the very list passed in, not a copy.
        assertSame(icons, received);
        // The overlay is the last child added to the content view.
        ViewGroup container = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        ViewGroup layout = (ViewGroup) container.getChildAt(0);
        View topBar = layout.getChildAt(0);
        View close = layout.getChildAt(1);
        RecyclerView grid = (RecyclerView) ((ViewGroup) layout.getChildAt(2)).getChildAt(0);
        assertEquals(4, grid.getAdapter().getItemCount());
        // the bar keeps its art's 360:60 shape at the grid's width
        int width = layout.getLayoutParams().width;
        // For example, art of 360 by 60 at a grid width of 900 gives a bar height of 60 * 900 /
        // 360 = 150.
        assertEquals(topBar.getBackground().getIntrinsicHeight() * width / topBar.getBackground().getIntrinsicWidth(),
                topBar.getLayoutParams().height);
        // The grid creates its child views only in a layout pass, so the test measures and lays it
        // out at the overlay's width before reading the first cell.
        activity.getWindow().getDecorView().measure(0, 0);
        content.layout(0, 0, 1080, 1920);
        grid.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, width, 1000);
        // The first cell shows the package of the lowest-order item.
        assertEquals("com.game.a", ((TextView) grid.getChildAt(0)).getText().toString());

        // A second click must not report again; the overlay is already removed and only one closed
        // event is recorded.
        close.performClick();
        close.performClick();
        assertNull(container.getParent());
        assertEquals("closed", events.get(events.size() - 1));
        assertEquals(1, events.stream().filter("closed"::equals).count());
    }

    @Test
    public void laterIconListsOnlyRefreshTheGrid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IconView iconView = new IconView(activity, 3, "app", "secret", listener);
        iconView.receiveIconAdsData(new ArrayList<>(Arrays.asList(new IconItem("a", "com.game.a", 1, false))));
        iconView.showIconAds();
        // The new list, with orders 1 and 0, replaces the grid's contents without another received
        // callback.
        iconView.receiveIconAdsData(new ArrayList<>(Arrays.asList(
                new IconItem("b", "com.game.b", 1, false), new IconItem("c", "com.game.c", 0, false))));
        assertEquals(1, events.stream().filter("received"::equals).count());
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup layout = (ViewGroup) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        RecyclerView grid = (RecyclerView) ((ViewGroup) layout.getChildAt(2)).getChildAt(0);
        // The grid now holds the two new items, not the first one.
        assertEquals(2, grid.getAdapter().getItemCount());
    }
}
