/*
 * Shows the categories beyond the home grid in a three-column grid. It prefers the in-memory list
 * in AdUnitIds and falls back to the copy saved under the more-categories key.
 */
package pic.bodyshape.makemeperfect;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import unnamed.AdUnitIds;
import unnamed.Category;
import unnamed.CategoryAdapter;

/** The "more" screen: the categories past the home grid's six, or their saved copy offline. */
public class MarketActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market);
        List<Category> categories = AdUnitIds.moreCategories;
        // An empty list means no fetch has filled it in this process, for example after a start
        // while offline. A null load keeps the empty list, so the grid shows no cells.
        if (categories.isEmpty()) {
            List<Category> saved = MainActivity.loadCategories(this, AdUnitIds.moreCategoriesKey);
            if (saved != null) {
                categories = saved;
            }
        }
        RecyclerView moreList = findViewById(R.id.more_data);
        moreList.setLayoutManager(new GridLayoutManager(this, 3));
        moreList.setAdapter(new CategoryAdapter(this, categories));
    }
}
