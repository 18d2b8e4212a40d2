package app.text;

import org.jspecify.nullness.NullMarked;

/**
 * A boolean predicate over {@code char} values; used for character classification.
 */
@NullMarked
public abstract class CharMatcher {
  /**
   * Each call creates a new matcher object.
   */
  public static CharMatcher forChar(final char c) {
    return new CharMatcherChar(c);
  }

  protected CharMatcher() {}

  public abstract boolean matches(char c);
}
