/*
 * Injects a ChatManager into a TextEditorPresenter by writing its chatProvider field.
 */
package sa.lorrarix;

import sa.belvitro.ChatManager;

public final class HandlerBinder
{
    public static void setHandler(final TextEditorPresenter presenter, final ChatManager chatProvider)
    {
        presenter.chatProvider = chatProvider;
    }
}
