package shared.base

/**
 * A plain AppCompat screen without the app's BaseActivity (no presenter, no lock handling), for
 * screens that must work before the app is unlocked.
 */
typealias AppCompatActivityBase = androidx.appcompat.app.AppCompatActivity
