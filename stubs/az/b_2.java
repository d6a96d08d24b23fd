/* Small replacement for the splash-screen library's list of animation techniques (shrunk name az.b_2):
 * each technique sets the view's start state at once and animates it in with a ViewPropertyAnimator. */
package az;

import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;

public enum b_2 {

    /** Drops in from above and bounces on its resting place while fading in. */
    Bounce {
        @Override
        public void animate(View view, long startDelay, long duration) {
            view.setAlpha(0f);
            view.setTranslationY(-view.getResources().getDisplayMetrics().heightPixels / 3f);
            view.setScaleX(0.6f);
            view.setScaleY(0.6f);
            view.animate().alpha(1f).translationY(0f).scaleX(1f).scaleY(1f)
                    .setInterpolator(new BounceInterpolator())
                    .setStartDelay(startDelay).setDuration(duration).start();
        }
    },

    /** Flips in around the horizontal axis, rotationX 90 to 0, while fading in. */
    FlipInX {
        @Override
        public void animate(View view, long startDelay, long duration) {
            view.setAlpha(0f);
            view.setRotationX(90f);
            view.animate().alpha(1f).rotationX(0f)
                    .setInterpolator(new DecelerateInterpolator())
                    .setStartDelay(startDelay).setDuration(duration).start();
        }
    };

    /** Hides the view in its start state now, and animates it in after startDelay ms for duration ms. */
    public abstract void animate(View view, long startDelay, long duration);
}
