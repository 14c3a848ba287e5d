// Stand-in for the LuckyWheel library (com.bluehomestudio.luckywheel), which no reachable registry
// serves: told once each time a spin stops on its target slice.
package com.bluehomestudio.luckywheel;

public interface OnLuckyWheelReachTheTarget {
    void onReachTarget();
}
