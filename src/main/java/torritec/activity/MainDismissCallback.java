package torritec.activity;

class MainDismissCallback implements android.support.v4.app.q {
   final ActMain mainActivity;

   MainDismissCallback(ActMain activity) {
      this.mainActivity = activity;
   }

   /**
    * Refreshes the main activity's current fragment whenever a() is called.
    */
   @Override
   public void a() {
      this.mainActivity.refreshCurrentFragment();
   }
}
