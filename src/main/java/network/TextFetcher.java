/*
 * Declares one operation: fetch the text at an endpoint, which may throw IOException.
 */
package network;

import java.io.IOException;

public interface TextFetcher {

  String fetchText(String endpoint) throws IOException;

}
