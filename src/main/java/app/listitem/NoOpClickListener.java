/*
 * Single shared click listener whose onClick has no effect; attaching it makes a view clickable
 * without any action.
 */
package app.listitem;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
        int i = TitleViewHolder.DEFAULT_VALUE;
    }
}
