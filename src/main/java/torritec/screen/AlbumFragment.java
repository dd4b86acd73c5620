/*
 * Shows a paged album of 54 monster slots, nine per page over six pages, inside a ViewFlipper
 * whose three cells are reused in rotation (page % 3). nextPage and prevPage move the page index,
 * slide the flipper with the matching pair of animations and preload the neighbouring page, so the
 * next move finds its cell already filled. entries is reloaded in onResume and refreshPage and
 * decides each icon, name and new marker; loadPage reads it, so it must be refreshed before pages
 * are redrawn. onResume rebuilds the animations and returns to page 0, and onPause and
 * onDestroyView release them.
 */
package torritec.screen;

import android.gesture.GestureOverlayView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

import jp.co.telvivio.torritec.R;

import common.fragment.ViewSizeFragment;
import common.util.NumberFormatter;
import common.util.ResourceLookup;
import torritec.billing.SoundManager;
import torritec.billing.TrackingManager;
import torritec.data.GameData;
import torritec.data.GamePreferences;
import torritec.data.MonsterEntry;
import torritec.menu.MenuButtons;

public class AlbumFragment extends ViewSizeFragment
{
  /**
   * Inclusive page range of six pages, 0 through 5; nextPage and prevPage clamp to it and loadPage
   * ignores anything outside it.
   */
  public final int firstPage = 0;
  public final int lastPage = 5;
  private final int tapCount = 2;
  /**
   * Length in milliseconds of each of the four slide animations built in onResume.
   */
  private final long animDuration = 75L;
  private final int defaultIndex = 0;
  private final int stepSize = 1;
  private final int columns = 2;
  private final float swipeDistance = 100.0F;
  private final float swipeSpeed = 200.0F;
  /**
   * Page N lives in cell N % 3, so the current page and both neighbours can be loaded at once;
   * e.g. page 4 uses cell 1.
   */
  private final int[] cellIds = { R.id.Cell1, R.id.Cell2, R.id.Cell3 };
  /**
   * Nine icon slots per page; slot i on page p shows entry i + 9 * p.
   */
  final int[] iconCellIds = { R.id.Icon001Cell, R.id.Icon002Cell, R.id.Icon003Cell, R.id.Icon004Cell, R.id.Icon005Cell, R.id.Icon006Cell, R.id.Icon007Cell, R.id.Icon008Cell, R.id.Icon009Cell };

  private final int[] buttonIds = { R.id.BackB, R.id.CoinB };
  public int page = 0;
  private ViewFlipper flipper = null;
  private Animation prevInAnimation = null;
  private Animation prevOutAnimation = null;
  private Animation nextInAnimation = null;
  private Animation nextOutAnimation = null;
  /**
   * Album data from GameData.reloadEntries(); it is null until first reloaded and again after
   * onDestroyView, and then loadPage shows placeholders.
   */
  List<MonsterEntry> entries = null;
  private View.OnClickListener iconClickListener = null;
  boolean inputEnabled = true;

  private GestureOverlayView.OnGestureListener gestureListener = new NoOpGestureListener(this);

  private GestureOverlayView.OnGesturePerformedListener gesturePerformedListener = new SwipeGestureListener(this);

  final void nextPage()
  {
    // Steps first, then validates: past lastPage, or with no flipper, page is pinned to lastPage
    // and the call ends with no sound or animation.
    this.page += this.stepSize;

    if ((this.flipper == null) || (this.page > this.lastPage)) {
      this.page = this.lastPage;
      return;
    }

    SoundManager.getInstance().playSound(16);
    // The old animation is cleared before the forward pair is installed, so the slide runs right
    // to left.
    this.flipper.clearAnimation();
    this.flipper.setInAnimation(this.nextInAnimation);
    this.flipper.setOutAnimation(this.nextOutAnimation);
    this.flipper.setDisplayedChild(this.page % this.cellIds.length);

    // Preloads the following page into the cell that held the page two back; e.g. moving from 1 to
    // 2 shows cell 2 and fills cell 0 with page 3, leaving page 1 in cell 1 for a move back. At
    // page 5 the preload of page 6 is dropped by loadPage's range check.
    loadPage(getView(), this.page + this.stepSize);
    updatePageNumber(getView());
  }

  final void prevPage()
  {
    // Mirror of nextPage: below firstPage, or with no flipper, page is pinned to firstPage without
    // animation.
    this.page -= this.stepSize;

    if ((this.flipper == null) || (this.page < this.firstPage)) {
      this.page = this.firstPage;
      return;
    }

    SoundManager.getInstance().playSound(16);
    this.flipper.clearAnimation();
    this.flipper.setInAnimation(this.prevInAnimation);
    this.flipper.setOutAnimation(this.prevOutAnimation);
    this.flipper.setDisplayedChild(this.page % this.cellIds.length);

    // Preloads the page before the new one; e.g. moving from 3 to 2 shows cell 2 and fills cell 1
    // with page 1.
    loadPage(getView(), this.page - this.stepSize);
    updatePageNumber(getView());
  }

  /**
   * Creates the shared icon click listener only once; onPause and onDestroyView null it, so the
   * next loadPage makes a fresh one.
   */
  private final void initIconListener()
  {
    if (this.iconClickListener != null) {
      return;
    }

    this.iconClickListener = new CellClickListener(this);
  }

  /**
   * Fills cell page_ % 3 with that page's nine icons; a null root or a page outside 0..5 does
   * nothing.
   */
  private final void loadPage(View root, int page_) {
    if ((root == null) || (page_ < this.firstPage) || (page_ > this.lastPage)) {
      return;
    }

    initIconListener();

    View v = root.findViewById(this.cellIds[(page_ % this.cellIds.length)]);
    if (v == null) {
      return;
    }

    // index advances for every slot id, found or not, so a missing view never shifts later slots
    // onto the wrong entry.
    int index = 0;
    for (int id : this.iconCellIds)
    {
      View iconCell = v.findViewById(id);
      if (iconCell != null)
      {
        iconCell.setOnClickListener(this.iconClickListener);

        // e.g. slot 2 on page 2 gives 2 + 9 * 2 = 20, shown as tamamon_icon021.
        int mIndex = index + this.iconCellIds.length * page_;

        ImageView iconIV = (ImageView)iconCell.findViewById(R.id.IconIV);
        if (iconIV != null) {
          // The numbered icon appears when the entry's effect.x is 1 or GameData is ready;
          // otherwise the icon numbered 000 is used.
          if (((this.entries != null) && (this.entries.size() > mIndex) && (mIndex >= 0) && (this.entries.get(mIndex).effect.x == 1)) || (GameData.getInstance().ready))
          {
            iconIV.setImageResource(ResourceLookup.getDrawableId(getActivity().getApplicationContext(), String.format("tamamon_icon%03d", mIndex + 1)));
          }
          else
            iconIV.setImageResource(ResourceLookup.getDrawableId(getActivity().getApplicationContext(), String.format("tamamon_icon%03d", 0)));
        }
        TextView iconTV = (TextView)iconCell.findViewById(R.id.IconTV);
        if (iconTV != null) {
          // The name is shown only for an entry whose effect.y is positive; a missing list, entry
          // or effect, or an index past the list's end, shows ???.
          if ((this.entries != null) && (this.entries.size() > mIndex) && (mIndex >= 0) && (this.entries.get(mIndex) != null) && (this.entries.get(mIndex).effect != null) && (this.entries.get(mIndex).effect.y > 0))
            iconTV.setText(this.entries.get(mIndex).monster.name);
          else {
            iconTV.setText("???");
          }
        }
        View newTV = iconCell.findViewById(R.id.NewTV);
        if (newTV != null) {
          // The new marker shows only when effect.kind is 1, and it is removed from the layout
          // (GONE) otherwise.
          if ((this.entries != null) && (this.entries.size() > mIndex) && (mIndex >= 0) && (this.entries.get(mIndex) != null) && (this.entries.get(mIndex).effect != null) && (this.entries.get(mIndex).effect.kind == 1))
            newTV.setVisibility(View.VISIBLE);
          else
            newTV.setVisibility(View.GONE);
        }
      }
      index++;
    }
  }

  private final void updatePageNumber(View root) {
    if (root == null)
      return;
    // Printed one-based against the page count; page 0 reads 1 / 6.
    TextView pageNumTV = (TextView)root.findViewById(R.id.PageNumTV);
    if (pageNumTV != null)
      pageNumTV.setText(String.format("%d / %d", this.page + 1, this.lastPage + 1));
  }

  private final void updateRate(View root)
  {
    if (root == null)
      return;
    TextView rateTV = (TextView)root.findViewById(R.id.RateTV);
    // Completion is printed as a whole number with a literal percent sign, e.g. 40 becomes 40%.
    if (rateTV != null)
      rateTV.setText(String.format("%d%%", GameData.getInstance().getCompletionPercent(false)));
  }

  public void refreshPage()
  {
    // entries must be reloaded before loadPage reads it. Only the current page's cell is redrawn;
    // cells already holding neighbouring pages keep what they were loaded with.
    this.entries = GameData.getInstance().reloadEntries();
    updateRate(getView());
    loadPage(getView(), this.page);
    updateCoinText(getView());
    this.inputEnabled = true;
  }

  public boolean isInputEnabled()
  {
    return this.inputEnabled;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Inflated with the application context and no parent.
    View root = View.inflate(getActivity().getApplicationContext(), R.layout.fragment_book, null);

    initIconListener();

    GestureOverlayView gestureOverlayView = (GestureOverlayView)root.findViewById(R.id.gestureView);
    if (gestureOverlayView != null)
    {
      // Gesture strokes are not drawn; the overlay only reports them to the listeners registered
      // below.
      gestureOverlayView.setFadeOffset(10L);
      gestureOverlayView.setGestureVisible(false);
      gestureOverlayView.addOnGesturePerformedListener(this.gesturePerformedListener);
      gestureOverlayView.addOnGestureListener(this.gestureListener);
    }

    this.flipper = ((ViewFlipper)root.findViewById(R.id.baseFlipper));
    if (this.flipper != null) {
      // Starts on page 0 with pages 0 and 1 in cells 0 and 1; entries may still be null here, and
      // onResume redraws both pages.
      this.page = this.firstPage;
      loadPage(root, this.page);
      loadPage(root, this.page + this.stepSize);
      this.flipper.setDisplayedChild(this.page % this.cellIds.length);
    }

    updatePageNumber(root);

    MenuButtons.bindButtons(root, new NetworkEventHandler(this), getActivity().getApplicationContext());

    return root;
  }

  public void updateCoinText(View root) {
    // A null root falls back to the fragment's current view.
    if (root == null)
      root = getView();
    MenuButtons.updateCoinText(root);
  }

  @Override
  protected int getTypedArrayId()
  {
    return 0;
  }

  @Override
  public void onShow()
  {
    super.onShow();
    // An IllegalStateException from tracking is swallowed, so it never stops the screen from
    // showing.
    try
    {
      TrackingManager.trackScreen("Album Screen");
    } catch (IllegalStateException e) {
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    this.inputEnabled = true;

    if (getView() != null) {
      TextView coinTV = (TextView)getView().findViewById(R.id.CoinTV);
      if (coinTV != null)
        coinTV.setText(NumberFormatter.formatNumber(GamePreferences.getInstance().getHaveDCoinNum()));
    }
    // Entries are reloaded before the pages below are drawn from them.
    this.entries = GameData.getInstance().reloadEntries();
    updateRate(getView());
    // Forward pair: the new page enters from one parent width to the right while the old one
    // leaves by one width to the left. The backward pair below is the mirror image.
    this.nextInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
    this.nextInAnimation.setDuration(this.animDuration);
    this.nextOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, -1.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
    this.nextOutAnimation.setDuration(this.animDuration);
    this.prevInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
    this.prevInAnimation.setDuration(this.animDuration);
    this.prevOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 1.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
    this.prevOutAnimation.setDuration(this.animDuration);

    if (this.flipper != null) {
      // Every resume returns to page 0, whatever page was shown before.
      this.page = this.firstPage;
      loadPage(getView(), this.page);
      loadPage(getView(), this.page + this.stepSize);
      this.flipper.setDisplayedChild(this.page % this.cellIds.length);
    }
    updatePageNumber(getView());

    updateCoinText(getView());

    MenuButtons.updateKillingTimeButton(getView(), getActivity());
  }

  @Override
  public void onPause()
  {
    if (this.flipper != null) {
      this.flipper.clearAnimation();
    }
    // Animations and the icon listener are dropped here; onResume and the next loadPage rebuild
    // them.
    this.nextInAnimation = null;
    this.nextOutAnimation = null;
    this.prevInAnimation = null;
    this.prevOutAnimation = null;
    this.iconClickListener = null;
    super.onPause();
  }

  @Override
  public void onDestroyView() {
    if (this.flipper != null) {
      this.flipper.clearAnimation();
      // With flipper null, nextPage and prevPage only clamp page and return.
      this.flipper = null;
    }
    this.nextInAnimation = null;
    this.nextOutAnimation = null;
    this.prevInAnimation = null;
    this.prevOutAnimation = null;
    this.entries = null;
    this.iconClickListener = null;
    super.onDestroyView();
  }
}
