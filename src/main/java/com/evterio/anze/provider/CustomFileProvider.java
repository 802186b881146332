package com.evterio.anze.provider;

import android.support.v4.content.FileProvider;

/**
 * A separate subclass gives the manifest its own provider class name, so it cannot clash with
 * another FileProvider entry.
 */
public class CustomFileProvider extends FileProvider {
    // Do nothing, only for loading manifest setting
}
