package thematic;

import app.host.OrderByHost;

/**
 * The thematic screen's filter form as its lists read it: the order chosen there.
 */
public interface ThematicFilterListener extends OrderByHost {
}
