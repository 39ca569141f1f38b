package shared.folders

/**
 * The steps of the folders screen: the folder list, a folder being created or edited, and the
 * chats picked for it.
 */
enum class FragmentType {
    LIST_FOLDERS,
    CREATE_FOLDER,
    SELECT_CHATS
}
