/*
 * Narrows the device's ABI list to those this process can load. supportedAbis allows two ABIs
 * picked by process bitness: AARCH64 and X86_64 for a 64-bit process, ARM and X86 for a 32-bit
 * one. It keeps matching device entries in the device's own order.
 */
package app.soloader;

import android.os.Build;

import java.util.ArrayList;
import java.util.TreeSet;

final class Abis {
  public static String[] supportedAbis() {
    String[] deviceAbis = Build.SUPPORTED_ABIS;
    TreeSet<String> allowed = new TreeSet<>();
    Abi abi;
    if (is64Bit()) {
      allowed.add(Abi.AARCH64.toString());
      abi = Abi.X86_64;
    } else {
      allowed.add(Abi.ARM.toString());
      abi = Abi.X86;
    }
    allowed.add(abi.toString());
    ArrayList<String> result = new ArrayList<>();
    int j = deviceAbis.length;
    for (int i = 0; i < j; i++) {
      String candidate = deviceAbis[i];
      if (allowed.contains(candidate))
        result.add(candidate);
    }
    return result.toArray(new String[result.size()]);
  }

  public static boolean is64Bit() {
    return android.os.Process.is64Bit();
  }
}
