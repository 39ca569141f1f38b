package shared.setup

/**
 * Options of the app's last start step; the builder gives the defaults.
 */
class SetupConfig private constructor(val builder: Builder) {
    class Builder {
        fun build(): SetupConfig = SetupConfig(this)
    }
}
