package com.myapp.Chihuahua.Dog.WallpapersHd;

/**
 * Resolves an activity's parent screen from the class names it lists.
 */
public class ActivityHelper {

    public boolean isParentReachable(final AndromoActivity activity, final String uiStyle) {
        return getParentClass(activity) != null;
    }

    /**
     * The first listed parent that is one of the app's classes, or null.
     */
    public Class<?> getParentClass(final AndromoActivity activity) {
        for (final String name : activity.getParentClassNamesArray()) {
            try {
                return Class.forName(name);
            }
            catch (final ClassNotFoundException e) {
                // not one of the app's classes: try the next
            }
        }
        return null;
    }
}
