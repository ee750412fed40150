// Stand-in for the Bukkit server API: a stack of items. getItemMeta hands out a copy and
// setItemMeta stores one, as on a server; the NBT tags that the NBT-API stand-in writes stay on
// the stack and are copied by clone().
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable
{
    private final Material type;
    private int amount = 1;
    private ItemMeta meta;
    private Map<String, Object> nbt = new HashMap<>();

    public ItemStack(Material type)
    {
        this.type = type;
    }

    public Material getType()
    {
        return type;
    }

    public int getAmount()
    {
        return amount;
    }

    public void setAmount(int amount)
    {
        this.amount = amount;
    }

    public ItemMeta getItemMeta()
    {
        return type == Material.AIR ? null : meta == null ? new ItemMeta() : meta.clone();
    }

    public boolean setItemMeta(ItemMeta meta)
    {
        this.meta = meta == null ? null : meta.clone();
        return true;
    }

    public Map<String, Object> getNbt()
    {
        return nbt;
    }

    @Override
    public ItemStack clone()
    {
        try {
            ItemStack copy = (ItemStack) super.clone();
            copy.setItemMeta(meta);
            copy.nbt = new HashMap<>(nbt);
            return copy;
        } catch (CloneNotSupportedException exception) {
            throw new AssertionError(exception);
        }
    }
}
