package torritec.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;

/**
 * Pins the outcomes of PrizeOdds' static odds functions: hatch and egg ranks, periodic trouble
 * hits, trouble draws, rounded targets and level rolls. Fixed outcomes are asserted exactly, while
 * random ones are repeated 50 or 200 times and checked against their allowed range. rollTrouble
 * takes its Random as an argument, so a scripted one makes each of its draws exact.
 */
public class PrizeOddsTest {

    /** A Random that answers nextInt with the given values in turn. */
    private static Random scripted(final int... values) {
        // Only nextInt(int) is overridden, so every other Random method still uses the real
        // generator; asking for more answers than were given throws
        // ArrayIndexOutOfBoundsException.
        return new Random() {
            // Index of the next answer, advanced on every call.
            int next = 0;

            @Override
            public int nextInt(int bound) {
                return values[next++];
            }
        };
    }

    @Test
    public void hatchRankWinsTheSpecialMonstersOrFallsBack() {
        // direction 5 always wins, direction 0 never does
        for (int level = 22; level <= 25; level++) {
            // For example, level 22 with direction 5 gives 50, and level 25 gives 53.
            assertEquals(level + 28, PrizeOdds.computeMonsterRank(level, 5));
            assertTrue(PrizeOdds.computeMonsterRank(level, 0) < 50);
        }
        // Repeated because these ranks are random: level 10 with direction 3 gives 23 or 24, and
        // level 21 with direction 5 gives 48 or 49, just below the 50 that level 22 reaches.
        for (int i = 0; i < 50; i++) {
            int rank = PrizeOdds.computeMonsterRank(10, 3);
            assertTrue(rank == 23 || rank == 24);
            int top = PrizeOdds.computeMonsterRank(21, 5);
            assertTrue(top >= 48 && top <= 49);
        }
    }

    @Test
    public void eggRankWinsTheSpecialPairsInEitherOrder() {
        // The pair 43 and 48 gives 22 in either order; 49 and 40 gives 23.
        assertEquals(22, PrizeOdds.computeEggRank(43, 48, 7));
        assertEquals(22, PrizeOdds.computeEggRank(48, 43, 7));
        assertEquals(23, PrizeOdds.computeEggRank(49, 40, 7));
        // direction 1 lands on the base rank; a losing special pair takes the normal rank
        assertEquals(11, PrizeOdds.computeEggRank(25, 25, 1));
        for (int i = 0; i < 50; i++) {
            // The same pair with direction 3 loses and falls back to 19 or 20.
            int rank = PrizeOdds.computeEggRank(43, 48, 3);
            assertTrue(rank == 19 || rank == 20);
        }
    }

    @Test
    public void troublesHitOnTheirPeriod() {
        // Each pair is expected to give 0, 1 or 2: a first argument of 2 hits at 60 but not at 30,
        // 3 hits at 30, and a second argument of 0 never hits.
        assertEquals(1, PrizeOdds.checkPeriodicHit(1, 3));
        assertEquals(0, PrizeOdds.checkPeriodicHit(1, 4));
        assertEquals(1, PrizeOdds.checkPeriodicHit(4, 2));
        assertEquals(2, PrizeOdds.checkPeriodicHit(2, 60));
        assertEquals(0, PrizeOdds.checkPeriodicHit(2, 30));
        assertEquals(2, PrizeOdds.checkPeriodicHit(3, 30));
        assertEquals(0, PrizeOdds.checkPeriodicHit(5, 0));
    }

    @Test
    public void troubleDrawIsVoidedByTheMatchingItem() {
        // A first draw of 98 ends with no trouble; 99 goes on to a second draw that indexes the
        // pool.
        assertEquals(0, PrizeOdds.rollTrouble(scripted(98), 0));
        // pool [1, 2, 3, 3, 4, 4]: index 2 is a virus, index 0 a mushroom
        assertEquals(3, PrizeOdds.rollTrouble(scripted(99, 2), 0));
        // Index 0 draws trouble 1, which item 2 voids and item 3 leaves; index 5 draws 4, which
        // item 6 voids.
        assertEquals(0, PrizeOdds.rollTrouble(scripted(99, 0), 2));
        assertEquals(1, PrizeOdds.rollTrouble(scripted(99, 0), 3));
        assertEquals(0, PrizeOdds.rollTrouble(scripted(99, 5), 6));
    }

    @Test
    public void targetsAndPayoutsRound() {
        // These exact values pin how each function rounds its scaled result.
        assertEquals(1500, PrizeOdds.calcLoveTarget(1000, 3, 5000));
        assertEquals(60, PrizeOdds.calcLoveTarget(60, 100, 100));
        assertEquals(4, PrizeOdds.calcScaledSum(7, 0, 50));
        assertEquals(120, PrizeOdds.calcScaledSum(60, 60, 100));
    }

    @Test
    public void gachaLevelsStayInRange() {
        for (int i = 0; i < 200; i++) {
            int low = PrizeOdds.rollLevel(0);
            // i % 40 runs gachapon levels 0 to 39, each one five times over the 200 rounds.
            int byLevel = PrizeOdds.rollLevelByGachaponLevel(i % 40);
            assertTrue(low >= 2 && low <= 23);
            assertTrue(byLevel >= 2 && byLevel <= 23);
        }
    }
}
