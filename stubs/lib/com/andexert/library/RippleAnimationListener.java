// Stand-in for com.andexert.library.RippleAnimationListener (rippleeffect's -OG fork, not served
// by the registry), which lollipin 2.0.0's KeyboardButtonView implements: told when a ripple ends.
package com.andexert.library;

public interface RippleAnimationListener {

    void onRippleAnimationEnd();
}
