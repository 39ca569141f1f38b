package sa.fm

/**
 * A statically typed list of enum constants.
 *
 * The supertype of this list is [List] and it is possible to call any of the [List] methods on it.
 */
public interface EnumEntries<E : Enum<E>> : List<E>
