package app.cloudbackupemail

/**
 * The cloud backup e-mail presenter is written whole in sa.ue.
 */
typealias CloudBackupEmailPresenterImpl = sa.ue.CloudBackupEmailPresenter
