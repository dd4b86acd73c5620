package torritec.data;

/**
 * A row of tblNest, read in Egg's shape: width = Cost (unlock TP), kind = LoveFactor.
 */
public class Nest extends Egg {
}
