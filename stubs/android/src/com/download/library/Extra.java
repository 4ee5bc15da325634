// Stand-in for the Downloader (com.download.library), which no registry serves: what a download was asked to do, handed to the listener.
package com.download.library;

import java.io.File;

public class Extra {
    final String url;
    final File target;

    Extra(String url, File target) {
        this.url = url;
        this.target = target;
    }
}
