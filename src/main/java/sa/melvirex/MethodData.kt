/*
 * Pairs a method name with push data. Equality compares both fields and treats two nulls as equal.
 * A null field hashes as 0, so both fields null gives a hash code of 0.
 */
package sa.melvirex

class MethodData {
    @JvmField
	var method: String? = null
    @JvmField
	var data: PushData? = null

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is MethodData) return false
        if (method != o.method) return false
        if (data != o.data) return false
        return true
    }

    override fun hashCode(): Int {
        var result = method?.hashCode()?: 0
		result = result * 31 + (data?.hashCode()?: 0)
        return result
    }

    override fun toString(): String {
        return "Data(" +
                "method=" + method +
				", data=" + data +
                ")"
    }
}
