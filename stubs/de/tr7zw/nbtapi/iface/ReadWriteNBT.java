// Stand-in for NBT-API: typed tags; an absent tag reads as false or 0.
package de.tr7zw.nbtapi.iface;

import java.util.Map;

public class ReadWriteNBT
{
    private final Map<String, Object> tags;

    /**
     * Wraps the given map itself, so setters write into it. In NBT-API, ReadWriteNBT is an
     * interface.
     */
    public ReadWriteNBT(Map<String, Object> tags)
    {
        this.tags = tags;
    }

    public boolean getBoolean(String key)
    {
        return Boolean.TRUE.equals(tags.get(key));
    }

    public double getDouble(String key)
    {
        return tags.get(key) instanceof Number number ? number.doubleValue() : 0;
    }

    public int getInteger(String key)
    {
        return tags.get(key) instanceof Number number ? number.intValue() : 0;
    }

    public void setBoolean(String key, boolean value)
    {
        tags.put(key, value);
    }

    public void setDouble(String key, double value)
    {
        tags.put(key, value);
    }

    public void setInteger(String key, int value)
    {
        tags.put(key, value);
    }
}
