/*
 * Supplies the separator lookups for SplittingIterator's chunking. findSeparator scans forward
 * from startAt for the first char the splitter config's matcher accepts, or returns -1.
 * separatorEnd treats every separator as one char wide. For example, in "a,b" with ',' matched,
 * findSeparator(0) is 1 and the next chunk starts at 2.
 */
package app.text;

/** Splitting iterator that breaks the sequence at characters accepted by the configured matcher. */
final class CharMatchIterator extends SplittingIterator {
  final SplitterConfig matcher2;

  CharMatchIterator(final SplitterConfig splitter, final SplitStrategy strategy,
      final CharSequence sequence) {
    super(strategy, sequence);
    this.matcher2 = splitter;
  }

  @Override
  int separatorEnd(final int separatorPosition) {
    return (separatorPosition + 1);
  }

  @Override
  int findSeparator(int startAt) {
    CharMatcher separator = matcher2.matcher;
    CharSequence toSplit = sequence;
    Preconditions.checkPositionIndex(startAt, toSplit.length(), "index");
    for (int i = startAt; i < toSplit.length(); i++) {
      if (separator.matches(toSplit.charAt(i))) {
        return i;
      }
    }
    return -1;
  }
}
