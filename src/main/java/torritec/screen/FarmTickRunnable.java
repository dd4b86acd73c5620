/*
 * Each pass reads GameData.lastSaveTime and may rewrite it. Any count already in the fragment's
 * elapsedSeconds is added to this pass's count before advanceProgress runs.
 */
package torritec.screen;

import torritec.data.GameData;

/**
 * Polls every 100 ms while running, converting the time since lastSaveTime into whole update
 * intervals for advanceProgress.
 */
class FarmTickRunnable
  implements Runnable
{
  final FarmFragment owner;

  FarmTickRunnable(FarmFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    while (this.owner.running)
      try {
        long prevTime = GameData.getInstance().lastSaveTime;
        long nowTime = System.currentTimeMillis();
        long delta = nowTime - prevTime;
        if ((int)(delta / this.owner.updateIntervalMs) > 0) {
          // This is reset only after at least one full interval, so shorter gaps keep adding up.
          // The fraction left over at a reset is dropped.
          GameData.getInstance().lastSaveTime = nowTime;
        }

        // Example: with updateIntervalMs 1000 and a delta of 3400, 3 is added and lastSaveTime
        // becomes now. With a delta of 900, 0 is added and lastSaveTime keeps its value.
        this.owner.elapsedSeconds += (int)(delta / this.owner.updateIntervalMs);

        if (this.owner.elapsedSeconds > 0) {
          this.owner.advanceProgress(this.owner.elapsedSeconds);
          // Zeroed after each advance, so a count is never delivered twice.
          this.owner.elapsedSeconds = 0;
        }

        Thread.sleep(100L);
      } catch (InterruptedException ex) {
        // Any exception, including interruption, ends the loop for good.
        break;
      } catch (Exception ex) {
        break;
      }
  }
}
