/*
 * Lists the files in the creations folder that BodyShapeEditActivity saves into, sorted newest
 * first. It turns them into file URIs and hands them to the gallery's shared thumbnail grid.
 */
package pic.bodyshape.makemeperfect;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import pic.bodyshape.makemeperfect.bodyshape.BodyShapeEditActivity;

/** A grid of the pictures saved from the edit screen, newest first. */
public class MyCreationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        File[] files = BodyShapeEditActivity.creationsFolder(this).listFiles();
        List<Uri> creations = new ArrayList<>();
        // listFiles returns null when the folder does not exist yet, because nothing has been
        // saved, or when it cannot be read. The grid is then given an empty list.
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    // Comparing b before a gives descending order, so a file modified at time 2000
                    // comes before one modified at 1000. Long.compare avoids the overflow that
                    // subtracting two long times could cause.
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File file : files) {
                creations.add(Uri.fromFile(file));
            }
        }
        PhotoBaseCustomeGalleryActivity.showPhotos(findViewById(R.id.photo_grid), creations);
    }
}
