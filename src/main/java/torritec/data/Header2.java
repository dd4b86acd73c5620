package torritec.data;

public class Header2 {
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

	public Header2 copy() {
		Header2 h = new Header2();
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
