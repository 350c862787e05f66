package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's CompoundTag: named values; an absent key reads as 0, "", false or an empty compound. */
public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void put(String key, CompoundTag value) {
        values.put(key, value);
    }

    public void remove(String key) {
        values.remove(key);
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    /**
     * Only a value put with putInt is read; a long or boolean under the key gives 0 here, while
     * Minecraft's getInt converts any numeric tag.
     */
    public int getInt(String key) {
        return read(key, Integer.class, 0);
    }

    public long getLong(String key) {
        return read(key, Long.class, 0L);
    }

    public String getString(String key) {
        return read(key, String.class, "");
    }

    public boolean getBoolean(String key) {
        return read(key, Boolean.class, false);
    }

    public CompoundTag getCompound(String key) {
        return read(key, CompoundTag.class, new CompoundTag());
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, value instanceof CompoundTag tag ? tag.copy() : value));
        return copy;
    }

    private <T> T read(String key, Class<T> type, T absent) {
        Object value = values.get(key);
        return type.isInstance(value) ? type.cast(value) : absent;
    }
}
