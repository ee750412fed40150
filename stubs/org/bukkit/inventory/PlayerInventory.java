// Stand-in for the Bukkit server API: 36 slots, one of them held in the main hand, and the off hand.
package org.bukkit.inventory;

import java.util.HashMap;

public class PlayerInventory
{
    private final ItemStack[] items = new ItemStack[36];
    private int heldItemSlot;
    private ItemStack offHand;

    /** Each item goes into the first empty slot; what finds none is returned under its index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks)
    {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int index = 0; index < stacks.length; index++) {
            int slot = 0;
            while (slot < items.length && items[slot] != null)
                slot++;
            if (slot < items.length)
                items[slot] = stacks[index];
            else
                leftover.put(index, stacks[index]);
        }
        return leftover;
    }

    public int getSize()
    {
        return items.length;
    }

    public ItemStack getItem(int slot)
    {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item)
    {
        items[slot] = orEmpty(item);
    }

    public int getHeldItemSlot()
    {
        return heldItemSlot;
    }

    public void setHeldItemSlot(int slot)
    {
        if (slot < 0 || slot >= items.length)
            throw new IllegalArgumentException("no slot " + slot);
        heldItemSlot = slot;
    }

    public ItemStack getItemInMainHand()
    {
        return items[heldItemSlot];
    }

    public ItemStack getItemInOffHand()
    {
        return offHand;
    }

    /** The main hand is the held slot. */
    public void setItem(EquipmentSlot slot, ItemStack item)
    {
        if (slot == EquipmentSlot.HAND)
            setItem(heldItemSlot, item);
        else
            offHand = orEmpty(item);
    }

    /** A stack of no items empties its slot. */
    private static ItemStack orEmpty(ItemStack item)
    {
        return item == null || item.getAmount() <= 0 ? null : item;
    }
}
