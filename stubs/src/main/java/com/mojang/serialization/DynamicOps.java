// Stand-in for DataFixerUpper's DynamicOps: how codecs read and build one serialized format (JSON here).
package com.mojang.serialization;

public interface DynamicOps<T> {
    T empty();

    T emptyMap();

    T createString(String value);

    DataResult<String> getStringValue(T input);

    DataResult<T> get(T input, String key);

    DataResult<T> mergeToMap(T map, T key, T value);
}
