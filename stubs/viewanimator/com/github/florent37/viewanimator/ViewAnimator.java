// Stand-in for ViewAnimator (com.github.florent37.viewanimator, not served by Maven Central): the chained view animations the app calls.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组同时播放的属性动画：各AnimationBuilder加入动画，时长、插值器、延时、结束回调对整组有效
 */
public class ViewAnimator {

    private final List<Animator> animators = new ArrayList<>();
    /**
     * The default duration here is 300 ms, unlike the library's ViewAnimator, which defaults to
     * 3000 ms, so a chain that never calls duration() runs ten times faster with this stub.
     */
    private long duration = 300;
    private long startDelay;
    private Interpolator interpolator;
    private AnimationListener.Stop stopListener;

    public static AnimationBuilder animate(View... views) {
        return new AnimationBuilder(new ViewAnimator(), views);
    }

    public ViewAnimator start() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(duration);
        set.setStartDelay(startDelay);
        if (interpolator != null) {
            set.setInterpolator(interpolator);
        }
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (stopListener != null) {
                    stopListener.onStop();
                }
            }
        });
        set.start();
        return this;
    }

    void add(Animator animator) {
        animators.add(animator);
    }

    void setDuration(long duration) {
        this.duration = duration;
    }

    void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
    }

    void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    void setStopListener(AnimationListener.Stop stopListener) {
        this.stopListener = stopListener;
    }
}
