/*
 * Holds one shared constant table of five rows with three ints each.
 */
package torritec.data;

public class Tiers {
	final public static int[][] TABLE = { 
		{	 600,  100, -1, },
		{	1500,  250, -1, },
		{	3000,  500, -1, },
		{	5500,  850, 400,},
		{	11500, 1700,1300, }, 
	};
}
