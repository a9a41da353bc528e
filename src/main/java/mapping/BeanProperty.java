/*
 * Base for reflective property binding during parsing: subclasses implement readValue for their
 * value type, and writeValue stores a parsed value into the target object through either a field
 * or a method. For enum-typed properties the constructor precomputes a sorted array of name hashes
 * and a parallel constant array, so a hash found at position i in enumHashes maps to
 * enumConstants[i].
 */
package mapping;

import exceptions.PropertyException;

import parser.ParserContext;

import beans.PropertyInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public abstract class BeanProperty {

    public final PropertyInfo property;

    public long[] enumHashes;   // 枚举名称的Hash（已排序）
    public Enum[] enumConstants;   // 与枚举值数组的下标一致的枚举值

    public BeanProperty(final PropertyInfo property) {
        this.property = property;
        // A null property leaves both enum arrays null.
        if(property != null) {
            Class clazz = property.type;
            if(clazz.isEnum()) {
                // 求枚举值的Hash
                Enum[] enums = (Enum[]) clazz.getEnumConstants();
                long[] s1 = new long[enums.length];
                enumHashes = new long[enums.length];
                for (int i = 0; i < enums.length; ++i) {
                    String name = enums[i].name();
                    // Hashes each name FNV-1a style: XOR each char into h, then multiply by
                    // 16777619, with overflow wrapping in long arithmetic.
                    long h = 0x811c9dc5;
                    for(int j = 0; j < name.length(); j++) {
                        h = (h ^ name.charAt(j)) * 16777619;
                    }
                    // The unsorted copy keeps each hash at its constant's original index so the
                    // pairing can be rebuilt after sorting.
                    s1[i] = h;
                    enumHashes[i] = h;
                }
                // 排序hash值
                Arrays.sort(enumHashes);
                // 枚举值与排序后hash数组下标一致
                enumConstants = new Enum[enums.length];
                // Pairs each sorted hash with the constant that produced it by linear search,
                // quadratic in the constant count but done once per property.
                for (int i = 0; i < enumHashes.length; ++i) {
                    for (int j = 0; j < s1.length; ++j) {
                        if(enumHashes[i] == s1[j]) {
                            enumConstants[i] = enums[j];
                            break;
                        }
                    }
                }
            }
        }
    }

    public abstract void readValue(ParserContext context, Object object, Type type, HashMap hashMap);

    /**
     * 将属性值写入相应的 对象
     */
    public void writeValue(Object object, Object value) {
        PropertyInfo property = this.property;
        // 如果属性为基本数据类型，而值为null，则无法赋值，直接返回
        if(value == null && property.type.isPrimitive()) {
            return;
        }
        try {
            Field field = property.field;
            Method method = property.method;
            // isField selects direct field access; otherwise the method is called as a getter for
            // collections and as a one-argument setter for other values.
            if(property.isField) {
                // Collection properties are merged into the existing instance rather than
                // replaced; if the current value is null, nothing is written and the parsed value
                // is dropped.
                if(property.isCollection) {
                    // 仅适用且必须是 Map或者Collection
                    if(Map.class.isAssignableFrom(property.type)) {
                        Map map = (Map) field.get(object);
                        if (map != null) {
                            // The value must be a Map here; another type throws
                            // ClassCastException, which is wrapped below.
                            map.putAll((Map) value);
                        }
                    } else {
                        Collection collection = (Collection) field.get(object);
                        if (collection != null) {
                            collection.addAll((Collection) value);
                        }
                    }
                } else {
                    field.set(object, value);
                }
            } else {
                if(property.isCollection) {
                    if(Map.class.isAssignableFrom(property.type)) {
                        Map map = (Map) method.invoke(object);
                        if (map != null) {
                            map.putAll((Map) value);
                        }
                    } else {
                        Collection collection = (Collection) method.invoke(object);
                        if (collection != null) {
                            collection.addAll((Collection) value);
                        }
                    }
                } else {
                    method.invoke(object, value);
                }
            }
        } catch(Exception e) {
            // Reflection and cast failures are rethrown with the property name so the caller sees
            // which property failed.
            throw new PropertyException("set property error, " + property.name, e);
        }
    }
}
