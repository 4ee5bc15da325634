// Stand-in for PictureSelector (com.luck.picture.lib), whose served 2.x builds are on androidx: selection modes and the request code.
package com.luck.picture.lib.config;

public class PictureConfig {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    public static final int CHOOSE_REQUEST = 188;
}
