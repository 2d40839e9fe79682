// Stand-in for CropImage (the gallery's crop screen, com.android.camera.CropImage): a small working
// replacement, written from this app's calls. It crops the centre of the image given as the data
// Uri to the aspectX:aspectY ratio and writes it to the "output" file Uri in "outputFormat"; the user
// picks no crop frame.
package com.android.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        try {
            InputStream in = getContentResolver().openInputStream(getIntent().getData());
            Bitmap image = BitmapFactory.decodeStream(in);
            in.close();
            int aspectX = extras.getInt("aspectX", image.getWidth());
            int aspectY = extras.getInt("aspectY", image.getHeight());
            // The widest (or tallest) part of the image with the asked ratio, taken from its centre.
            int width = image.getWidth();
            int height = width * aspectY / aspectX;
            if (height > image.getHeight()) {
                height = image.getHeight();
                width = height * aspectX / aspectY;
            }
            // The gallery's crop screen also scales its result to the outputX and outputY extras;
            // this stub ignores them and writes the region at its source size.
            Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2, width, height);
            // This app always hands a file Uri in app storage.
            OutputStream out = new FileOutputStream(((Uri) extras.getParcelable("output")).getPath());
            cropped.compress(Bitmap.CompressFormat.valueOf(extras.getString("outputFormat", "JPEG")), 90, out);
            out.close();
            setResult(RESULT_OK);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
