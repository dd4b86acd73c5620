package torritec.data;

public class Bonus {
	public int id;
	public String name;
	public int value;
	public String text;
	
	public int cost;
	public int level;
	
	/**
	 * GameData.release calls this on every scenes element before the list is discarded.
	 */
	public void clearStrings() {
		this.name = null;
		this.text = null;
	}
	
	public Bonus copy() {
		Bonus b = new Bonus();
		b.id = this.id;
		b.name = this.name;
		b.value = this.value;
		b.text = this.text;
		b.cost = this.cost;
		b.level = this.level;
		return b;
	}

	@Override
	public Object clone() {
		return copy();
	}
	
}
