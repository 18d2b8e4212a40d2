// Stand-in for the Restring library's RestringConfig (com.ice.restring, not served): the builder that BaseApplication uses.
package com.ice.restring;

public final class RestringConfig {
    private final boolean persist;

    private RestringConfig(boolean persist) {
        this.persist = persist;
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
