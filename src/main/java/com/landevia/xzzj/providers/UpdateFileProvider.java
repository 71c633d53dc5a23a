/*
 * Adds nothing to FileProvider; all behaviour comes from the androidx class, and the separate type
 * only gives it its own class name.
 */
package com.landevia.xzzj.providers;

import androidx.core.content.FileProvider;

public class UpdateFileProvider extends FileProvider {
}
