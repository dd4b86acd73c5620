package torritec.data;

/**
 * A row of tblMonster, read in Egg's shape: count = Rank, width = Level (pair time),
 * height = TP on hatch, kind = price.
 */
public class Monster extends Egg {
}
