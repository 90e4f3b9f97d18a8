/*
 * Subclasses FileProvider unchanged, giving the app its own provider class.
 */
package com.ixlevel.whochat.imkit.provider

import androidx.core.content.FileProvider

class PictureFileProvider : FileProvider() {
}
