/*
 * Pairs a Bonus with a Reward; clearStrings forwards to both, so both must be non-null.
 */
package torritec.data;

/**
 * A scene joined with its user row: reward.cost = Unlock.
 */
public class EnvironmentEntry {
	public Bonus bonus;
	public Reward reward;

	public void clearStrings() {
		this.bonus.clearStrings();
		this.reward.clearStrings();
	}
}
