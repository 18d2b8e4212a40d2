/*
 * Holds the name and hash of each shared library and serializes them in a versioned binary form.
 * write emits version byte 1, the entry count, then a UTF name and UTF hash per entry. read
 * accepts only that layout.
 */
package app.soloader;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class DsoManifest {
  public final ShlibEntry[] entries;

  public DsoManifest(ShlibEntry[] entries) {
    this.entries = entries;
  }

  static final DsoManifest read(DataInput input) throws IOException {
    // Any version byte other than 1, or a negative count, raises a RuntimeException. A count of 0
    // yields an empty manifest.
    if (input.readByte() == 1) {
      int i = input.readInt();
      if (i >= 0) {
        ShlibEntry[] result = new ShlibEntry[i];
        for (int j = 0; j < i; j++)
          result[j] = new ShlibEntry(input.readUTF(), input.readUTF());
        return new DsoManifest(result);
      } 
      throw new RuntimeException("illegal number of shared libraries");
    } 
    throw new RuntimeException("wrong dso manifest version");
  }

  public final void write(DataOutput output) throws IOException {
    output.writeByte(1);
    output.writeInt(this.entries.length);
    for (int i = 0; i < this.entries.length; i++) {
      output.writeUTF((this.entries[i]).name);
      output.writeUTF((this.entries[i]).hash);
    } 
  }
}
