// Plain stand-in for the Facebook SDK (not rebuilt; no Facebook login can be had): receives the
// activity results a Facebook screen would return. None ever comes, so it handles none.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
