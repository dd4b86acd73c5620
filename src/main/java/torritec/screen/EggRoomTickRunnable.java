/*
 * A polling loop that turns queued counts and wall-clock time into egg room ticks. A positive
 * elapsedTicks on the fragment goes to advanceTicks and is zeroed. Otherwise the whole
 * tickIntervalMs units since GameData.lastTime are added to idleTicks, which advanceLoop consumes.
 */
package torritec.screen;

import torritec.data.GameData;

class EggRoomTickRunnable implements Runnable {
	final EggRoomFragment screen;

	EggRoomTickRunnable(EggRoomFragment fragment) {
		screen = fragment;
	}

	@Override
	public void run() {
		// Polls every 100 ms until animRunning is false. Any exception ends the loop.
		while (screen.animRunning) {
			try {
				// A pass with queued ticks skips the clock check, so lastTime catches up on a
				// later pass.
				if (0 < screen.elapsedTicks) {
					screen.advanceTicks(screen.elapsedTicks);
					screen.elapsedTicks = 0;
				} else {
					long last = GameData.getInstance().lastTime;
					long now = System.currentTimeMillis();
					long ticks = now - last;
					// Only whole intervals count: 2500 ms at 1000 ms adds 2 ticks. lastTime jumps
					// to now.
					if (0 < (int) (ticks / screen.tickIntervalMs)) {
						GameData.getInstance().lastTime = now;
						screen.idleTicks = screen.idleTicks + (int) (ticks / screen.tickIntervalMs);
					}
					if (0 < screen.idleTicks) {
						screen.advanceLoop(screen.idleTicks);
						screen.idleTicks = 0;
					}
				}
				Thread.sleep(100);
			} catch (InterruptedException ie) {
				break;
			} catch (Exception e) {
				break;
			}
		}
	}
}
