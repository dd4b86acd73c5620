/*
 * Item record with name, text, cost and level; copy duplicates every field shallowly, so the copy
 * shares the original's Strings.
 */
package torritec.data;

public class Detail {
	public int id;
	public String name;
	public int value;
	public String text;

	public int cost;
	public int level;

	public void clearStrings() {
		this.name = null;
		this.text = null;
	}

	public Detail copy() {
		Detail d = new Detail();
		d.id = this.id;
		d.name = this.name;
		d.value = this.value;
		d.text = this.text;
		d.cost = this.cost;
		d.level = this.level;
		return d;
	}

	@Override
	public Object clone() {
		return copy();
	};
}
