package app.host;

/**
 * The activity that holds the order its content lists are requested in: the order's value for the
 * search engine (null when none is chosen).
 */
public interface OrderByHost {

    String getOrderBy();
}
