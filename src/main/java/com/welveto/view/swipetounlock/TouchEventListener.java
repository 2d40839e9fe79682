package com.welveto.view.swipetounlock;

/**
 * The source of a swipe: the layout that hands its touch events to the {@link SwipeController}.
 */
public interface TouchEventListener {
}
