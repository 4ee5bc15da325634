package android.support.design.widget;

/**
 * The JVM verifies SmartRefreshLayout's DesignUtil eagerly and needs this listener type; the app has no
 * design library (on a device the check is lazy and DesignUtil catches the missing class).
 */
public class AppBarLayout {
    public interface OnOffsetChangedListener {
    }
}
