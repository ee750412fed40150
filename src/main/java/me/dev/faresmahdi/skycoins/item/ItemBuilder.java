/*
 * Builds an ItemStack by editing one ItemMeta, taken from the stack once, through chained setters
 * that each return the builder.
 */
package me.dev.faresmahdi.skycoins.item;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds an item through its meta, which is stored back on the item by build().
 */
public class ItemBuilder
{
    private final ItemStack itemStack;
    private final ItemMeta itemMeta;
    /**
     * Lines collect over every addLore call, and the whole list is set on the meta each time, so
     * earlier lines stay.
     */
    private final List<String> lore = new ArrayList<>();

    public ItemBuilder(Material material)
    {
        itemStack = new ItemStack(material);
        itemMeta = itemStack.getItemMeta();
    }

    public ItemBuilder setDisplayName(String displayName)
    {
        itemMeta.setDisplayName(displayName);
        return this;
    }

    public ItemBuilder addLore(List<String> lines)
    {
        lore.addAll(lines);
        itemMeta.setLore(lore);
        return this;
    }

    public ItemBuilder addItemFlags(ItemFlag... flags)
    {
        itemMeta.addItemFlags(flags);
        return this;
    }

    public ItemStack build()
    {
        // Bukkit keeps item meta apart from the stack, so edits show on the item only once the
        // meta is set back here.
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }
}
