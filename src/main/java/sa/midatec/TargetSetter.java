/*
 * Static helper that stores a ChatManager into a ChatFilterPresenter's chatSource field.
 */
package sa.midatec;

import sa.belvitro.ChatManager;

public final class TargetSetter {
    public static void setTargetOwner(ChatFilterPresenter p, ChatManager m) { p.chatSource = m; }
}
