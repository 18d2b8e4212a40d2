/*
 * Extends MessageBase with two separate boolean flags read through getters, of which only visible
 * can also be set here.
 */
package app.messaging;

public class DialogOptions extends MessageBase
{
    //=================================================================================================================
    // PRIVATE DATA
    //=================================================================================================================

    private boolean visible = true;
    /**
     * Defaults to false and is stored apart from visible, so the two flags can hold any
     * combination.
     */
    private boolean hidden;

    //=================================================================================================================
    // PROPERTIES
    //=================================================================================================================

    /**
     *  @return The hidden flag.
     **/
    public boolean isHidden()
    {
        return hidden;
    }

    /**
     *  @return The visible flag.
     **/
    public boolean isVisible()
    {
        return visible;
    }

    /**
     *  @param visible The visible flag to set.
     **/
    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }
}
