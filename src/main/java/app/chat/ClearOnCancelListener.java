/*
 * When the dialog is cancelled, empties the message list held by the chat dialog's presenter in
 * place, so every holder of that same list sees it empty.
 */
package app.chat;

import android.content.DialogInterface;
import kotlin.jvm.internal.Intrinsics;

public final class ClearOnCancelListener implements DialogInterface.OnCancelListener {
    public final ChatDialog dialog;

    public ClearOnCancelListener(ChatDialog chatDialog) {
        this.dialog = chatDialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        ChatDialog chatDialog = this.dialog;
        // A null dialog fails here, when the dialog is cancelled, not at construction.
        Intrinsics.checkNotNullParameter(chatDialog, "this$0");
        chatDialog.getPresenter().getMessages().clear();
    }
}
