/*
 * Runnable that commits one unpacked library for an SoUnpacker. run writes the bytes to the target
 * file, writes the manifest to dso_manifest in the owner's directory, cleans that directory, and
 * writes marker byte 1 to manifestFile. The stream is closed whether or not these steps succeed,
 * and an IOException surfaces as a RuntimeException.
 */
package app.soloader;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Objects;

class ManifestWriter implements Runnable {
  final File file;

  final byte[] bytes;
  
  final DsoManifest manifest;
  
  final File manifestFile;
  
  final ManifestStream stream;
  
  final SoUnpacker owner;
  
  ManifestWriter(SoUnpacker owner, File file, byte[] bytes, DsoManifest manifest, File manifestFile, ManifestStream stream) {
    this.owner = owner;
    this.file = file;
    this.bytes = bytes;
    this.manifest = manifest;
    this.manifestFile = manifestFile;
    this.stream = stream;
  }
  
  @Override
  public void run() {
    try {
      try {
        // Write the library data, then the manifest, then the marker.
        try (RandomAccessFile out = new RandomAccessFile(this.file, "rw")) {
          out.write(this.bytes);
          // Truncates the file to the bytes just written, so a longer existing file does not keep
          // its old tail.
          out.setLength(out.getFilePointer());
        }
        File manifestPath = new File(this.owner.directory, "dso_manifest");
        try (RandomAccessFile out = new RandomAccessFile(manifestPath, "rw")) {
          this.manifest.write(out);
        }
        DirectoryUtils.clean(this.owner.directory);
        // Written last, and skipped if any earlier step throws, so marker 1 is present only after
        // the data and manifest were both written.
        SoUnpacker.writeMarker(this.manifestFile, (byte) 1);
      } finally {
        Objects.toString(this.owner.directory);
        this.stream.close();
      }
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }
}
