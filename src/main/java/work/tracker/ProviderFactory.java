package work.tracker;

import android.content.Context;

import framework.FrameworkOpenHelper;
import runtime.Intrinsics;
import sqlite.OpenHelper;

public final class ProviderFactory implements OpenHelper.Factory {

    public final Context context;

    public ProviderFactory(Context context) {
        this.context = context;
    }

    /**
     * Only the name and callback come from the given configuration; the no-backup-directory and
     * allow-data-loss flags are always set, whatever the caller asked.
     */
    @Override
    public final OpenHelper create(OpenHelper.Configuration configuration) {
        final Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "$context");
        OpenHelper.Configuration.Builder builder = OpenHelper.Configuration.BUILDER.create(context);
        builder.name = configuration.name;
        builder.callback(configuration.callback);
        builder.noBackupDirectory = true;
        builder.allowDataLoss = true;
        return new FrameworkOpenHelper().create(builder.build());
    }
}
