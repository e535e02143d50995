/*
 * RecyclerView adapter that inflates item_category for each cell and binds a category's name and
 * picture. Picasso loads the image URL into the cell.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import pic.bodyshape.makemeperfect.R;

/** Shows each category's picture and name in a grid cell. */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    private final Context context;
    /**
     * The caller's list is held itself, not copied, so getItemCount follows that list's current
     * size.
     */
    private final List<Category> categories;

    public CategoryAdapter(Context context, List<Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Category category = categories.get(position);
        holder.name.setText(category.getName());
        // Picasso fetches the image URL in the background and sets it on the cell's image view
        // when it arrives.
        Picasso.with(context).load(category.getImage()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        /**
         * The child views are looked up once when a holder is created, not on every bind.
         */
        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.category_image);
            name = itemView.findViewById(R.id.category_name);
        }
    }
}
