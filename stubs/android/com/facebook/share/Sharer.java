// Plain stand-in for the Facebook SDK (not rebuilt): the result type of a share.
package com.facebook.share;

public interface Sharer {
    /**
     * Unlike the SDK's Result, this one has no getPostId().
     */
    final class Result {
        private Result() {
        }
    }
}
