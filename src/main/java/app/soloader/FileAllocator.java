/*
 * Reserves disk space for a file from offset 0 up to the given length with posix_fallocate.
 */
package app.soloader;

import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import java.io.FileDescriptor;
import java.io.IOException;

final class FileAllocator {
  public static void allocate(FileDescriptor fd, long length) throws IOException {
    try {
      Os.posix_fallocate(fd, 0L, length);
      return;
    } catch (ErrnoException e) {
      // EOPNOTSUPP, ENOSYS and EINVAL, meaning the call or its arguments are unsupported, are
      // ignored and leave the space unreserved. Any other errno becomes an IOException.
      if (e.errno != OsConstants.EOPNOTSUPP && e.errno != OsConstants.ENOSYS && e.errno != OsConstants.EINVAL)
        throw new IOException(e.toString(), e);
      return;
    }
  }
}
