/*
 * Drives the app under Robolectric from the home screen through the gallery to the edit screen,
 * then on to the adjust screen or to saving, while a provider registered under the media authority
 * stands in for the device's photos. pickThePhoto chains the screens by clicking a view and
 * handing the current activity and the expected class to next. The assertions read
 * BodyShapeEditActivity's static editBitmap and editImageView, so they see what the latest edit
 * screen left there.
 */
package pic.bodyshape.makemeperfect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.widget.GridView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import pic.bodyshape.makemeperfect.bodyshape.BodyShapeEditActivity;
import pic.bodyshape.makemeperfect.bodyshape.CBSSActivity;

public class PhotoFlowTest extends AppTest {

    /** The device's media store, the host's part: one photo, a 64 x 64 green square. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            cursor.addRow(new Object[]{7});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Every URI opens the same file, read-only whatever mode is asked; the path is
            // relative, so the tests must run from the folder that holds stubs.
            return ParcelFileDescriptor.open(new File("stubs/categoryserver/category1.png"), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void addMediaStore() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    static BodyShapeEditActivity pickThePhoto() {
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.img_gallery).performClick();
        PhotoBaseCustomeGalleryActivity gallery = next(home, PhotoBaseCustomeGalleryActivity.class);
        GridView photos = gallery.findViewById(R.id.photo_grid);
        photos.performItemClick(null, 0, 0);
        return next(gallery, BodyShapeEditActivity.class);
    }

    @Test
    public void aPickedPhotoShowsOnTheEditScreen() {
        BodyShapeEditActivity edit = pickThePhoto();
        assertEquals("content://media/external/images/media/7", edit.getIntent().getDataString());
        assertEquals(64, BodyShapeEditActivity.editBitmap.getWidth());
        assertSame(BodyShapeEditActivity.editBitmap,
                ((BitmapDrawable) BodyShapeEditActivity.editImageView.getDrawable()).getBitmap());
    }

    @Test
    public void doneOnTheAdjustScreenShowsTheAdjustedPhoto() {
        BodyShapeEditActivity edit = pickThePhoto();
        // Read before the adjust step, while editBitmap still holds the picked photo.
        int before = BodyShapeEditActivity.editBitmap.getPixel(5, 5);
        edit.findViewById(R.id.btn_adjust).performClick();
        CBSSActivity adjust = next(edit, CBSSActivity.class);
        drag(adjust.findViewById(R.id.brseek), 100);
        adjust.findViewById(R.id.done).performClick();
        Bitmap shown = ((BitmapDrawable) BodyShapeEditActivity.editImageView.getDrawable()).getBitmap();
        // Adding 255 saturates: with a red of 0 or of 40 the expected value is 255 either way, so
        // this checks that dragging brseek by 100 drives red to its ceiling.
        assertEquals(Math.min(255, Color.red(before) + 255), Color.red(shown.getPixel(5, 5)));
        assertEquals(Color.red(shown.getPixel(5, 5)), Color.red(BodyShapeEditActivity.editBitmap.getPixel(5, 5)));
    }

    @Test
    public void aSavedPictureShowsInMyCreations() {
        pickThePhoto().findViewById(R.id.btn_save).performClick();
        assertEquals("Saved to My Creations", ShadowToast.getTextOfLatestToast());
        MainActivity home = start(MainActivity.class);
        setOnline(false);
        home.findViewById(R.id.img_creation).performClick();
        MyCreationActivity creations = next(home, MyCreationActivity.class);
        GridView grid = creations.findViewById(R.id.photo_grid);
        // The first grid item is cast to a Uri; only the parent folder of its path is compared,
        // not the file name.
        File saved = new File(((Uri) grid.getAdapter().getItem(0)).getPath());
        assertEquals(BodyShapeEditActivity.creationsFolder(home), saved.getParentFile());
    }
}
