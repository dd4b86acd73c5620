/*
 * Shared cache of game tables read from GameDataStore, handing out whole lists and single records.
 * Simple tables load lazily on first get and stay until release, while the nest, environment,
 * monster and egg-user entry lists are replaced on each reload call after their old elements'
 * strings are cleared. initialize must run before the bitmaps load, because BitmapLoadTask reads
 * the context. Position lookups are 1-based and return null when out of range, while the
 * selected*Index fields are 0-based.
 */
package torritec.data;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class GameData {
	private static GameData instance = null;
	
	/**
	 * Creates the instance on first use; release does not reset it, so the same object is reused
	 * afterward.
	 */
	public static GameData getInstance() {
		if(instance == null){
			instance = new GameData();
			
		}
		return instance;
	}
	
	
	/**
	 * Set by initialize and read by BitmapLoadTask to reach resources; release sets it back to
	 * null.
	 */
	Context context = null;
	/**
	 * -1 means no selection; getSelectedEgg returns null for any negative or out-of-range value.
	 */
	public int selectedEggIndex = -1;
	public int selectedSummaryIndex = -1;
	public int selectedNestIndex = -1;
	public int selectedDetailIndex = -1;
	public int selectedPair1Index = -1;
	public int selectedPair2Index = -1;
	public int selectedEnvironmentIndex = -1;
	public int bornEggIndex = -1;
	public int selectedIIndex = -1;
	public int selectedLIndex = -1;
	public long progressEnergy = -1;
	public long progressLove = -1;
	public long cacheTimeC = -1;
	public long progressPair = -1;
	public long progressItem = 0;
	public int mode = 0;
	public int state = 0;
	public long lastTime = 0;
	public long lastSaveTime = 0;
	/** The egg and love kept when the egg dies, restored on revive; -1 when none. */
	public int savedEggIndex = -1;
	public int savedSummaryIndex = -1;
	public long savedProgressLove = -1;

	private int pendingIndex = -1;
	/**
	 * Seeded from the clock in initialize; getRandom rebuilds it if release has nulled it.
	 */
	private Random random = null;

	/**
	 * These lists are filled lazily by their get methods and stay cached until release clears and
	 * nulls them.
	 */
	private List eggs = null;
	private List summaries = null;
	private List nests = null;
	private List details = null;
	private List monsters = null;
	/**
	 * fItems, entries, gItems and iItems are refilled only by the reload methods, never lazily,
	 * except that getCompletionPercent loads entries when it is null.
	 */
	private List fItems = null;
	private List entries = null;
	/**
	 * Filled by BitmapLoadTask with two lists of five Bitmaps each.
	 */
	public List effectBitmaps = null;
	public Bitmap statusBarBitmap = null;

	private List scenes = null;
	private List gItems = null;
	private List iItems = null;

	public boolean ready = false;

	/**
	 * Counts the entries whose effect exists with y above zero and returns that share as a percent
	 * rounded down. For example, 7 of 30 entries gives 7*100/30 = 23. Passing refresh reloads the
	 * list from the store.
	 */
	public int getCompletionPercent(boolean refresh) {
		
		int ret = 0;
		List lst = this.entries;
		if (this.entries == null || refresh)
			lst = reloadEntries();

		if (lst != null) {
			int count = 0;
			for (int i = 0; i < lst.size(); i++) {
				if ((lst.get(i) == null)
						|| (((MonsterEntry)lst.get(i)).effect == null)
						|| (((MonsterEntry) lst.get(i)).effect.y <= 0))
					continue;
				count++;
			}
			
				// Guards the division, so an empty list gives 0 rather than an exception.
				if (lst.size() > 0)
					ret = count * 100 / lst.size();
		}
		return ret;
	}

	/**
	 * pos is 1-based: pos 1 returns the first element, and pos 0 or a pos past the list size
	 * returns null.
	 */
	public Egg getEgg(int pos) {
		

		Egg ret = null;
		List lst = getEggs();
		if (lst != null && lst.size() > pos - 1 && pos - 1 >= 0)
			ret = ((Egg)lst.get(pos - 1));

		return ret;
	}

	/**
	 * The context is stored before the task starts because the task reads it on another thread;
	 * loadEffects ignores the empty-string argument.
	 */
	public void initialize(Context context) {
		this.context = context;
		this.random = new Random(System.currentTimeMillis());
		new BitmapLoadTask(this).execute(new String[]{""});
	}

	/**
	 * Loads every cache; call after GameDataStore.open and initialize.
	 */
	public void reloadData() {
		// The lazy getters load only lists that are still empty, while the four reload calls
		// always replace their lists with fresh store results.
		getEggs();
		getSummaries();
		getNests();
		getDetails();
		getMonsters();
		getScenes();
		reloadNestEntries();
		reloadEnvironmentEntries();
		reloadEntries();
		reloadEggUsers();
	}

	/**
	 * Same 1-based lookup as getEgg, applied to the monster list.
	 */
	public Monster getMonster(int pos) {
		

		Monster s = null;
		List lst = getMonsters();
		if (lst != null && lst.size() > pos - 1 && pos - 1 >= 0)
			s = (Monster)lst.get(pos - 1);

		return s;
	}

	/**
	 * Each list's elements have their strings cleared before the list is emptied and nulled, so a
	 * caller still holding an element will see null strings.
	 */
	public void release() {

		Iterator iter;
		if (this.eggs != null) {
			iter = this.eggs.iterator();
			while (iter.hasNext()) {
				((Egg)iter.next()).clearStrings();
			}
			this.eggs.clear();
			this.eggs = null;
		}

		if (this.summaries != null) {
			iter = this.summaries.iterator();
			while (iter.hasNext()) {
				((Summary)iter.next()).clearStrings();
			}
			this.summaries.clear();
			this.summaries = null;
		}

		if (this.nests != null) {
			iter = this.nests.iterator();
			while (iter.hasNext()) {
				((Nest)iter.next()).clearStrings();
			}
			this.nests.clear();
			this.nests = null;
		}

		if (this.details != null) {
			iter = this.details.iterator();
			while (iter.hasNext()) {
				((Detail)iter.next()).clearStrings();
			}
			this.details.clear();
			this.details = null;
		}

		if (this.monsters != null) {
			iter = this.monsters.iterator();
			while (iter.hasNext()) {
				((Monster)iter.next()).clearStrings();
			}
			this.monsters.clear();
			this.monsters = null;
		}

		if (this.scenes != null) {
			iter = this.scenes.iterator();
			while (iter.hasNext()) {
				((Bonus)iter.next()).clearStrings();
			}
			this.scenes.clear();
			this.scenes = null;
		}

		if (this.fItems != null) {
			iter = this.fItems.iterator();
			while (iter.hasNext()) {
				((NestEntry)iter.next()).clearStrings();
			}
			this.fItems.clear();
			this.fItems = null;
		}

		if (this.entries != null) {
			iter = this.entries.iterator();
			while (iter.hasNext()) {
				((MonsterEntry)iter.next()).clearStrings();
			}
			this.entries.clear();
			this.entries = null;
		}

		if (this.gItems != null) {
			iter = this.gItems.iterator();
			while (iter.hasNext()) {
				((EnvironmentEntry)iter.next()).clearStrings();
			}
			this.gItems.clear();
			this.gItems = null;
		}

		if (this.iItems != null) {
			iter = this.iItems.iterator();
			while (iter.hasNext()) {
				((Badge)iter.next()).clearStrings();
			}
			this.iItems.clear();
			this.iItems = null;
		}

		// The isRecycled check keeps a bitmap from being recycled a second time when release runs
		// again.
		if (this.effectBitmaps != null) {
			iter = this.effectBitmaps.iterator();
			while (iter.hasNext()) {
				List lst = (List)iter.next();
				if (lst == null) {
					continue;
				}

				Iterator iter2 = lst.iterator();
				Bitmap bit;
				while (iter2.hasNext()) {
					bit = (Bitmap)iter2.next();
					if ((bit == null)
							|| (bit.isRecycled()))
						continue;
					bit.recycle();
				}
			}
		}

		if (this.statusBarBitmap != null) {
			if (!this.statusBarBitmap.isRecycled())
				this.statusBarBitmap.recycle();
			this.statusBarBitmap = null;
		}

		// getRandom can rebuild random, but the bitmaps can only be loaded again through another
		// initialize call.
		this.random = null;
		this.context = null;
	}

	public Random getRandom() {
		if (this.random == null) {
			this.random = new Random(System.currentTimeMillis());
		}
		return this.random;
	}

	/**
	 * Unlike the other lookups, this reloads the monster entries from the store on every call and
	 * clears the old entries' strings, so an entry fetched earlier loses its strings.
	 */
	public MonsterEntry getEntry(int pos) {

		MonsterEntry ret = null;
		List lst = reloadEntries();
		if (lst != null && lst.size() > pos - 1 && pos - 1 >= 0)
			ret = (MonsterEntry)lst.get(pos - 1);

		return ret;
	}

	/**
	 * If the store returns null, nothing is cached and the next call queries the store again; the
	 * other lazy getters behave the same way.
	 */
	public List getEggs() {
		if (this.eggs == null) {
			this.eggs = GameDataStore.getInstance().listEggs();
		}
		return this.eggs;
	}

	public Detail getDetail(int pos) {
		

		Detail s = null;
		List lst = getDetails();
		if (lst != null && lst.size() > pos - 1 && pos - 1 >= 0) {
			s = (Detail)lst.get(pos - 1);
		}

		return s;
	}

	/**
	 * Summaries are filled from the store's love list.
	 */
	public List getSummaries() {
		if (this.summaries == null) {
			this.summaries = GameDataStore.getInstance().listLoves();
		}

		return this.summaries;
	}

	public Summary getSummary(int pos) {
		

		Summary s = null;
		List list = getSummaries();
		if (list != null && list.size() > pos - 1 && pos - 1 >= 0) {
			s = (Summary)list.get(pos - 1);
		}

		return s;
	}

	public List getNests() {
		if (this.nests == null) {
			this.nests = GameDataStore.getInstance().listNests();
		}
		return this.nests;
	}

	public Nest getNest(int pos) {
		

		Nest s = null;
		List lst = getNests();
		if (lst != null && lst.size() > pos - 1 && pos - 1 >= 0) {
			s = (Nest)lst.get(pos - 1);
		}

		return s;
	}

	/**
	 * Clears the strings of the old nest entries before replacing the list, so references to
	 * earlier elements see null strings.
	 */
	public List reloadNestEntries() {
		if (this.fItems != null) {
			Iterator iter = this.fItems.iterator();

			while (iter.hasNext()) {
				((NestEntry)iter.next()).clearStrings();
			}

			this.fItems.clear();
			this.fItems = null;
		}
		this.fItems = GameDataStore.getInstance().listNestsWithUnlock();
		return this.fItems;
	}

	public Bonus getScene(int pos) {
		

		Bonus s = null;
		List lst = getScenes();
		if (lst != null && lst.size() > pos - 1 && pos - 1 >= 0) {
			s = (Bonus)lst.get(pos - 1);
		}

		return s;
	}

	public List getDetails() {
		if (this.details == null) {
			this.details = GameDataStore.getInstance().listItems();
		}
		return this.details;
	}

	/**
	 * Reads fItems without loading it, so this returns null until reloadNestEntries() has run.
	 */
	public NestEntry getNestEntry(int pos) {
		

		NestEntry s = null;
		List lst = this.fItems;
		if (lst != null && lst.size() > pos - 1 && pos - 1 >= 0) {
			s = (NestEntry)lst.get(pos - 1);
		}

		return s;
	}

	public List getMonsters() {
		if (this.monsters == null) {
			this.monsters = GameDataStore.getInstance().listMonsters();
		}
		return this.monsters;
	}

	/**
	 * Reads gItems without loading it, so this returns null until reloadEnvironmentEntries() has run.
	 */
	public EnvironmentEntry getEnvironmentEntry(int pos) {
		

		EnvironmentEntry s = null;
		List lst = this.gItems;
		if (lst != null && lst.size() > pos - 1 && pos - 1 >= 0) {
			s = (EnvironmentEntry)lst.get(pos - 1);
		}

		return s;
	}

	/**
	 * Shared by getEntry and getCompletionPercent; each call discards the previous entries after
	 * clearing their strings.
	 */
	public List reloadEntries() {

		MonsterEntry e;
		if (this.entries != null) {
			Iterator iter = this.entries.iterator();

			while (iter.hasNext()) {
				e = (MonsterEntry)iter.next();
				e.clearStrings();
			}
			this.entries.clear();
			this.entries = null;
		}
		this.entries = GameDataStore.getInstance().listMonstersWithUser();

		return this.entries;
	}

	public List getScenes() {
		if (this.scenes == null) {
			this.scenes = GameDataStore.getInstance().listScenes();
		}
		return this.scenes;
	}

	/**
	 * Environment entries come from the store's scene list with unlock data and replace the old
	 * ones, whose strings are cleared first.
	 */
	public List reloadEnvironmentEntries() {
		

		if (this.gItems != null) {
			Iterator iter = this.gItems.iterator();

			while (iter.hasNext()) {
				((EnvironmentEntry)iter.next()).clearStrings();
			}

			this.gItems.clear();
			this.gItems = null;
		}
		this.gItems = GameDataStore.getInstance().listScenesWithUnlock();
		return this.gItems;
	}

	/**
	 * Unlike the other reload methods, this skips null Badges while clearing the old list.
	 */
	public List reloadEggUsers() {
		

		if (this.iItems != null) {
			Iterator iter = this.iItems.iterator();

			while (iter.hasNext()) {
				Badge b = (Badge)iter.next();
				if (b != null) {
					b.clearStrings();
				}
			}
			this.iItems.clear();
			this.iItems = null;
		}
		this.iItems = GameDataStore.getInstance().listEggUsers();
		return this.iItems;
	}

	/**
	 * Uses the 0-based selectedEggIndex, unlike the 1-based getEgg(pos).
	 */
	public Egg getSelectedEgg() {
		Egg e = null;
		List list = this.getEggs();
		if (list != null && list.size() > this.selectedEggIndex
				&& this.selectedEggIndex >= 0) {
			e = (Egg)list.get(this.selectedEggIndex);
		}
		return e;
	}

	/**
	 * 0-based like getSelectedEgg, so the default -1 returns null.
	 */
	public Detail getSelectedDetail() {
		

		Detail e = null;
		List list = this.getDetails();
		if (list != null && list.size() > this.selectedDetailIndex
				&& this.selectedDetailIndex >= 0) {
			e = (Detail)list.get(this.selectedDetailIndex);
		}
		return e;
	}

	/**
	 * Uses the cached entries unless none are loaded. For example, 6 of 30 entries gives 20
	 * percent, which is enough.
	 */
	public boolean hasEnoughCompletion() {
		return getCompletionPercent(false) >= 20;
	}

	/**
	 * Reloads the entries first; 100 is reached only when every entry counts, because count never
	 * exceeds size.
	 */
	public boolean hasFullCompletion() {
		return getCompletionPercent(true) >= 100;
	}

}
