/*
 * Tests the category fetch through the home grid and the more screen. The default server's answer
 * fills six cells on the home grid and three on the more screen. The tests also check that saved
 * copies are used when offline and on a server error, that the grid fills once the network
 * returns, and that overlapping fetches do not add duplicates.
 */
package pic.bodyshape.makemeperfect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;

import unnamed.AdUnitIds;

public class CategoryTest extends AppTest {

    /**
     * The adapter stays null until a category list has been bound, so the tests use "not null" as
     * their signal that the fetch is done.
     */
    static RecyclerView.Adapter<?> grid(MainActivity home) {
        return ((RecyclerView) home.findViewById(R.id.first_data)).getAdapter();
    }

    @Test
    public void onlineTheGridShowsSixAndMoreShowsTheRest() throws Exception {
        MainActivity home = start(MainActivity.class);
        // settle keeps the looper running until Retrofit's callback has posted the result.
        settle(() -> grid(home) != null);
        assertEquals(6, grid(home).getItemCount());
        // The sixth home entry and the first extra entry show where the list is split.
        assertEquals("Muscles", AdUnitIds.firstCategories.get(5).getName());
        assertEquals("Height", AdUnitIds.moreCategories.get(0).getName());
        home.findViewById(R.id.card_more).performClick();
        MarketActivity more = next(home, MarketActivity.class);
        // The more screen gets the remaining three from the in-memory list.
        assertEquals(3, ((RecyclerView) more.findViewById(R.id.more_data)).getAdapter().getItemCount());
    }

    @Test
    public void offlineANewStartShowsTheSavedLists() throws Exception {
        MainActivity online = start(MainActivity.class);
        settle(() -> grid(online) != null);
        // Clearing the in-memory lists means anything the new screens show can only come from the
        // saved copies.
        AdUnitIds.firstCategories.clear();
        AdUnitIds.moreCategories.clear();
        // Going offline keeps the new start from fetching again.
        setOnline(false);
        MainActivity offline = start(MainActivity.class);
        // No settle is needed here, because the saved copy is bound during start.
        assertEquals(6, grid(offline).getItemCount());
        MarketActivity more = start(MarketActivity.class);
        // The more screen falls back to its own saved key.
        assertEquals(3, ((RecyclerView) more.findViewById(R.id.more_data)).getAdapter().getItemCount());
    }

    @Test
    public void theGridFillsWhenTheNetworkComesBack() throws Exception {
        setOnline(false);
        MainActivity home = start(MainActivity.class);
        // Offline with nothing saved leaves the grid without an adapter.
        assertEquals(null, grid(home));
        setOnline(true);
        // This broadcast triggers the home screen's network receiver.
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(() -> grid(home) != null);
        assertEquals(6, grid(home).getItemCount());
    }

    @Test
    public void aServerErrorShowsTheSavedGrid() throws Exception {
        MainActivity online = start(MainActivity.class);
        settle(() -> grid(online) != null);
        AdUnitIds.firstCategories.clear();
        try (MockWebServer failing = new MockWebServer()) {
            // Every request to this server gets a 500 response.
            failing.enqueue(new MockResponse().setResponseCode(500));
            // This points the next ApiClient call at the failing server.
            System.setProperty("api.base.url", failing.url("/").toString());
            MainActivity home = start(MainActivity.class);
            settle(() -> grid(home) != null);
            // The six cells come from the copy saved by the first, successful start.
            assertEquals(6, grid(home).getItemCount());
        }
    }

    @Test
    public void aRefetchWhileTheFirstFetchIsSlowAddsNoDuplicates() throws Exception {
        try (MockWebServer slow = new MockWebServer()) {
            String body = "{\"categories\": [{\"id\": 1, \"name\": \"Slim Body\"}]}";
            // The first answer's headers are held back for 1 second of real time, while the second
            // answer is sent at once.
            slow.enqueue(new MockResponse().setBody(body).setHeadersDelay(1, TimeUnit.SECONDS));
            // Both answers hold a single category.
            slow.enqueue(new MockResponse().setBody(body));
            System.setProperty("api.base.url", slow.url("/").toString());
            setOnline(true);
            MainActivity home = start(MainActivity.class);
            // The network receiver fires on registration and refetches 4 s later.
            home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // Advancing the looper clock takes no real time, so the refetch goes out while the
            // first request is still held back. The second answer therefore arrives before the
            // first.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            settle(() -> grid(home) != null);
            RecyclerView.Adapter<?> firstAnswer = grid(home);
            // This waits for the later answer to replace the grid's adapter.
            settle(() -> grid(home) != firstAnswer);
            // Both fetches reached the server.
            assertEquals(2, slow.getRequestCount());
            // One category after both answers shows the second answer replaced the list instead of
            // being appended to it.
            assertEquals(1, AdUnitIds.firstCategories.size());
        }
    }
}
