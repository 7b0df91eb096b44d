/*
 * Configures and returns a Gson with lenient parsing, a fixed date pattern and snake_case field
 * names. A new GsonBuilder is made on each invoke, so the settings start from defaults every time.
 */
package app.di;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class GsonProviderFactory extends Lambda implements Function2 {
    public static final GsonProviderFactory INSTANCE = new GsonProviderFactory();

    public GsonProviderFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        Scope receiver = (Scope) scope;
        DefinitionParameters it = (DefinitionParameters) parameters;
        // This label reads "$this$single" instead of "$this$factory". It only changes the text of
        // the exception raised when the scope is null.
        Intrinsics.checkNotNullParameter(receiver, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        GsonBuilder builder = new GsonBuilder();
        // Lenient mode lets the parser accept JSON that strict mode rejects, such as unquoted
        // names.
        builder.setLenient();
        // Millisecond precision. The X reads the trailing Z as UTC.
        builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX");
        // Field names map to JSON keys in lowercase with underscores, so a field orderId is
        // written and read as order_id.
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        return builder.create();
    }
}
