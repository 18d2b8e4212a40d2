/*
 * Holds either a type and count pair or a name and description pair. Whichever constructor is used
 * sets the other pair to fixed defaults.
 */
package analytics3;

public class ItemInfo {
    private String name;
    private String description;
    private int type;
    private int count;

    /**
     * Name and description default to empty strings rather than null.
     */
    public ItemInfo(int type, int count) {
        this.name = "";
        this.description = "";
        this.type = type;
        this.count = count;

    }

    public String getDescription() {
        return this.description;
    }

    public int getCount() {
        return this.count;
    }

    public String getName() {
        return this.name;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Type and count become -1 here, so getType and getCount return -1 for an item built this way.
     */
    public ItemInfo(String name, String description) {
        this.type = -1;
        this.count = -1;
        this.name = name;
        this.description = description;
    }

}
