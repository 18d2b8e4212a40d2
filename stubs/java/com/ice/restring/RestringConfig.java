// Stand-in for com.ice.restring.RestringConfig (Restring 1.x, not served by the registry).
package com.ice.restring;

public final class RestringConfig {
    private final boolean persist;

    private RestringConfig(boolean persist) {
        this.persist = persist;
    }

    public boolean isPersist() {
        return persist;
    }

    public static final class Builder {
        private boolean persist = true;

        public Builder persist(boolean persist) {
            this.persist = persist;
            return this;
        }

        public RestringConfig build() {
            return new RestringConfig(persist);
        }
    }
}
