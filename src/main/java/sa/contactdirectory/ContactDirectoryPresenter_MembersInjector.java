/*
 * Stores the given RecipientRepository into the contactDirectoryManager field of a
 * ContactDirectoryPresenter through one static setter.
 */
package sa.contactdirectory;

import sa.hf.ContactDirectoryPresenter;
import sa.zc.RecipientRepository;

public final class ContactDirectoryPresenter_MembersInjector {
  private ContactDirectoryPresenter_MembersInjector() {
  }

  public static void injectContactDirectory(ContactDirectoryPresenter instance, RecipientRepository contactDirectory) {
    instance.contactDirectoryManager = contactDirectory;
  }
}
