package sa.newmessage

/**
 * The new-message screen's presenter as the component names it. The screen itself runs on the
 * contacts presenter (ContactsScreenProvider), so the component sets nothing here.
 */
class NewMessagePresenter
