/*
 * One method that maps an int position to a String.
 */
package nb;

public interface b_2 {
    String e(int position);
}
