package app.text;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.jspecify.nullness.NullMarked;

/**
 * Base for {@link Iterator} implementations that compute each element lazily in
 * {@link #computeNext()}. Subclasses return the next element, or call {@link #endOfData()} and
 * return its result when there are no more elements.
 */
@NullMarked
abstract class AbstractIterator implements Iterator {

    /**
     * NOT_READY becomes READY once hasNext computes an element, and next returns it to NOT_READY.
     * DONE and FAILED are terminal.
     */
    private State state = State.NOT_READY;
    private Object nextValue;

    protected AbstractIterator() {
    }

    private enum State {
        /** We have computed the next element and haven't returned it yet. */
        READY,

        /** We haven't yet computed or have already returned the element. */
        NOT_READY,

        /** We have reached the end of the data and are finished. */
        DONE,

        /** {@code computeNext()} threw; {@code hasNext()} fails from now on. */
        FAILED,
    }

    /** Computes the next element. See class doc for extension protocol. */
    protected abstract Object computeNext();

    /** Marks the end of the data and returns {@code null} for {@code computeNext()} to return. */
    protected final Object endOfData() {
        state = State.DONE;
        return null;
    }

    @Override
    public final boolean hasNext() {
        // A failed computation is never retried; every later hasNext or next call throws.
        if (state == State.FAILED) {
            throw new IllegalStateException();
        }
        switch (state) {
            case DONE:
                return false;
            // Repeated hasNext calls return true without computing another element.
            case READY:
                return true;
            default:
        }
        return tryToComputeNext();
    }

    private boolean tryToComputeNext() {
        // Initializing state to FAILED in case computeNext() throws.
        // If the element was successfully computed, we'll overwrite state with READY.
        state = State.FAILED;
        nextValue = computeNext();
        // Only endOfData sets DONE during computeNext. Any other return, null included, counts as
        // an element.
        if (state != State.DONE) {
            state = State.READY;
            return true;
        }
        return false;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        state = State.NOT_READY;
        /*
         * Because state was not DONE after calling hasNext(), we know that calling computeNext()
         * during hasNext() saved an element into nextValue for us to return.
         */
        Object result = nextValue;
        // Clears the reference so the iterator does not keep the returned element alive.
        nextValue = null;
        return result;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
