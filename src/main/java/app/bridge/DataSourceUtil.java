/*
 * Creates an HTTP data source by calling createDataSource on the given factory.
 */
package app.bridge;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.HttpDataSource;

public final class DataSourceUtil {
  @UnstableApi
  public static DataSource createHttpDataSource(HttpDataSource.Factory factory) {
    return factory.createDataSource();
  }
}
