/*
 * clearStrings forwards to monster and to effect.clearText, so both fields must be non-null first.
 */
package torritec.data;

/**
 * A monster joined with its user row: effect.x = Unlock, effect.y = GetCount, effect.kind = New.
 */
public class MonsterEntry {
	public Monster monster;
	public Effect effect;

	public void clearStrings() {
		this.monster.clearStrings();
		this.effect.clearText();
	}
}
