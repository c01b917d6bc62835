// Stand-in for the video player library's configuration, which the registry does not serve.
package com.dueeeke.videoplayer.player;

public class PlayerConfig {
    public final boolean isLooping;
    /** Asked-for caching of network media; this stand-in streams without a local cache. */
    public final boolean isCache;
    public final boolean enableBackgroundPlay;
    /** The engine to use; null means a new IjkPlayer. */
    public final AbstractPlayer mAbstractPlayer;

    private PlayerConfig(Builder b) {
        isLooping = b.looping;
        isCache = b.cache;
        enableBackgroundPlay = b.backgroundPlay;
        mAbstractPlayer = b.player;
    }

    public static class Builder {
        private boolean looping;
        private boolean cache;
        private boolean backgroundPlay;
        private AbstractPlayer player;

        public Builder setLooping() {
            looping = true;
            return this;
        }

        public Builder enableCache() {
            cache = true;
            return this;
        }

        public Builder enableBackgroundPlay() {
            backgroundPlay = true;
            return this;
        }

        public Builder setCustomMediaPlayer(AbstractPlayer abstractPlayer) {
            player = abstractPlayer;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
