/*
 * Record of an id, count, value and text; GameData keeps these as egg users and clears their text
 * on release.
 */
package torritec.data;

public class Badge {
	public int id;
	public int count;
	public int value;
	public String text;
	
	public void clearStrings() {
		this.text = null;
	}
	
	public Badge copy() {
		Badge a = new Badge();
		a.id = this.id;
		a.count = this.count;
		a.value = this.value;
		a.text = this.text;
		return a;
	}

	@Override
	public Object clone() {
		return copy();
	};
}
