/*
 * Tests the data layer after the same sequence the title's load task uses: open the store on the
 * application, release and initialize GameData, then reloadData. Writes go through GameDataStore
 * and are read back through GameData's reload and getter methods, so each test checks both halves
 * against one database.
 */
package torritec.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The data layer as the title's load task joins it: open, initialize, reloadData.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDataStoreTest {

    private final GameDataStore store = GameDataStore.getInstance();
    private final GameData data = GameData.getInstance();

    @Before
    public void load() {
        store.open(RuntimeEnvironment.getApplication());
        // GameData is a singleton, so release drops lists left by an earlier test before they are
        // loaded again.
        data.release();
        data.initialize(RuntimeEnvironment.getApplication());
        data.reloadData();
    }

    @Test
    public void loadsEveryListWithItsUserState() {
        // Expected sizes of each loaded list; summaries only need to be non-empty.
        assertEquals(26, data.getEggs().size());
        assertEquals(54, data.getMonsters().size());
        assertEquals(8, data.getNests().size());
        assertEquals(9, data.getDetails().size());
        assertEquals(7, data.getScenes().size());
        assertTrue(data.getSummaries().size() > 0);
        assertEquals(53, data.getMonster(54).count);
        // only egg 1 is in stock at first
        List stock = data.reloadEggUsers();
        assertEquals(1, stock.size());
        assertEquals(1, ((Badge) stock.get(0)).count);
        assertEquals(1, ((Badge) stock.get(0)).value);
        // the first nest and scene are unlocked, the others locked
        assertEquals(1, data.getNestEntry(1).slot.cost);
        assertEquals(0, data.getNestEntry(2).slot.cost);
        assertEquals(1, data.getEnvironmentEntry(1).reward.cost);
        assertEquals(0, data.getEnvironmentEntry(2).reward.cost);
        // Entry 1 has not been obtained, so effect.x is 0.
        assertEquals(0, data.getEntry(1).effect.x);
    }

    @Test
    public void unlocksANestAndAScene() {
        assertTrue(store.unlockNest(3));
        assertTrue(store.unlockScene(2));
        // The reloaded lists are indexed from 0: index 2 is nest 3, now unlocked, while index 1,
        // nest 2, stays locked.
        assertEquals(1, ((NestEntry) data.reloadNestEntries().get(2)).slot.cost);
        assertEquals(0, ((NestEntry) data.reloadNestEntries().get(1)).slot.cost);
        // Index 1 of the scene list is scene 2.
        assertEquals(1, ((EnvironmentEntry) data.reloadEnvironmentEntries().get(1)).reward.cost);
    }

    @Test
    public void addsAndUsesEggs() {
        // Egg 1 starts at 1 and loses 1, so it drops out of stock, leaving only egg 5 with count 5
        // and value 2.
        assertTrue(store.addEggCount(5, 2));
        assertTrue(store.addEggCount(1, -1));
        List stock = data.reloadEggUsers();
        assertEquals(1, stock.size());
        assertEquals(5, ((Badge) stock.get(0)).count);
        assertEquals(2, ((Badge) stock.get(0)).value);
    }

    @Test
    public void recordsAHatchAndTheCompletion() {
        // Nothing hatched yet, so completion is 0.
        assertEquals(0, data.getCompletionPercent(true));
        // Two increments make the count 2, shown in effect.y; setMonsterNew(1, 7) shows as kind 1,
        // and x is 1 once obtained.
        assertTrue(store.incrementMonsterGetCount(7));
        assertTrue(store.incrementMonsterGetCount(7));
        assertTrue(store.setMonsterNew(1, 7));
        MonsterEntry entry = data.getEntry(7);
        assertEquals(1, entry.effect.x);
        assertEquals(2, entry.effect.y);
        assertEquals(1, entry.effect.kind);
        assertEquals(2, store.getMonsterGetCount(7));
        assertEquals(1, store.countUnlockedMonsters());
        assertEquals(7, ((MonsterEntry) store.listUnlockedMonsters().get(0)).monster.id);
        // One of 54 monsters is about 1.85 percent, and 1 is expected, so the percentage is not
        // rounded up.
        assertEquals(1, data.getCompletionPercent(true));
        // Incrementing every id from 1 to 54 obtains all of them, which is what full completion
        // requires.
        for (int id = 1; id <= 54; id++) {
            store.incrementMonsterGetCount(id);
        }
        assertTrue(data.hasFullCompletion());
    }

    @Test
    public void drawsTheNextMonsterAndEggByRank() {
        // Both selection indices point at the first entry before the draw.
        data.selectedEggIndex = 0;
        data.selectedSummaryIndex = 0;
        int monsterId = store.queryNextMonsterId();
        assertTrue(monsterId >= 1 && monsterId <= 54);
        assertEquals(4, store.findEggIdByRank(3));
        // A rank with no egg gives -1.
        assertEquals(-1, store.findEggIdByRank(99));
    }
}
