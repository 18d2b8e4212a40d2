package app.text;

/**
 * Yields the text between separators. Subclasses locate each separator and report where it ends.
 */
abstract class SplittingIterator extends AbstractIterator {
    /**
     * Returns the first index in {@code sequence} at or after {@code startPosition} at which the
     * separator occurs. If it doesn't occur, returns -1.
     */
    abstract int findSeparator(int startPosition);

    /**
     * Returns the index just past the separator that starts at {@code separatorPosition}.
     */
    abstract int separatorEnd(int separatorPosition);

    /** The sequence we're tokenizing. */
    final CharSequence sequence;
    /**
     * When set, empty chunks from adjacent separators or from separators at either end are
     * dropped.
     */
    final boolean omitEmpty;

    /** The matcher taken from the split strategy. */
    final CharMatcher matcher;

    /** The index we've looked at so far in the sequence. */
    int offset = 0;
    // Chunks left; the last one takes the rest of the sequence.
    int limit;

    /**
     * Constructs a new iterator used to split {@code sequence}.
     *
     * @param strategy how to split the sequence
     * @param toSplit the character sequence being split
     */
    protected SplittingIterator(
        SplitStrategy strategy, CharSequence toSplit) {
      this.matcher = strategy.matcher;
      this.omitEmpty = strategy.omitEmpty;
      // Integer.MAX_VALUE means the chunk count is effectively unbounded.
      this.limit = Integer.MAX_VALUE;
      this.sequence = toSplit;
    }

    @Override
    protected final Object computeNext() {
      // Splitting "a,,b" on ',' gives "a", "", "b", and with omitEmpty only "a", "b". "a," gives
      // "a", "". An empty sequence gives one empty chunk.
      int tokenStart = offset;
      while (offset != -1) {
        int sep = findSeparator(offset);

        int nextChunkStart;
        if (sep == -1) {
          // No more separators: the chunk runs to the end of the sequence, and we're done after it.
          sep = sequence.length();
          nextChunkStart = offset = -1;
        } else {
          // The next chunk starts after the end of the current separator.
          nextChunkStart = offset = separatorEnd(sep);
        }
        // Reached only when separatorEnd returns its argument at tokenStart. Moving on one char
        // keeps the loop from repeating the same position.
        if (nextChunkStart == tokenStart) {
          // start next search from one char farther than we've ever looked, so
          // we check one particular character at most once.
          offset = nextChunkStart + 1;
          if (offset > sequence.length()) {
            offset = -1;
          }
        } else {
          if (tokenStart < sep) {
            sequence.charAt(tokenStart);
          }
          if (tokenStart < sep) {
            sequence.charAt(sep - 1);
          }
          // If this was the last chunk, offset is already -1, so the loop exits to endOfData.
          if (omitEmpty && tokenStart == sep) {
            // Skip the empty chunk.
            tokenStart = offset;
            continue;
          }
          if (limit > 1) {
            limit--;
          } else {
            // When limit == 1, this chunk is the last and takes the rest of the sequence.
            sep = sequence.length();
            offset = -1;
            if (sep > tokenStart) {
              sequence.charAt(sep - 1);
            }
          }
          return sequence.subSequence(tokenStart, sep).toString();
        }
      }
      endOfData();
      return null;
    }

}
