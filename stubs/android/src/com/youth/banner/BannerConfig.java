// Stand-in for Banner 1.x (com.youth.banner), whose served 2.x has another API (no BannerConfig): the banner styles the app passes.
package com.youth.banner;

public class BannerConfig {
    /** Dots for the pages. */
    public static final int CIRCLE_INDICATOR = 1;
    /** Dots and, beside them, the current page's title. */
    public static final int CIRCLE_INDICATOR_TITLE = 4;
}
