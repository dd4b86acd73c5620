/*
 * Holds an id, value, x, y, kind and text; copy and clone give a shallow field-by-field duplicate.
 */
package torritec.data;

public class Effect {
	public int id;
	public int value;
	
	public int x;
	public int y;
	public int kind;
	
	public String text;
	
	public void clearText() {
		this.text = null;
	}
	
	public Effect copy() {
		Effect e = new Effect();
		e.id = this.id;
		e.value = this.value;
		e.x = this.x;
		e.y = this.y;
		e.kind = this.kind;
		e.text = this.text;
		return e;
	}

	@Override
	public Object clone() {
		return copy();
	}
}
