/*
 * Holds one mutable string, which is null until setText is called. No synchronization is done.
 */
package app.player;

public class TextHolder
{
    private String text;

    /**
     * Constructor
     *
     */
    public TextHolder()
    {
        super();
    }

    public String getText()
    {
        return (this.text);
    }

    public void setText(String text)
    {
        this.text = text;
    }

} // end of class
