/*
 * Empty class with no fields or methods, so it holds no data.
 */
package torritec.data;

public class Placeholder {

}
