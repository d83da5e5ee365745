/*
 * Reads a named field of any object by reflection, walking up from its class.
 */
package com.pelrizo.support.adp.videocache.reward

/** Reads fields of SDK ad objects by name. */
object AdReflectUtils {
    /** The field [key] declared by [obj]'s class or any class above it, nearest first, or null. */
    fun readInheritedField(key: String, obj: Any): Any? {
        var type: Class<*>? = obj.javaClass
        while (type != null) {
            try {
                // The nearest declaration wins and hides same-named fields above it. A found field
                // that holds null also gives null.
                return type.getDeclaredField(key).apply { isAccessible = true }.get(obj)
            } catch (e: NoSuchFieldException) {
                type = type.superclass
            }
        }
        return null
    }
}
