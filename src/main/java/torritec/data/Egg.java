/*
 * A mutable record of ints and two Strings, which Monster and Nest extend, each reading the fields
 * its own way. copy duplicates every field into a new object that shares the same String
 * references. clone returns that copy, and clearStrings nulls only the Strings.
 */
package torritec.data;

public class Egg {
	public int id;
	public String name;
	public int count;
	public String text;
	public int width;
	public int height;
	public int kind;

	/**
	 * Only the two String fields are nulled; the numeric fields keep their values.
	 */
	public void clearStrings() {
		this.name = null;
		this.text = null;
	}

	public Egg copy() {
		Egg h = new Egg();
		h.id = this.id;
		h.name = this.name;
		h.count = this.count;
		h.text = this.text;
		h.width = this.width;
		h.height = this.height;
		h.kind = this.kind;
		return h;
	}

	/**
	 * clone() returns copy() and never calls Object.clone, so the class need not implement
	 * Cloneable.
	 */
	@Override
	public Object clone() {
		return copy();
	}
}
