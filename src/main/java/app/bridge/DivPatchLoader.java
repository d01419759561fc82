/*
 * loadPatch ignores its view, patch id and callback and always throws AssertionError. It therefore
 * never returns a LoadReference and never invokes the callback.
 */
package app.bridge;

import com.yandex.div.core.downloader.DivDownloader;
import com.yandex.div.core.downloader.DivPatchDownloadCallback;
import com.yandex.div.core.images.LoadReference;
import com.yandex.div.core.view2.Div2View;

public final class DivPatchLoader {

    static {
        DivDownloader DEFAULT_DIV_DOWNLOADER = DivDownloader.STUB;
    }

  public static LoadReference loadPatch(
      Div2View divView,
      String patchId,
      DivPatchDownloadCallback callback) {

      throw new AssertionError(
              "To load patch you must provide implementation of DivDownloader to your DivConfiguration. ");

  }

}
