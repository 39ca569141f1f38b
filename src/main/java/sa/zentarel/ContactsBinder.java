/*
 * Static setters that each assign one collaborator, a contact provider, a profile or a share
 * handler, directly to a field of a FilterContactPresenterImpl.
 */
package sa.zentarel;

import com.t1.android.model.ContactsModel;

import sa.belvitro.PeerCache;
import sa.qc.Profile;
import shared.core.ShareIntentHandler;

/**
 * Injects dependencies into a {@link FilterContactPresenterImpl}.
 */
@SuppressWarnings("unused")
public final class ContactsBinder<M extends ContactsModel, V extends FilterContactView> {
  public static <M extends ContactsModel, V extends FilterContactView> void bindSource(FilterContactPresenterImpl<M, V> presenter, PeerCache peerCache) {
    // Overwrites any provider already assigned; passing null leaves the field null.
    presenter.contactProvider = peerCache;
  }

  public static <M extends ContactsModel, V extends FilterContactView> void bindFilter(FilterContactPresenterImpl<M, V> presenter, Profile profile) {
    presenter.profile = profile;
  }

  public static <M extends ContactsModel, V extends FilterContactView> void bindCallback(FilterContactPresenterImpl<M, V> presenter,
      ShareIntentHandler shareIntentHandler) {
    // Stored as the presenter's share manager.
    presenter.shareManager = shareIntentHandler;
  }
}
