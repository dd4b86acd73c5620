/*
 * Holds an id, value, cost and text; clearStrings drops the text, and clone returns a shallow
 * copy.
 */
package torritec.data;

public class Slot {
	public int id;
	public int value;
	public int cost;
	public String text;
	
	public void clearStrings() {
		this.text = null;
	}
	
	public Slot copy() {
		Slot s = new Slot();
		s.id = this.id;
		s.value = this.value;
		s.cost = this.cost;
		s.text = this.text;
		return s;
	}
	
	@Override
	public Object clone() {
		return copy();
	};
}
