/*
 * Runs as an AsyncTask: doInBackground calls loadEnvironmentBitmap on a worker thread, which
 * stores the decode in the bitmap field and returns null. onPostExecute then calls
 * applyEnvironmentBitmap on the UI thread, which shows or hides bgImage according to that field.
 */
package torritec.screen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

import common.util.ResourceLookup;
import torritec.data.GameData;

/**
 * Decodes the background for selectedEnvironmentIndex off the UI thread; index 0 loads environment001. With
 * a negative index no bitmap is made and bgImage is hidden.
 */
class EnvironmentImageTask extends AsyncTask
{
  final FarmFragment owner;
  private Bitmap bitmap = null;

  EnvironmentImageTask(FarmFragment owner)
  {
    this.owner = owner;
  }

  protected String loadEnvironmentBitmap(String[] params)
  {
    int index = GameData.getInstance().selectedEnvironmentIndex;
    if (index < 0) {
      return null;
    }
    // e.g. index 3 loads environment004.
    this.bitmap = BitmapFactory.decodeResource(this.owner.getResources(), ResourceLookup.getDrawableId(this.owner.getActivity().getApplicationContext(), String.format("environment%03d", index + 1)));

    return null;
  }

  protected void applyEnvironmentBitmap(String result)
  {
    super.onPostExecute(result);

    // Skipped entirely when the fragment's bgImage is null.
    if (this.owner.bgImage != null) {
      if (this.bitmap != null) {
        this.owner.bgImage.setVisibility(View.VISIBLE);
        this.owner.bgImage.setImageBitmap(this.bitmap);
      } else {
        this.owner.bgImage.setVisibility(View.GONE);
      }
    }

    if ((this.bitmap != null) && (this.bitmap.isRecycled()))
      this.bitmap.recycle();
    // Cleared so the task keeps no reference after handing the bitmap to bgImage.
    this.bitmap = null;

    System.gc();
  }

  @Override
  protected Object doInBackground(Object[] params)
  {
    return loadEnvironmentBitmap((String[])params);
  }

  @Override
  protected void onPostExecute(Object result)
  {
    applyEnvironmentBitmap((String)result);
  }
}
