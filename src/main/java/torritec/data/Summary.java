/*
 * Record with id, name, value, text and extra; GameData caches these from the store's love list
 * and clears both strings on release.
 */
package torritec.data;

public class Summary {
	public int id;
	public String name;
	public int value;
	public String text;
	public int extra;

	public void clearStrings() {
		this.name = null;
		this.text = null;
	}

	public Summary copy() {
		Summary s = new Summary();
		s.id = this.id;
		s.name = this.name;
		s.value = this.value;
		s.text = this.text;
		s.extra = this.extra;
		return s;
	}

	@Override
	public Object clone() {
		return copy();
	}

}
