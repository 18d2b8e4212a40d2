/*
 * Couples a library entry with an open stream of its contents. Closing the resource closes that
 * stream, so it fits try-with-resources.
 */
package app.soloader;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public final class SoResource implements Closeable {
    public final ShlibEntry entry;
    public final InputStream stream;

    public SoResource(ShlibEntry entry, InputStream stream) {
        this.entry = entry;
        this.stream = stream;
    }

    @Override
    public final void close() throws IOException {
        this.stream.close();
    }
}
