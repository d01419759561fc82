/*
 * Accepts an AutoMigrationSpec and a database, but the body is empty, so neither is touched.
 */
package app.bridge;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class RoomMigrationHelper {

    public static void applyAutoMigration(AutoMigrationSpec spec, @NonNull SupportSQLiteDatabase database) {
    }
}
