package sa.belvitro;

import sa.qc.Profile;

/**
 * The profile's contacts; held by Profile next to its peers and recipients.
 */
public class ContactsCache {
    public final Profile profile;

    public ContactsCache(Profile profile) {
        this.profile = profile;
    }
}
