/*
 * Runs as an AsyncTask: doInBackground calls loadTamamonBitmap on a worker thread, which stores
 * the decode in the bitmap field and returns null. onPostExecute then calls applyTamamonBitmap on
 * the UI thread, which shows or hides monster2Image according to that field.
 */
package torritec.screen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

import common.util.ResourceLookup;
import torritec.data.GameData;

/**
 * Decodes the picture for selectedPair2Index, unflipped, for monster2Image; index 0 loads tamamon001.
 * With a negative index monster2Image is hidden.
 */
class TamamonImageTask extends AsyncTask
{
  final FarmFragment owner;
  private Bitmap bitmap = null;

  TamamonImageTask(FarmFragment owner)
  {
    this.owner = owner;
  }

  protected String loadTamamonBitmap(String[] params)
  {
    int index = GameData.getInstance().selectedPair2Index;
    if (index < 0) {
      return null;
    }
    // e.g. index 1 loads tamamon002.
    this.bitmap = BitmapFactory.decodeResource(this.owner.getResources(), ResourceLookup.getDrawableId(this.owner.getActivity().getApplicationContext(), String.format("tamamon%03d", index + 1)));

    return null;
  }

  protected void applyTamamonBitmap(String result)
  {
    super.onPostExecute(result);

    // Skipped entirely when monster2Image is null.
    if (this.owner.monster2Image != null) {
      if (this.bitmap != null) {
        this.owner.monster2Image.setVisibility(View.VISIBLE);
        this.owner.monster2Image.setImageBitmap(this.bitmap);
      } else {
        this.owner.monster2Image.setVisibility(View.GONE);
      }
    }

    if ((this.bitmap != null) && (this.bitmap.isRecycled()))
      this.bitmap.recycle();
    // Cleared so the task holds no reference once monster2Image has the bitmap.
    this.bitmap = null;

    System.gc();
  }

  @Override
  protected Object doInBackground(Object[] params)
  {
    return loadTamamonBitmap((String[])params);
  }

  @Override
  protected void onPostExecute(Object result)
  {
    applyTamamonBitmap((String)result);
  }
}
