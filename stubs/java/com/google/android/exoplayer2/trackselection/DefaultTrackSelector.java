// Stand-in for com.google.android.exoplayer2.trackselection.DefaultTrackSelector (ExoPlayer 2, not served by the
// registry): keeps the preferred audio and text languages it is given.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {
    private Parameters parameters = new Parameters(null, null);

    /**
     * The factory is ignored, and Parameters hold just the two preferred languages; ExoPlayer's
     * selector uses the factory and has many more parameters.
     */
    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
    }

    public void setParameters(Parameters parameters) { this.parameters = parameters; }

    public ParametersBuilder buildUponParameters() { return new ParametersBuilder(parameters); }

    public static final class Parameters {
        public final String preferredAudioLanguage;
        public final String preferredTextLanguage;

        Parameters(String preferredAudioLanguage, String preferredTextLanguage) {
            this.preferredAudioLanguage = preferredAudioLanguage;
            this.preferredTextLanguage = preferredTextLanguage;
        }
    }

    public static final class ParametersBuilder {
        private String audio;
        private String text;

        ParametersBuilder(Parameters from) {
            audio = from.preferredAudioLanguage;
            text = from.preferredTextLanguage;
        }

        public ParametersBuilder setPreferredAudioLanguage(String language) { audio = language; return this; }

        public ParametersBuilder setPreferredTextLanguage(String language) { text = language; return this; }

        public Parameters build() { return new Parameters(audio, text); }
    }
}
