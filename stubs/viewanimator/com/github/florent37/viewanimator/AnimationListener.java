// Stand-in for ViewAnimator's AnimationListener (com.github.florent37.viewanimator): the end-of-animation callback.
package com.github.florent37.viewanimator;

public class AnimationListener {

    public interface Stop {
        void onStop();
    }
}
