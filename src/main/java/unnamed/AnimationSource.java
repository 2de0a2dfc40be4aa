package unnamed;

/** Where an animation's JSON comes from. */
public abstract class AnimationSource {

    /** A file in the app's assets. */
    public static class Asset extends AnimationSource {
        private final String assetPath;

        /**
         * Keeps the path as given; nothing here checks that the asset exists.
         */
        public Asset(String assetPath) {
            this.assetPath = assetPath;
        }

        public String getAssetPath() {
            return assetPath;
        }
    }
}
