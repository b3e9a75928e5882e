/*
 * Subclasses FileProvider and adds nothing, so every behavior here is FileProvider's own.
 */
package xeus.pnn.timbre.ad.provider;

import android.support.v4.content.FileProvider;

public class GdtProvider extends FileProvider {

}
