// Stand-in for NBT-API, which no registry here serves: reads and writes the tags kept on an item.
package de.tr7zw.nbtapi;

import java.util.HashMap;
import java.util.function.Consumer;

import de.tr7zw.nbtapi.iface.ReadWriteNBT;

import org.bukkit.inventory.ItemStack;

public class NBT
{
    public static ReadWriteNBT readNbt(ItemStack item)
    {
        return new ReadWriteNBT(new HashMap<>(item.getNbt()));
    }

    public static void modify(ItemStack item, Consumer<ReadWriteNBT> modifier)
    {
        modifier.accept(new ReadWriteNBT(item.getNbt()));
    }
}
