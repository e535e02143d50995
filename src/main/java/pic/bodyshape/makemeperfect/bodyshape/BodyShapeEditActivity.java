/*
 * Decodes the photo URI it was started with into the static editBitmap and shows it. It opens the
 * adjust screen, which replaces editBitmap and the image in editImageView. Save writes whatever
 * editBitmap then holds as a JPEG into the creations folder. If the photo cannot be read, the
 * screen finishes at once without wiring its buttons.
 */
package pic.bodyshape.makemeperfect.bodyshape;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import pic.bodyshape.makemeperfect.R;

/**
 * The edit screen: shows the chosen photo, opens the adjust screen (which writes its result back
 * into editBitmap and editImageView) and saves the picture into the creations folder.
 */
public class BodyShapeEditActivity extends Activity {

    /**
     * These are static so that a separate activity, the adjust screen, can read the picture and
     * write its result back. They keep pointing at the last edit screen's picture and view.
     */
    public static Bitmap editBitmap;
    public static ImageView editImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        // The view is assigned before decoding so that editImageView always refers to this
        // screen's view.
        editImageView = findViewById(R.id.edit_image);
        // The data URI comes from the gallery's tap. try-with-resources closes the stream whether
        // or not decoding succeeds.
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            editBitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // openInputStream reports a missing file as FileNotFoundException, a kind of
            // IOException, so that case also ends up at the null check below.
            editBitmap = null;
        }
        // decodeStream also returns null when the bytes are not a decodable image.
        if (editBitmap == null) {
            Toast.makeText(this, "Unable to open this photo", Toast.LENGTH_SHORT).show();
            // The return stops the buttons being wired to a null picture.
            finish();
            return;
        }
        editImageView.setImageBitmap(editBitmap);

        findViewById(R.id.btn_adjust).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BodyShapeEditActivity.this, CBSSActivity.class));
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File folder = creationsFolder(BodyShapeEditActivity.this);
                // mkdirs returns false when the folder already exists, so its result is not
                // checked. A folder that truly cannot be made surfaces as the IOException below.
                folder.mkdirs();
                // Names take the form creation_<current millis>.jpg, so saves made in different
                // milliseconds never overwrite each other.
                File file = new File(folder, "creation_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // Quality 95 of 100. This writes the picture as it stands, including any
                    // result written back by the adjust screen.
                    editBitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                    Toast.makeText(BodyShapeEditActivity.this, "Saved to My Creations", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(BodyShapeEditActivity.this, "Unable to save", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** Where saved pictures go, and where "my creations" reads them from. */
    public static File creationsFolder(Context context) {
        // getExternalFilesDir gives the app's own pictures directory on external storage. Both
        // saving and listing use this one method, so they always agree on the folder.
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "MyCreation");
    }
}
