package app.stickerpacks

/**
 * The sticker packs presenter is written whole in sa.eh.
 */
typealias StickerPacksPresenterImpl = sa.eh.StickerPacksPresenter
