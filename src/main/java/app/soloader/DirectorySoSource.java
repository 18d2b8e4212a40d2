/*
 * Loads native libraries from the app's native library directory by forwarding lookups and loads
 * to a DelegateSoSource built on that directory. The context, flags and delegate fields are shared
 * with updateIfChanged, which gets the directory from a fresh package context. If that directory
 * differs from the delegate's, it swaps in a new delegate with flag bit 0x1 added and keeps the
 * new context. setFlags keeps the local copy and the delegate's flags in step.
 */
package app.soloader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.StrictMode;

import java.io.File;
import java.util.Objects;

public class DirectorySoSource extends SoSource {
  private Context context;

  private int flags;

  private DelegateSoSource delegate;

  public DirectorySoSource(Context context, int flags) {
    // Uses the application context, falling back to the given context when getApplicationContext
    // returns null.
    this.context = context.getApplicationContext();
    if (this.context == null)
      this.context = context; 
    this.flags = flags;
    this.delegate = new DelegateSoSource(new File(this.context.getApplicationInfo().nativeLibraryDir), flags);
  }

  public static File getNativeLibraryDir(Context context) {
    return new File(context.getApplicationInfo().nativeLibraryDir);
  }

  public String findLibrary(String libraryName) {
    return this.delegate.findLibrary(libraryName);
  }

  public int loadLibrary(String libraryName, int loadFlags, StrictMode.ThreadPolicy threadPolicy) {
    return this.delegate.loadLibrary(libraryName, loadFlags, threadPolicy);
  }

  protected void setFlags(int flags) {
    this.flags = flags;
    this.delegate.setFlags(flags);
  }

  public boolean updateIfChanged() {
    File oldDir = this.delegate.directory;
    Context libContext = createLibContext();
    File newDir = getNativeLibraryDir(libContext);
    if (!oldDir.equals(newDir)) {
      oldDir.toString();
      Objects.toString(newDir);
      // Because flags is or-ed, bit 0x1 stays set on every later delegate. The new delegate
      // receives it through both its constructor and setFlags.
      this.flags |= 0x1;
      this.delegate = new DelegateSoSource(newDir, this.flags);
      this.delegate.setFlags(this.flags);
      this.context = libContext;
      return true;
    }
    return false;
  }

  public Context createLibContext() {
    try {
      // Creates a new context for this same package, and updateIfChanged reads the library
      // directory from it. A NameNotFoundException is rethrown unchecked.
      return this.context.createPackageContext(this.context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      throw new RuntimeException(e);
    } 
  }

  public String toString() {
    return this.delegate.toString();
  }
}
