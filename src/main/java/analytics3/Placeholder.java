/*
 * Declares an empty class with only a no-argument constructor and no state.
 */
package analytics3;

public class Placeholder {
  public Placeholder() {
  }
}
