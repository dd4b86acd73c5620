package torritec.data;

/**
 * A row of tblNest, read in Header2's shape: width = Cost (unlock TP), kind = LoveFactor.
 */
public class Nest extends Header2 {
}
