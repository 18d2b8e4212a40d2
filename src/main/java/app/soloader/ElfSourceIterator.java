/*
 * Walks an SoArchive's entries in order, opening each entry's file and pairing the stream with the
 * entry in an SoResource. The caller must close each returned resource.
 */
package app.soloader;

import java.io.FileInputStream;
import java.io.IOException;

final class ElfSourceIterator extends ElfIterator {
  private int index;

  final SoArchive owner;

  ElfSourceIterator(SoArchive owner) {
    this.owner = owner;
  }

  @Override
  public final boolean hasNext() {
    return (this.index < this.owner.entries.length);
  }

  @Override
  public final SoResource next() throws IOException {
    Elf32Entry entry = this.owner.entries[this.index++];
    FileInputStream fileInputStream = new FileInputStream(entry.file);
    try {
      return new SoResource(entry, fileInputStream);
    } catch (Throwable e) {
      fileInputStream.close();
      throw e;
    }
  }
}
