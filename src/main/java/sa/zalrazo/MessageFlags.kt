package sa.zalrazo

/**
 * Immutable holder of the two flags isAnswer and isPinning, fixed at construction.
 */
class MessageFlags(val isAnswer: Boolean, val isPinning: Boolean)
