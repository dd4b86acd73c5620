/*
 * Runs as an AsyncTask: doInBackground calls loadEggBitmap on a worker thread, and onPostExecute
 * passes control to applyResult on the UI thread. Both steps pass null as their result; the
 * decoded picture travels between them in the bitmap field. applyResult also wires taps on the egg
 * to EggClickListener and then drops the task's own reference to the bitmap.
 */
package torritec.screen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

import common.util.ResourceLookup;
import torritec.data.GameData;

/**
 * Decodes the egg picture for bornEggIndex off the UI thread, then shows it in eggImage. With a
 * negative index no bitmap is made and the image is hidden.
 */
class EggImageTask extends AsyncTask
{
  final FarmFragment owner;
  private Bitmap bitmap = null;

  EggImageTask(FarmFragment owner)
  {
    this.owner = owner;
  }

  protected String loadEggBitmap(String[] params)
  {
    int index = GameData.getInstance().bornEggIndex;
    if (index < 0) {
      return null;
    }
    // e.g. bornEggIndex 2 selects the drawable named egg003.
    this.bitmap = BitmapFactory.decodeResource(this.owner.getResources(), ResourceLookup.getDrawableId(this.owner.getActivity().getApplicationContext(), String.format("egg%03d", index + 1)));

    return null;
  }

  protected void applyResult(String result)
  {
    super.onPostExecute(result);

    if (this.owner.eggImage != null) {
      if (this.bitmap != null) {
        this.owner.eggImage.setVisibility(View.VISIBLE);
        this.owner.eggImage.setImageBitmap(this.bitmap);
        // A tap listener is attached only when a picture is shown.
        this.owner.eggImage.setOnClickListener(new EggClickListener(this));
      } else {
        this.owner.eggImage.setVisibility(View.GONE);
      }
    }

    if ((this.bitmap != null) && (this.bitmap.isRecycled()))
      this.bitmap.recycle();
    // The field is cleared so the finished task keeps no reference; the ImageView still holds the
    // bitmap it was given.
    this.bitmap = null;

    System.gc();
  }

  @Override
  protected Object doInBackground(Object[] params)
  {
    return loadEggBitmap((String[])params);
  }

  @Override
  protected void onPostExecute(Object result)
  {
    applyResult((String)result);
  }
}
