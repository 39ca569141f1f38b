/*
 * Marks the recipient screen's presenter as a verification presenter, adding no members of its
 * own.
 */
package sa.quaretix

import sa.hg.VerificationPresenter

interface RecipientContract : VerificationPresenter
