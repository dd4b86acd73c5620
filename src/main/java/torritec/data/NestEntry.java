/*
 * clearStrings forwards to both nest and slot, so both must be non-null.
 */
package torritec.data;

/**
 * A nest joined with its user row: slot.cost = Unlock.
 */
public class NestEntry {
	public Nest nest;
	public Slot slot;

	public void clearStrings() {
		this.nest.clearStrings();
		this.slot.clearStrings();
	}
}
