package sa.torvalio

/**
 * Builds a Summary from the file name and the size that fileSize() reports.
 */
fun SourceItem.toSummary() = Summary(fileName, this.fileSize())
