/*
 * Defines the read interface for a named cache entry that exposes its content as a stream together
 * with its metadata.
 */
package app.cache;

import java.io.InputStream;

import app.report.Report.Files.Metadata;

interface CacheEntry {

    String getName();

    InputStream getStream();

    Metadata getMetadata();

}
