/*
 * Crop screen that answers a UCrop request without any user input. It decodes the input Uri, keeps
 * the centred region matching the requested aspect ratio, and shrinks it to fit the size limit. It
 * then writes the result as JPEG to the output Uri and finishes with RESULT_OK, or with
 * UCrop.RESULT_ERROR carrying any exception thrown along the way.
 */
package com.torleren.eatshow.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.kevin.crop.UCrop;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crop screen started by UCrop.start(): cuts the centre of the source picture to the requested
 * aspect ratio, scales it down to fit the largest result size, writes it as JPEG to the output
 * Uri and answers RESULT_OK (or UCrop.RESULT_ERROR with the error).
 */
public class CropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Uri output = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Bitmap source = decode((Uri) request.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
            Bitmap cropped = crop(source, request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0),
                    request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0),
                    request.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), request.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
            OutputStream out = getContentResolver().openOutputStream(output);
            try {
                // Quality 90 of 100; the stream is closed in finally even if compress throws.
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private Bitmap decode(Uri uri) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("无法读取图片：" + uri);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }

    /**
     * A ratio of 0 keeps the picture's own; a size of 0 sets no limit on that side.
     */
    private static Bitmap crop(Bitmap source, float ratioX, float ratioY, int maxX, int maxY) {
        int width = source.getWidth();
        int height = source.getHeight();
        // The side that is too long for the ratio is cut. For example, 4000×3000 at 1:1 gives 4000
        // > 3000, so the width becomes 3000.
        if (ratioX > 0 && ratioY > 0) {
            if (width * ratioY > height * ratioX) {
                width = Math.round(height * ratioX / ratioY);
            } else {
                height = Math.round(width * ratioY / ratioX);
            }
        }
        float scale = 1f;
        if (maxX > 0) {
            // The smallest limit ratio wins. For example, 3000×3000 with limits of 1000 gives a
            // scale of 1/3, so the result is 1000×1000.
            scale = Math.min(scale, (float) maxX / width);
        }
        if (maxY > 0) {
            scale = Math.min(scale, (float) maxY / height);
        }
        // The offsets centre the cut; for 4000 cut to 3000, the left edge is at 500.
        Bitmap centre = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height);
        // Pictures are never scaled up: within the limits the cut is returned unscaled.
        if (scale >= 1f) {
            return centre;
        }
        // Each side is at least 1 pixel, because createScaledBitmap rejects zero sizes.
        return Bitmap.createScaledBitmap(centre, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }
}
