/*
 * Builds SQLite open helpers through the framework factory. Each request keeps its name and
 * callback, but every helper uses the no-backup directory and allows data loss on recovery.
 */
package work.tracker;

import android.content.Context;

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import kotlin.jvm.internal.Intrinsics;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class ProviderFactory implements SupportSQLiteOpenHelper.Factory {

    public final Context context;

    public ProviderFactory(Context context) {
        this.context = context;
    }

    @Override
    public final SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        final Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "$context");
        // The builder takes the stored context, not the context in the incoming configuration.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(context);
        builder.name(configuration.name);
        builder.callback(configuration.callback);
        builder.noBackupDirectory(true);
        builder.allowDataLossOnRecovery(true);
        return new FrameworkSQLiteOpenHelperFactory().create(builder.build());
    }
}
