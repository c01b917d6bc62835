// Stand-in for the PictureSelector library's config constants, which the registry does not serve.
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** Default request code of a media pick. */
    public static final int CHOOSE_REQUEST = 188;
    /** Result extra holding an ArrayList of LocalMedia. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
    /** Result extras holding one file path, or an ArrayList of file paths. */
    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_PATHS = "paths";

    public static final int MULTIPLE = 2;
    public static final int SINGLE = 1;

    private PictureConfig() {
    }
}
