/*
 * Record of an id, value, cost and text; copy duplicates all four fields shallowly, and clone
 * returns that copy.
 */
package torritec.data;

public class Reward {
	public int id;
	public int value;
	public int cost;
	public String text;
	
	public void clearStrings() {
		this.text = null;
	}
	
	public Reward copy() {
		Reward r = new Reward();
		r.id = this.id;
		r.value = this.value;
		r.cost = this.cost;
		r.text = this.text;
		return r;
	}
	
	@Override
	public Object clone() {
		return copy();
	}
}
