package sa.departments

/**
 * The department directory list: a search gives title and subtitle rows over the departments.
 */
object DepartmentList {
    /** Kinds of rows in the list. */
    enum class ItemKind {
        DEPARTMENT,
        TITLE,
        SUBTITLE,
        OPTION
    }
}
