/*
 * Bundles two read-only Boolean flags with a read-only Double progress, all fixed at construction.
 */
package messenger.events

class DownloadState(val updateDownloaded: Boolean, val downloading: Boolean, val progress: Double)
