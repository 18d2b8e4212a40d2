/*
 * Holds a search value together with a category string.
 */
package analytics3;

public class SearchKeywords {

  private final String value;
  private String category;

  /**
   * This one-argument form sets the category to "KeyWords"; the two-argument form stores the
   * category as given.
   */
  public SearchKeywords(String value) {
    this.category = "KeyWords";
    this.value = value;
  }

  public String getCategory() {
    return this.category;
  }

  public String getValue() {
    return this.value;
  }

  public SearchKeywords(String value, String category) {
    this.value = value;
    this.category = category;
  }

}
