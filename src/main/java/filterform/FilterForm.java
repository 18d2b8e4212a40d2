package filterform;

/**
 * The filter form of a tabbed results screen.
 */
public final class FilterForm {

    private FilterForm() {
    }

    /** Told when the filters chosen in the form have been applied to the results. */
    public interface Listener {
        void onFiltersApplied();
    }
}
