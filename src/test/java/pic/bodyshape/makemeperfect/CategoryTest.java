package pic.bodyshape.makemeperfect;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import unnamed.AdUnitIds;

public class CategoryTest extends AppTest {

    static RecyclerView.Adapter<?> grid(MainActivity home) {
        return ((RecyclerView) home.findViewById(R.id.first_data)).getAdapter();
    }

    @Test
    public void onlineTheGridShowsSixAndMoreShowsTheRest() throws Exception {
        MainActivity home = start(MainActivity.class);
        settle(() -> grid(home) != null);
        assertEquals(6, grid(home).getItemCount());
        assertEquals("Muscles", AdUnitIds.firstCategories.get(5).getName());
        assertEquals("Height", AdUnitIds.moreCategories.get(0).getName());
        home.findViewById(R.id.card_more).performClick();
        MarketActivity more = next(home, MarketActivity.class);
        assertEquals(3, ((RecyclerView) more.findViewById(R.id.more_data)).getAdapter().getItemCount());
    }

    @Test
    public void offlineANewStartShowsTheSavedLists() throws Exception {
        MainActivity online = start(MainActivity.class);
        settle(() -> grid(online) != null);
        AdUnitIds.firstCategories.clear();
        AdUnitIds.moreCategories.clear();
        setOnline(false);
        MainActivity offline = start(MainActivity.class);
        assertEquals(6, grid(offline).getItemCount());
        MarketActivity more = start(MarketActivity.class);
        assertEquals(3, ((RecyclerView) more.findViewById(R.id.more_data)).getAdapter().getItemCount());
    }

    @Test
    public void theGridFillsWhenTheNetworkComesBack() throws Exception {
        setOnline(false);
        MainActivity home = start(MainActivity.class);
        assertEquals(null, grid(home));
        setOnline(true);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(() -> grid(home) != null);
        assertEquals(6, grid(home).getItemCount());
    }
}
