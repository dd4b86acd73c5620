/*
 * Runs as an AsyncTask in two steps. loadMirroredBitmap runs on a worker thread via
 * doInBackground: it decodes the monster picture, makes a flipped copy, stores the copy in the
 * bitmap field and returns null. applyMirroredBitmap then runs on the UI thread via onPostExecute
 * and shows or hides monster1Image according to that field.
 */
package torritec.screen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.view.View;

import common.util.ResourceLookup;
import torritec.data.GameData;

/**
 * Decodes the picture for selectedPair1Index, flipped left to right, for monster1Image; index 0
 * loads tamamon001. With a negative index monster1Image is hidden.
 */
class MirroredImageTask extends AsyncTask
{
  final FarmFragment owner;
  private Bitmap bitmap = null;

  MirroredImageTask(FarmFragment owner)
  {
    this.owner = owner;
  }

  protected String loadMirroredBitmap(String[] params)
  {
    int index = GameData.getInstance().selectedPair1Index;
    if (index < 0) {
      return null;
    }
    // Flip horizontally
    Matrix matrix = new Matrix();
    // A horizontal scale of -1 mirrors the picture about its vertical axis, and the vertical scale
    // of 1 leaves its height untouched.
    matrix.preScale(-1.0F, 1.0F);

    // e.g. index 4 decodes tamamon005 before flipping.
    Bitmap tempBitmap = BitmapFactory.decodeResource(this.owner.getResources(), ResourceLookup.getDrawableId(this.owner.getActivity().getApplicationContext(), String.format("tamamon%03d", index + 1)));

    // Copies the whole decoded bitmap through the matrix with filtering off, giving a new bitmap
    // of the same size.
    this.bitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, false);

    return null;
  }

  protected void applyMirroredBitmap(String result)
  {
    super.onPostExecute(result);

    if (this.owner.monster1Image != null) {
      if (this.bitmap != null) {
        this.owner.monster1Image.setVisibility(View.VISIBLE);
        this.owner.monster1Image.setImageBitmap(this.bitmap);
      } else {
        this.owner.monster1Image.setVisibility(View.GONE);
      }
    }

    if ((this.bitmap != null) && (this.bitmap.isRecycled()))
      this.bitmap.recycle();
    // Cleared so the task holds no reference once monster1Image has the bitmap.
    this.bitmap = null;

    System.gc();
  }

  @Override
  protected Object doInBackground(Object[] params)
  {
    return loadMirroredBitmap((String[])params);
  }

  @Override
  protected void onPostExecute(Object result)
  {
    applyMirroredBitmap((String)result);
  }
}
