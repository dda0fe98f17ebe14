/*
 * Applies Android activity transition animations that are looked up by resource name at runtime
 * instead of by compiled R constants. Each public method pairs one slide animation with the
 * fade-stay animation, logs both IDs, and calls overridePendingTransition only when both were
 * found. The private lookups search the "anim" resource type of the activity's own package. They
 * turn a missing name (getIdentifier returns 0) or any thrown exception into -1. The methods are
 * meant to be called right after startActivity or finish, because overridePendingTransition
 * applies to the transition that is pending at that moment.
 */
package com.lantalio.atom.uc.utils;

import android.app.Activity;

import com.lantalio.tools.log.QLog;

/**
 * Activity Transitions<br>
 *
 */
public final class ActivityTransitions {

    /**
     * Slide in from bottom.
     *
     * @param activity the activity
     */
    public static void applyBottomSlideIn(Activity activity) {
        int inID = getSlideInFromBottomAnim(activity);
        int outID = getFadeStayAnim(activity);

        QLog.e("res", inID + "--" + outID);

        // Skipping the override when either ID is -1 leaves the system default transition in
        // place, so a package that lacks these anim resources still works.
        if (inID != -1 && outID != -1) {
            activity.overridePendingTransition(inID, outID);
        }
    }

    public static void applyBottomSlideOut(Activity activity) {

        // For a slide-out, the fade-stay animation becomes the enter animation of the activity
        // being revealed, and the slide animation goes to the one leaving.
        int inID = getFadeStayAnim(activity);
        int outID = getSlideOutToBottomAnim(activity);

        QLog.e("res", inID + "--" + outID);

        if (inID != -1 && outID != -1) {
            activity.overridePendingTransition(inID, outID);
        }
    }

    public static void applyRightSlideIn(Activity activity) {

        int inID = getSlideInRightAnim(activity);
        int outID = getFadeStayAnim(activity);

        QLog.e("res", inID + "--" + outID);

        if (inID != -1 && outID != -1) {
            activity.overridePendingTransition(inID, outID);
        }
    }

    public static void applyRightSlideOut(Activity activity) {

        int inID = getFadeStayAnim(activity);
        int outID = getSlideOutRightAnim(activity);

        QLog.e("res", inID + "--" + outID);

        if (inID != -1 && outID != -1) {
            activity.overridePendingTransition(inID, outID);
        }
    }

    private static int getSlideInFromBottomAnim(Activity activity) {
        int result = -1;
        try {
            // Looking the resource up by name means no R class from this package is needed at
            // compile time, because the name is resolved against whatever package the activity
            // runs in.
            result = activity.getResources().getIdentifier("spider_side_in_from_bottom", "anim",
                    activity.getPackageName());
            // getIdentifier returns 0 when the name is not found; mapping that to -1 leaves the
            // callers a single sentinel to test.
            if (result <= 0) {
                result = -1;
            }
        } catch (Exception e) {
        }
        return result;
    }

    private static int getSlideOutToBottomAnim(Activity activity) {
        int result = -1;
        try {
            result = activity.getResources().getIdentifier("spider_side_out_to_bottom", "anim",
                    activity.getPackageName());
            if (result <= 0) {
                result = -1;
            }
        } catch (Exception e) {
        }
        return result;
    }

    private static int getSlideOutRightAnim(Activity activity) {
        int result = -1;
        try {
            result = activity.getResources().getIdentifier("spider_slide_out_right", "anim",
                    activity.getPackageName());
            if (result <= 0) {
                result = -1;
            }
        } catch (Exception e) {
        }
        return result;
    }

    private static int getSlideInRightAnim(Activity activity) {
        int result = -1;
        try {
            result = activity.getResources().getIdentifier("spider_slide_in_right", "anim",
                    activity.getPackageName());
            if (result <= 0) {
                result = -1;
            }
        } catch (Exception e) {
        }
        return result;
    }

    private static int getFadeStayAnim(Activity activity) {
        int result = -1;
        try {
            result = activity.getResources().getIdentifier("spider_fade_stay", "anim", activity.getPackageName());
            if (result <= 0) {
                result = -1;
            }
        } catch (Exception e) {
        }
        return result;
    }
}
