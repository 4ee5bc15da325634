// Stand-in for RichText (com.zzhoujay.richtext), which no registry serves: told when the text's images are in.
package com.zzhoujay.richtext.callback;

public interface Callback {
    void done(boolean imageLoadDone);
}
