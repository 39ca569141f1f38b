package app.deviceitem

/**
 * One of a contact's accounts as a device list row: its remote id and the device it runs on.
 */
data class EthereumUserItem(val remoteId: String, val deviceType: String)
