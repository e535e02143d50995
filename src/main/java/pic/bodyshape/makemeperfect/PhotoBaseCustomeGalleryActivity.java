/*
 * Reads every image id from the media store, newest first, and builds content URIs from them. It
 * shows them through showPhotos, which MyCreationActivity also uses. A tap starts the edit screen
 * with that URI as the intent data.
 */
package pic.bodyshape.makemeperfect;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import pic.bodyshape.makemeperfect.bodyshape.BodyShapeEditActivity;

/** A grid of the photos in the device's media store; a tap opens the photo in the edit screen. */
public class PhotoBaseCustomeGalleryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        final List<Uri> photos = new ArrayList<>();
        // Only the _ID column is requested, since a content URI can be built from the id alone.
        // Sorting by DATE_ADDED descending puts the newest photos first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // The query can return null, for example when the provider is unavailable. The grid is
        // then shown with an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column 0 is _ID because it is the only column requested. Appending the id to the
                // collection URI gives a URI that openInputStream can read.
                photos.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
            }
            // All ids have been copied into photos before the cursor is closed, so nothing later
            // reads from it.
            cursor.close();
        }
        GridView photoGrid = findViewById(R.id.photo_grid);
        showPhotos(photoGrid, photos);
        // The position indexes the same photos list the adapter shows, so the tapped cell's URI is
        // the one sent as the intent data.
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(PhotoBaseCustomeGalleryActivity.this, BodyShapeEditActivity.class)
                        .setData(photos.get(position)));
            }
        });
    }

    /** Fills the grid with a square thumbnail of each photo. */
    static void showPhotos(GridView photoGrid, List<Uri> photos) {
        // Resource id 0 is passed because getView is overridden and never inflates a layout.
        photoGrid.setAdapter(new ArrayAdapter<Uri>(photoGrid.getContext(), 0, photos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Only ImageViews are ever created by this adapter, so a recycled convertView can
                // be cast and reused.
                ImageView thumbnail = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                // Using the grid's column width for both sides makes every cell square.
                int size = ((GridView) parent).getColumnWidth();
                thumbnail.setLayoutParams(new GridView.LayoutParams(size, size));
                // The 300 by 300 resize with centerCrop keeps decoded thumbnails small whatever
                // the photo's size.
                Picasso.with(getContext()).load(getItem(position)).resize(300, 300).centerCrop().into(thumbnail);
                return thumbnail;
            }
        });
    }
}
