package torritec.activity;

class MainDismissCallback implements android.support.v4.app.FragmentManager.OnBackStackChangedListener {
   final ActMain mainActivity;

   MainDismissCallback(ActMain activity) {
      this.mainActivity = activity;
   }

   /**
    * Refreshes the main activity's current fragment whenever the back stack changes.
    */
   @Override
   public void onBackStackChanged() {
      this.mainActivity.refreshCurrentFragment();
   }
}
