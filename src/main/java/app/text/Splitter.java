package app.text;

import java.io.IOException;
import java.util.Iterator;

/**
 * Extracts substrings from a character sequence using the given {@link SplitStrategy}.
 */
final class Splitter implements Iterable<String> {

  Splitter(SplitStrategy strategy, CharSequence sequence) {
    this.strategy = strategy;
    this.sequence = sequence;
  }

  final CharSequence sequence;
  final SplitStrategy strategy;

  @Override
  public Iterator<String> iterator() {
    // Each call asks the strategy for a new iterator over the same sequence.
    return strategy.iterate(sequence);
  }

  /**
   * Lists the split results in brackets, separated by commas.
   */
  @Override
  public String toString() {
    // The output is '[', then the results joined by ", ", then ']'. With no results it is "[]".
    StringBuilder builder = new StringBuilder();
    builder.append('[');
    Iterator<String> it = iterator();
    try {
      if (it.hasNext()) {
        builder.append(Joiner.join(it.next(), ", "));
        while (it.hasNext()) {
          builder.append((CharSequence) ", ");
          builder.append(Joiner.join(it.next(), ", "));
        }
      }
    } catch (IOException e) {
      // IO Exception won't happen, it's a StringBuilder.
      throw new AssertionError(e);
    }
    return builder.append(']').toString();
  }
}
