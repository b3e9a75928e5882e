// Stand-in for the Baidu ad SDK's AdSize, serving no ad.
package com.baidu.mobads;

public enum AdSize {
    InterstitialForVideoBeforePlay,
    InterstitialForVideoPausePlay
}
