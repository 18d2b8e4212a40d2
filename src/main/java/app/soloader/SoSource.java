/*
 * Base for native library sources: subclasses must implement loadLibrary, while setFlags does
 * nothing and findLibrary returns null unless overridden.
 */
package app.soloader;

import android.os.StrictMode;

public abstract class SoSource {
  protected void setFlags(int flags) {
  }

  public String findLibrary(String libraryName) {
    return null;
  }

  public abstract int loadLibrary(String libraryName, int loadFlags, StrictMode.ThreadPolicy threadPolicy);

  public String toString() {
    return getClass().getName();
  }
}
