/*
 * Inflates an Animator from a resource id by passing it to AnimatorInflater, which throws
 * Resources.NotFoundException when the id has no resource.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.Resources;

public class AnimatorLoader {
    public static Animator loadAnimator(Context context, int id) throws Resources.NotFoundException {
        return AnimatorInflater.loadAnimator(context, id);
    }
}
