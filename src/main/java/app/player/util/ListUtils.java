package app.player.util;

import java.util.List;

/**
 * General List utils.
 */
public class ListUtils {

  /**
   * Search the index of the last element of text in the list.
   * @param list : list of strings.
   * @param start : the index of the last element inside list of elements.
   * @return int: the last index of non null value text.
   */
  public static int findLastNonNullIndex(List<String> list, int start) {

    int foundValue = -1;

    // Returning value or -1.
    while (foundValue == -1 && start >= 0) {

      // start must be below list.size(). Scans downward and returns -1 if every entry is null or
      // start is negative. For example, [null, "a", null] with start 2 gives 1.
      foundValue = list.get(start) != null ? start : -1;

      start--;
    }

    // was not found..
    return foundValue;
  }

  /**
   * Search the index of the first element of text in the list.
   * @param list : list of strings.
   * @return int: the first index of non null value text.
   */
  public static int findFirstNonNullIndex(List<String> list) {
    int i = 0;
    int foundValue = -1;

    // Returning value or -1 if not able to find non null element.
    while (foundValue == -1 && i <= list.size() - 1) {
      // An empty list never enters the loop and returns -1.
      foundValue = list.get(i) != null ? i : -1;
      i++;
    }
    return foundValue;
  }

}
